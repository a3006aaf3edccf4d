/*
 * Draws a draggable tag over a parent view, with its label to the left or right of an anchor
 * point, and keeps its position in a BaskTagBean.RowsBean. placeAt turns an anchor x and y into a
 * clamped translation. Through steps queued with post, it then writes the position back into the
 * bean as fractions of the parent size. With no click listener set, touches drive the tag: a short
 * tap flips the label side, and a drag moves it through applyDrag, shrinking or growing the label
 * near the side edges. On release the tag is removed near the bottom, slid by an animator, or its
 * new position is stored. Subclasses supply the layout and fill in the labels in refreshContent.
 */
package com.privinia.zzkit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskTagBean;

import app.kit.support.widget.DragUpdateListener;
import app.kit.support.widget.PostRunnable;

import java.math.BigDecimal;

public abstract class AbsBaskTagView extends LinearLayout implements View.OnClickListener {

    public interface OnRandomDragListener{}

    public interface OnTagClickListener {
        void onTagClick(BaskTagBean.RowsBean rowsBean);
    }

    /**
     * Called from the constructor before subclass fields are initialized, so it must return a
     * constant and not read instance state.
     */
    public abstract int getLayoutRes();

    /**
     * True when the label sits left of the anchor; translationX is then the anchor x minus the
     * left label width and edgeMargin.
     */
    public boolean showLeft;

    public View leftTagLayout;
    public FrameLayout flBreathing;
    public View blackBreathingView;
    public View rightTagLayout;

    public View leftHoldPlace, rightHoldPlace;

    public BaskTagBean.RowsBean rowsBean;

    public boolean dragEnabled = true;
    public boolean atBottom;
    public boolean isVideoTag;
    public boolean multiTouch = false;
    /**
     * Zero means not yet computed. The first applyDrag sets it to the translationY at which the
     * tag's bottom meets the bottom of the usable area.
     */
    public int bottomBound = 0;
    public boolean useContentHeight = true;
    public float startX;
    public float startY;
    public float lastTouchX;
    public float lastTouchY;
    public ValueAnimator slideAnimator;
    /**
     * The -1 start value makes the constructor replace it with the system scaled touch slop.
     */
    public int touchSlop = -1;

    public float downRawX;
    public float downRawY;
    public long downTime;
    public boolean moved;

    public OnTagClickListener tagClickListener;
    /**
     * Stays 0 until the posted read in getMaxTextLayoutWidth runs; it is the upper bound that
     * resizeTag applies to label width.
     */
    public int maxTextWidth;
    /**
     * How far above bottomBound a released drag must reach to remove the tag: 100 dp, or 0 once
     * applyDrag finds the parent fills the usable height.
     */
    public int dismissThreshold;
    public int edgeMargin;
    public int containerMargin;
    public int maxWidth;
    public int minWidth;

    public boolean dragging = false;
    public ValueAnimator breathAnimator;

    public AbsBaskTagView(Context context) {
        this(context, null);
    }

    public AbsBaskTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBaskTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        bindViews();
        // breathAnimator is still null at this point, so the call has no effect.
        cancelBreathing();
        // The animated scale goes 0.33 to 1 to 0.33 over 2000 ms, then the REVERSE repeat plays it
        // back, forever, after a 200 ms start delay.
        breathAnimator = ValueAnimator.ofFloat(0.33f, 1f, 0.33f);
        breathAnimator.setRepeatMode(ValueAnimator.REVERSE);
        breathAnimator.setDuration(2000);
        breathAnimator.setStartDelay(200);
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            blackBreathingView.setScaleX(scale);
            blackBreathingView.setScaleY(scale);
        });
        breathAnimator.start();
        dismissThreshold = dpToPx(getContext(), 100f);
        edgeMargin = dpToPx(getContext(), 5f);
        if (touchSlop < 0)
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        containerMargin = getResources().getDimensionPixelSize(R.dimen.bask_tag_container_margin);
        maxWidth = dpToPx(getContext(), 250f);
        minWidth = dpToPx(getContext(), 180f);
        getMaxTextLayoutWidth();
    }

    public void bindViews() {
        leftTagLayout = findViewById(R.id.left_tag_layout);
        flBreathing = findViewById(R.id.fl_breathing);
        blackBreathingView = findViewById(R.id.black_breathing_view);
        rightTagLayout = findViewById(R.id.right_tag_layout);
        leftHoldPlace = findViewById(R.id.left_hold_place);
        rightHoldPlace = findViewById(R.id.right_hold_place);
    }

    /**
     * Only a running animator is cancelled and dropped; once the field is null, later calls do
     * nothing and the breathing dot never restarts.
     */
    public final void cancelBreathing() {
        if (breathAnimator != null && breathAnimator.isRunning()) {
            breathAnimator.cancel();
            breathAnimator = null;
        }
    }

    /**
     * x and y are the anchor position in parent pixels. The view stays invisible until placeAt's
     * last posted step has stored the position and shown it, so it never flashes at a stale spot.
     */
    public void bindTag(BaskTagBean.RowsBean rowsBean, float x, float y, boolean isVideoTag) {
        this.showLeft = rowsBean.isShowLeftLayout();
        this.rowsBean = rowsBean;
        setVisibility(INVISIBLE);
        setIsVideoTag(isVideoTag);
        refreshContent();
        getMaxTextLayoutWidth();
        // Posted so that placeAt reads label widths measured after refreshContent has changed
        // them.
        post(() -> placeAt(x, y));
    }

    public void refreshContent() {
        updateVisibility();
    }

    /**
     * The hold-place spacers show only on the active side, and never for video tags.
     */
    public void updateVisibility() {
        rightTagLayout.setVisibility(showLeft ? GONE : VISIBLE);
        rightHoldPlace.setVisibility((isVideoTag || showLeft) ? GONE : VISIBLE);
        leftTagLayout.setVisibility(showLeft ? VISIBLE : GONE);
        leftHoldPlace.setVisibility(isVideoTag || !showLeft ? GONE : VISIBLE);
    }

    public void setIsVideoTag(boolean isVideoTag) {
        this.isVideoTag = isVideoTag;
        // Only the true case changes views; passing false afterwards changes just the flag.
        if (isVideoTag) {
            edgeMargin = 0;
            rightHoldPlace.setVisibility(GONE);
            leftHoldPlace.setVisibility(GONE);
            flBreathing.setVisibility(GONE);
            cancelBreathing();
        }
    }

    /**
     * Once a listener is set, onTouchEvent defers to default handling, so dragging and tap-to-flip
     * stop and taps reach onClick.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
        this.setOnClickListener(this);
    }

    public void setOnRandomDragListener(OnRandomDragListener onRandomDragListener) {}

    public void getMaxTextLayoutWidth() {
        // Posted because widths are 0 before layout; for example, a 820 px label with maxWidth 750
        // px gives 750.
        post(() -> maxTextWidth = Math.min((showLeft ? leftTagLayout : rightTagLayout).getWidth(), maxWidth));
    }

    public void toggleSide() {
        showLeft = !showLeft;
        int dx = leftTagLayout.getWidth() + edgeMargin;
        setVisibility(INVISIBLE);
        refreshContent();
        // dx matters only when the label moves to the right side. The old translation is the left
        // edge, and the anchor lies dx further right. When moving to the left side, the old
        // translation already is the anchor, and placeAt subtracts the new left width.
        post(() -> {
            float tx = getTranslationX();
            float ty = getTranslationY();
            if (!showLeft) {
                tx += dx;
            }
            placeAt(tx, ty);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (tagClickListener != null) {
            tagClickListener.onTagClick(rowsBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        cancelBreathing();
        super.onDetachedFromWindow();
    }

    /**
     * 判断是否允许拖动
     * @return 是否允许拖动
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A click listener disables all custom touch handling.
        if (tagClickListener != null) {
            return super.onTouchEvent(ev);
        }
        // 不允许游走
        if (!isDragEnabled()) {
            return super.onTouchEvent(ev);
        }
        // 手指位置
        float y = ev.getRawY();
        float x = ev.getRawX();
        // 移动距离
        float mx = Math.abs(x - downRawX);
        float my = Math.abs(y - downRawY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getRawX();
                y = ev.getRawY();
                // 父布局不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = false;
                multiTouch = false;
                lastTouchX = x;
                lastTouchY = y;
                // startX records the anchor, not the left edge, so a left-side tag adds its label
                // width and edgeMargin.
                startX = getTranslationX();
                if (showLeft) {
                    startX += leftTagLayout.getWidth() + edgeMargin;
                }
                startY = getTranslationY();
                downRawX = x;
                downRawY = y;
                moved = false;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;// 多指触控
                break;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that stay within touchSlop on both axes before any real drag are ignored,
                // so the gesture can still end as a tap.
                if (!moved && mx < touchSlop && my < touchSlop) {
                    // 只有一小段移动，不做处理。 仍然屏蔽Click事件
                    break;
                }
                moved = true;
                if (!dragging) {
                    dragging = true;
                }
                // While a second finger is down, no drag is applied and the last touch point is
                // not advanced.
                if (!multiTouch) {
                    applyDrag(y - lastTouchY, x - lastTouchX);
                    lastTouchY = y;
                    lastTouchX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                multiTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // A gesture that never left the slop counts as a tap only if it lasted 500 ms or
                // less; a longer press does nothing.
                if (!moved && mx < touchSlop && my < touchSlop) {
                    // 只有一小段移动，不做处理
                    long deltaTime = System.currentTimeMillis() - downTime;
                    if (deltaTime <= 500) {
                        // 认为是点击
                        toggleSide();
                    }
                    break;
                }
                float ty = getTranslationY();
                int height = ((View) getParent()).getHeight();
                // 拖动后松手的状态处理
                if (bottomBound != 0 && bottomBound - dismissThreshold < ty) {
                    // 下拉距离足够，直接删除
                    ViewParent parent = getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(this);
                    }
                } else if (height - getHeight() - containerMargin < ty) {
                    // 贴单，垂直方向下拉一小段。
                    if (slideAnimator != null && slideAnimator.isRunning()) {
                        slideAnimator.cancel();
                    }
                    slideAnimator = ValueAnimator.ofFloat(1, 0);
                    slideAnimator.setDuration(400);
                    float storeX = showLeft ? getTranslationX() + leftTagLayout.getWidth() + edgeMargin : getTranslationX();
                    float storeY = getTranslationY();
                    slideAnimator.addUpdateListener(new DragUpdateListener(this, storeX, storeY));
                    slideAnimator.start();
                } else {
                    syncTagPosition();
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    public static float getStartX(AbsBaskTagView bt) {
        return bt.startX;
    }

    public static float getStartY(AbsBaskTagView bt) {
        return bt.startY;
    }

    public static int getContainerMargin(AbsBaskTagView bt) {
        return bt.containerMargin;
    }

    public static int getEdgeMargin(AbsBaskTagView bt) {
        return bt.edgeMargin;
    }

    public static void dragView(AbsBaskTagView bt, float dy, float dx) {
        bt.applyDrag(dy, dx);
    }

    /**
     * Rounds to the nearest pixel: 100 dp at density 2.75 gives 275.5, truncated to 275; 5 dp
     * gives 13.75 + 0.5, truncated to 14.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * new BigDecimal(float) takes the exact binary value, so 0.125f becomes 0.13 under HALF_UP.
     * NaN or infinity, for example from dividing by a zero parent width, makes the constructor
     * throw, and the method returns 0.
     */
    public final float roundToTwoDecimals(float value) {
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.floatValue();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Writes direction 1 for left and 0 for right, plus anchor x and top y as fractions of the
     * parent. Example: translationX 100, a 200 px left label, edgeMargin 14 and width 1080 give
     * 314/1080, about 0.29; translationY 540 over 1920 gives 0.28.
     */
    public final void syncTagPosition() {
        rowsBean.setDirection(showLeft ? 1 : 0);
        float x = getTranslationX();
        float y = getTranslationY();
        View baseView = (View) getParent();
        if (showLeft) {
            x = (x + leftTagLayout.getWidth() + edgeMargin) / baseView.getWidth();
        } else {
            x = x / baseView.getWidth();
        }
        rowsBean.setX(roundToTwoDecimals(x));
        rowsBean.setY(roundToTwoDecimals(y / baseView.getHeight()));
    }

    public final void placeAt(float x, float y) {
        // 初步估算左右侧区，更新宽度
        if (showLeft) {
            x -= (leftTagLayout.getWidth() + edgeMargin);
        }
        int width = ((View) getParent()).getWidth();
        int height = ((View) getParent()).getHeight();
        if (x <= containerMargin) {
            // Past the left margin, a left label shrinks by the overflow (x minus containerMargin
            // is negative). A right label gets a zero change, which only clamps its width into the
            // minWidth to maxTextWidth range.
            resizeTag(showLeft ? x - containerMargin : 0);
        } else if (x >= width - getWidth() - containerMargin) {
            // Example: parent 1080, view 400, containerMargin 20 and x 700 give delta 40, so a
            // right label shrinks by 40 px.
            float delta = x + getWidth() - width + containerMargin;
            resizeTag(showLeft ? 0 : -delta);
        }
        // 如果宽度调整后没贴边，再次修正
        float finalX = x;
        // Queued after the resize, so getWidth reflects the new label width when the horizontal
        // clamp is applied.
        post(() -> {
            if (finalX <= containerMargin) {
                setTranslationX(containerMargin);
            } else if (finalX >= width - getWidth() - containerMargin) {
                setTranslationX(width - getWidth() - containerMargin);
            } else {
                setTranslationX(finalX);
            }
        });
        // 垂直方向修正
        float finalY;
        if (y <= containerMargin) {
            finalY = containerMargin;
        } else if (y >= height - getHeight() - containerMargin) {
            finalY = height - getHeight() - containerMargin;
        } else {
            finalY = y;
        }
        setTranslationY(finalY);
        // Queued after the horizontal step, so the bean receives the final translation before the
        // view becomes visible.
        post(() -> {
            syncTagPosition(); // 更新 rowsBean
            setVisibility(VISIBLE);
        });
    }

    // ------------------- 拖动逻辑 -------------------
    public final void applyDrag(float diffY, float diffX) {
        float x = getTranslationX() + diffX;
        float y = getTranslationY() + diffY;
        int width, height;
        width = ((View) getParent()).getWidth();
        height = ((View) getParent()).getHeight();
        // 首次拖动时计算 bottomBound
        if (bottomBound == 0) {
            // Usable height is the grandparent height minus the parent's top. When that equals the
            // parent height, the threshold drops to 0. Because y is clamped to bottomBound minus
            // containerMargin, a drag can then never end in removal.
            int realHeight = ((View) getParent().getParent()).getHeight() - ((View) getParent()).getTop();
            if (realHeight == height) {
                dismissThreshold = 0;
            }
            bottomBound = (useContentHeight ? realHeight : height) - getHeight();
        }
        // 超过边距时调整宽度并贴边
        if (x <= containerMargin) {
            if (showLeft) {
                resizeTag(diffX);
            }
            x = containerMargin;
        } else if (x >= width - getWidth() - containerMargin) {
            if (!showLeft) {
                resizeTag(-diffX);
                post(new PostRunnable(this));
            }
            x = width - getWidth() - containerMargin;
        } else {
            // Away from the edges, a pinned left label between minWidth and maxTextWidth grows
            // back while the view stays pinned. A right label below maxTextWidth changes by minus
            // diffX on every move.
            int currentWidth = (showLeft ? leftTagLayout.getWidth() : rightTagLayout.getWidth());
            if (showLeft && getTranslationX() <= containerMargin && currentWidth < maxTextWidth && currentWidth >= minWidth) {
                resizeTag(diffX);
                x = containerMargin;
            } else if (!showLeft && currentWidth < maxTextWidth) {
                resizeTag(-diffX);
                post(new PostRunnable(this));
            }
        }
        if (y <= containerMargin) {
            y = containerMargin;
        } else if (y >= bottomBound - containerMargin) {
            y = bottomBound - containerMargin;
        }
        setTranslationX(x);
        setTranslationY(y);
        if (bottomBound - dismissThreshold < y) {
            if (!atBottom) {
            }
        } else if (atBottom) {
            atBottom = false;
        }
    }

    public final void resizeTag(float diffX) {
        // A label narrower than minWidth, including an unmeasured one of width 0, is left
        // untouched.
        int currentWidth = (showLeft ? leftTagLayout.getWidth() : rightTagLayout.getWidth());
        if (currentWidth < minWidth) {
            return;
        }
        LayoutParams params = showLeft ? (LayoutParams) leftTagLayout.getLayoutParams()
                : (LayoutParams) rightTagLayout.getLayoutParams();
        // Example: minWidth 540, maxTextWidth 700, width 600 and diffX -80 give 520, which is
        // raised to 540; the lower bound is tested first, so it wins if maxTextWidth is smaller.
        params.width = (int) (currentWidth + diffX);
        if (params.width <= minWidth) {
            params.width = minWidth;
        } else if (params.width >= maxTextWidth) {
            params.width = maxTextWidth;
        }
        // setLayoutParams requests a new layout, so getWidth shows the change only after the next
        // pass.
        if (showLeft) {
            leftTagLayout.setLayoutParams(params);
        } else {
            rightTagLayout.setLayoutParams(params);
        }
    }
}
