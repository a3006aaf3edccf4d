/*
 * EditText that works inside a scrolling parent, draws a custom cursor and carries a dimension
 * name and id with its text. Touch handling, scroll edges and measurement share atScrollEdge,
 * scrollable and scrollRange: touches inside scrollable text keep the parent from intercepting
 * until the text is scrolled to its top or bottom, and then the rest of that gesture is cancelled
 * here. Cursor color, width and height come from attributes, and each setter rebuilds the cursor
 * drawables through reflection on TextView and its Editor. While a dimension name is set,
 * selection is kept off position 0, and a ContentTextWatcher is attached at construction.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.privinia.client.android.editor.R;

import editor.view.listeners.ContentTextWatcher;
import app.album.video.publish.bask.listeners.CursorDrawable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EditTextWithScrollView extends AppCompatEditText {

    public TextWatcher textWatcher;

    public String dimensionName;//维度名称
    public String dimensionId;//维度ID

    //当前内容
    public String content;

    /**
     * Read from TextView's private spacing fields in the constructor; they keep 1.0 and 0 if
     * reflection fails.
     */
    public float lineSpacingMult = 1.0f;
    public float lineSpacingAdd = 0f;

    /**
     * Set when a scroll reaches the top or bottom, cleared on each ACTION_DOWN.
     */
    public boolean atScrollEdge = false;

    public EditTextWithScrollView(Context context) {
        this(context, null);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithScrollView, defStyleAttr, 0);
        TypedValue accentValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accentValue, true);
        cursorColor = a.getColor(R.styleable.EditTextWithScrollView_cursorColor, accentValue.data);
        // Defaults: the theme's colorAccent, 1.5 times the text size (40 px text gives 60 px) and
        // 6 px width.
        cursorHeight = a.getDimensionPixelSize(R.styleable.EditTextWithScrollView_cursorHeight, (int) (getTextSize() * 1.5));
        cursorWidth = a.getDimensionPixelSize(R.styleable.EditTextWithScrollView_cursorWidth, (int) 6);
        a.recycle();
        getLineSpacingAddAndLineSpacingMult();
        updateCursorDrawable();
        addTextChangedListener(new ContentTextWatcher(this));
    }

    private void getLineSpacingAddAndLineSpacingMult() {
        try {
            Field mSpacingAdd = TextView.class.getDeclaredField("mSpacingAdd");
            Field mSpacingMult = TextView.class.getDeclaredField("mSpacingMult");
            mSpacingAdd.setAccessible(true);
            mSpacingMult.setAccessible(true);
            lineSpacingAdd = mSpacingAdd.getFloat(this);
            lineSpacingMult = mSpacingMult.getFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterceptForce(boolean intercept) {
        this.interceptForce = intercept;
    }

    public boolean interceptForce = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        //强制拦截
        if (interceptForce) {
            // Forced interception keeps the parent out of every gesture, whatever the scroll
            // state.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            //scrollable表示可滚动
            if (scrollable) {
                // Scrollable text keeps the parent out only until an edge is reached; at an edge
                // onScrollChanged has already released it.
                if(!atScrollEdge){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The edge flag is reset before it is checked, so a new gesture's down event is never
        // cancelled.
        if(ev.getAction()==MotionEvent.ACTION_DOWN) {
            atScrollEdge = false;
        }
        if(atScrollEdge){
            // After an edge is hit, the rest of the gesture reaches TextView as a cancel, so this
            // view stops handling it.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean scrollable;
    public int scrollRange;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int scrollY = getScrollY();
        Layout layout = getLayout();
        // Range is layout height minus visible text height; a 500 px layout in a 300 px view with
        // 20 px top and bottom compound padding gives 500 - 260 = 240.
        int scrollRange = layout.getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        this.scrollRange = scrollRange;
        // With range 240, the text counts as scrollable whenever scrollY is above 0 or below 239.
        this.scrollable = scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Exactly at 0 or at scrollRange the parent may intercept again.
        if(t==scrollRange||t==0){
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // With a dimension name set, a range starting at 0 is moved to start at 1, so the first
        // character cannot be selected.
        if (!TextUtils.isEmpty(dimensionName)
                && getSelectionStart() == 0
                && getSelectionStart() != getSelectionEnd()) {
            try {
                setSelection(1, selEnd);
            } catch (Exception e) {

            }
        }
        try {
            if (!TextUtils.isEmpty(dimensionName)
                    && getSelectionStart() == 0
                    && getSelectionEnd() == 0) {

                // A caret at 0 moves to 1; the nested selection callback then sees start 1 and
                // does nothing, so this does not loop, and any exception from setSelection is
                // ignored.
                setSelection(1);

            }
        } catch (Exception e) {

        }


    }

    public String getDimensionName() {
        return TextUtils.isEmpty(dimensionName) ? "" : dimensionName;
    }

    public String getDimensionId() {
        return TextUtils.isEmpty(dimensionId) ? "" : dimensionId;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public static String peekContent(EditTextWithScrollView editTextWithScrollView) {
        return editTextWithScrollView.content;
    }

    public static String peekDimensionName(EditTextWithScrollView editTextWithScrollView) {
        return editTextWithScrollView.dimensionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getContent() {
        // Non-empty content is returned trimmed; null or empty content is returned unchanged.
        if (!TextUtils.isEmpty(content)) {
            return content.trim();
        }
        return content;
    }

    public static float getLineSpacingAdd(EditTextWithScrollView editTextWithScrollView) {
        return editTextWithScrollView.lineSpacingAdd;
    }

    public static float getLineSpacingMult(EditTextWithScrollView editTextWithScrollView) {
        return editTextWithScrollView.lineSpacingMult;
    }

    public static TextWatcher getTextWatcher(EditTextWithScrollView editTextWithScrollView) {
        return editTextWithScrollView.textWatcher;
    }

    /**
     * These initializers run before the constructor body, which overwrites them with attribute
     * values.
     */
    public int cursorColor = 0xFFFF0000;
    public int cursorWidth = 6, cursorHeight = 60;

    public int getCursorColor() {
        return cursorColor;
    }

    public void setCursorColor(int cursorColor) {
        // Each cursor setter rebuilds both cursor drawables and then redraws.
        this.cursorColor = cursorColor;
        updateCursorDrawable();
        invalidate();
    }

    public int getCursorWidth() {
        return cursorWidth;
    }

    public void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
        updateCursorDrawable();
        invalidate();
    }

    public int getCursorHeight() {
        return cursorHeight;
    }

    public void setCursorHeight(int cursorHeight) {
        this.cursorHeight = cursorHeight;
        updateCursorDrawable();
        invalidate();
    }

    public static void applyDrawableHeight(EditTextWithScrollView editTextWithScrollView, boolean isDimensionTag) {
        editTextWithScrollView.setDrawableHeight(isDimensionTag);
    }

    /**
     * Selects one of two cursor drawable resources by flag through TextView's private field; any
     * reflection failure is ignored.
     */
    private void setDrawableHeight(boolean isDimensionTag) {
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(this, isDimensionTag ? R.drawable.cursor_bask_dimension_tag : R.drawable.cursor_bask_dimension_tag_normal);
        } catch (Exception e) {

        }
    }

    public final void updateCursorDrawable() {
        try {
            // Forces the Editor to exist so its cursor drawable array can be read.
            Method fCreateEditorIfNeeded = TextView.class.getDeclaredMethod("createEditorIfNeeded");
            fCreateEditorIfNeeded.setAccessible(true);
            fCreateEditorIfNeeded.invoke(this);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            Class editorClass = Class.forName("android.widget.Editor");
            Field fCursorDrawable = editorClass.getDeclaredField("mCursorDrawable");
            fEditor.setAccessible(true);
            fCursorDrawable.setAccessible(true);
            Object editor = fEditor.get(this);
            Object cursorDrawable = fCursorDrawable.get(editor);
            // Both array slots get a new CursorDrawable with the current color and size; if the
            // array is null, or any reflection step throws, the platform cursor stays.
            if (cursorDrawable != null) {
                Array.set(cursorDrawable, 0, new CursorDrawable(getCursorColor(), getCursorWidth(), getCursorHeight()));
                Array.set(cursorDrawable, 1, new CursorDrawable(getCursorColor(), getCursorWidth(), getCursorHeight()));
            }

        } catch (Exception e) {

        }
    }
}
