/*
 * Lays out shortcut items in a wrapping flexbox row. Each child gets a fixed width of one quarter
 * of the available width, and a line break is forced every spanCount items. setData rebuilds all
 * children from a list, and setOnItemClickListener rewires the click handlers of children already
 * present, so the two can be called in either order. Both click paths notify the listener first
 * and then report the click to the analytics helper.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.lego.R;

import java.util.List;

/**
 * @Description 快捷视图的容器，用于每行固定子项数
 * 可以用来实现一行的几个按钮
 */
public class ShortcutViewGroup extends FlexboxLayout {

    /**
     * Items per row before a forced wrap.
     */
    public int spanCount;
    /**
     * Read when a child is clicked rather than captured, but a child only gets a click handler if
     * this was non-null when the child was created or when setOnItemClickListener last ran.
     */
    public OnItemClickListener listener;

    public ShortcutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFlexDirection(FlexDirection.ROW);// 设置子项排列方向
        setFlexWrap(FlexWrap.WRAP);// 设置换行
        setAlignContent(AlignContent.CENTER);// 设置多行在交叉轴上的对齐方式：居中
        //设置属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShortcutViewGroup, 0, 0);
        // Falls back to 4 when the attribute is not set in the layout.
        spanCount = typedArray.getInt(R.styleable.FeatureView_feature_name, 4);
        typedArray.recycle();
    }

    /**
     * 填充数据
     *
     * @param data 子项数据
     */
    public void setData(List<ShortcutView.ShortcutItem> data) {
        if (data == null) {
            // A null list returns before removeAllViews, so the current children stay on screen.
            return;
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Earlier children are dropped, so each call rebuilds the whole set.
        removeAllViews();
        // 先算总宽，再让宽除以4算出一个子项的宽
        int width = getMeasuredWidth();
        // Before the first layout pass the measured width is 0, so the screen width minus 24dp
        // stands in for it.
        if (width <= 0) {
            // 尺寸尚未测量时，用屏幕宽减去24dp作为总宽
            width = getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        }
        width -= getPaddingStart();
        width -= getPaddingEnd();
        // Always divided by 4, whatever spanCount is; for example, a measured width of 1080px with
        // 24px start and end padding gives (1080-48)/4 = 258px per item.
        width = width / 4;
        for (int i = 0; i < data.size(); i++) {
            ShortcutView.ShortcutItem datum = data.get(i);
            ShortcutView view = new ShortcutView(getContext(), null);
            LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            // With spanCount 4, the items at indices 4 and 8 get wrapBefore and start new rows,
            // and index 0 never does.
            boolean newLine = i > 0 && i % spanCount == 0;
            lp.setWrapBefore(newLine);
            view.setData(datum);
            view.setTag(datum.tag);//设置view对应的数据，元数据
            View.OnClickListener _listener = null;
            if (listener != null) {
                _listener = v -> {
                    listener.onItemClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            }
            view.setOnClickListener(_listener);
            this.addView(view, lp);
        }
    }

    public void setOnItemClickListener(OnItemClickListener _listener) {
        this.listener = _listener;
        // Only ShortcutView children are rewired, and passing null removes their click handlers.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ShortcutView) {
                ShortcutView sc = (ShortcutView) view;
                View.OnClickListener itemClickListener = null;
                if (listener != null) {
                    itemClickListener = v -> {
                        listener.onItemClick(sc);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };
                }
                sc.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Receives the clicked ShortcutView itself, whose item tag can be read with getTag.
     */
    public interface OnItemClickListener {
        void onItemClick(ShortcutView data);
    }
}
