/*
 * A draggable tag label placed over a photo or video; the subclass supplies the layout with the
 * left and right tag layouts, the placeholders and the breathing dot. The tag's position is its
 * translationX and translationY inside the parent, clamped to containerMargin. On release the
 * position is saved into tagBean as fractions of the parent size rounded to two places, with
 * direction 1 meaning left. A short tap flips the tag to the other side. Releasing below maxDragY
 * minus topOffset removes the view. At the horizontal edges the visible tag layout is resized
 * between minTagWidth and maxTextLayoutWidth instead of moving further.
 */
package com.privinia.client.android.editor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R$dimen;
import com.privinia.client.android.editor.R$id;
import com.privinia.zzkit.bean.BaskTagBean;

import app.core.editor.ui.bask.view.ClampRunnable;
import app.core.editor.ui.bask.view.FlingUpdateListener;

import java.math.BigDecimal;

public abstract class AbsBaskTagView extends LinearLayout implements View.OnClickListener {


    /**
     * The value -1 means unset. The constructor then replaces it with the system's scaled touch
     * slop.
     */
    public int touchSlop = -1;
    public boolean draggable = true;

    /**
     * When this is false, vertical dragging is limited by the parent's height instead of by the
     * grandparent's height below the parent.
     */
    public boolean fullScreenBounds = true;

    public BaskTagBean.RowsBean tagBean;
    public boolean isVideo;

    /**
     * When onLeft is true, translationX is the left edge of the whole view. The anchor point then
     * sits the left layout's width plus gapPx to the right of it, which is the value startX and
     * saveTagPosition use.
     */
    public boolean onLeft;
    public View leftTagLayout;
    public View leftHoldPlace;
    public FrameLayout breathingLayout;
    public View blackBreathingView;
    public View rightTagLayout;
    public View rightHoldPlace;

    /**
     * Filled in after layout from the visible tag layout's width, capped at maxLayoutWidth.
     */
    public int maxTextLayoutWidth;//限制输入框 的最大长度

    public ValueAnimator breathingAnimator;

    /**
     * Video tags hide both placeholders whichever side is shown.
     */
    public void updateTagVisibility() {
        rightTagLayout.setVisibility(onLeft ? GONE : VISIBLE);
        rightHoldPlace.setVisibility(isVideo || onLeft ? GONE : VISIBLE);
        leftTagLayout.setVisibility(onLeft ? VISIBLE : GONE);
        leftHoldPlace.setVisibility(isVideo || !onLeft ? GONE : VISIBLE);
    }

    public AbsBaskTagView(Context context) {
        this(context, null, 0);
    }

    public static float getStartX(AbsBaskTagView view) {
        return view.startX;
    }

    public static float getStartY(AbsBaskTagView view) {
        return view.startY;
    }

    public static int getGapPx(AbsBaskTagView view) {
        return view.gapPx;
    }

    public static int getContainerMargin(AbsBaskTagView view) {
        return view.containerMargin;
    }

    public static void moveTag(AbsBaskTagView view, float dY, float dX) {
        view.moveBy(dY, dX);
    }

    public AbsBaskTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public abstract int getLayoutRes();

    public void findTagViews() {
        leftTagLayout = findViewById(R$id.left_tag_layout);
        breathingLayout = findViewById(R$id.fl_breathing);
        blackBreathingView = findViewById(R$id.black_breathing_view);

        rightTagLayout = findViewById(R$id.right_tag_layout);
        leftHoldPlace = findViewById(R$id.left_hold_place);
        rightHoldPlace = findViewById(R$id.right_hold_place);
    }

    public AbsBaskTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        // inflate runs from this constructor before any subclass constructor body. So getLayoutRes
        // must not depend on subclass instance fields.
        inflate(context, getLayoutRes(), this);

        findTagViews();

        cancelBreathing();
        // The dot scales from 0.33 to 1 and back over 2 seconds and repeats with no end. It runs
        // until cancelBreathing, which is called on detach and for video tags.
        breathingAnimator = ValueAnimator.ofFloat(0.33f, 1.0f, 0.33f);
        breathingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        breathingAnimator.setDuration(2000);
        breathingAnimator.setStartDelay(200);
        breathingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathingAnimator.addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            blackBreathingView.setScaleX(progress);
            blackBreathingView.setScaleY(progress);
        });
        breathingAnimator.start();

        topOffset = dpToPx(getContext(), 100);
        gapPx = dpToPx(getContext(), 5);
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        containerMargin = getResources().getDimensionPixelSize(R$dimen.bask_tag_container_margin);
        maxLayoutWidth = dpToPx(getContext(), 250);
        minTagWidth = dpToPx(getContext(), 180);
        // Runs from a post, so it reads the tag layout's width after the first layout pass instead
        // of 0.
        getMaxTextLayoutWidth();
    }

    public void getMaxTextLayoutWidth() {
        post(() -> {
            View tagView = onLeft ? leftTagLayout : rightTagLayout;
            maxTextLayoutWidth = Math.min(tagView.getWidth(), maxLayoutWidth);
        });
    }

    public void refresh() {
        updateTagVisibility();
    }

    /**
     * For example, 0.4567 becomes 0.46. A NaN or infinite value, as from a parent width of 0,
     * makes BigDecimal throw, and the catch returns 0.
     */
    public final float round2(float f) {
        try {
            return new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Nulling the field makes later calls do nothing. The breathing animation is never restarted
     * afterwards.
     */
    public final void cancelBreathing() {
        if (breathingAnimator != null && breathingAnimator.isStarted()) {
            breathingAnimator.cancel();
            breathingAnimator = null;
        }
    }

    /**
     * Flips the tag's side and moves it so the anchor point stays where it was. The view is hidden
     * while it is laid out again. After layout, the left layout's width plus the gap is added or
     * subtracted, and the X and Y values are clamped into the margins, shrinking the tag where it
     * would overflow. The position is saved and the view shown again in the last post.
     */
    public void toggleSide() {
        onLeft = !onLeft;
        // Read before refresh(), while the left layout still has its old width. Switching to the
        // right side therefore shifts by the width that was showing.
        int gap = leftTagLayout.getWidth() + gapPx;
        setVisibility(INVISIBLE);
        refresh();
        post(() -> {

            float tX = getTranslationX(), tY = getTranslationY();


            if (!onLeft) {
                tX += gap;
            }

            if (onLeft) {
                tX -= leftTagLayout.getWidth() + gapPx;

            }

            int parentWidth = ((View) getParent()).getWidth();
            int parentHeight = ((View) getParent()).getHeight();

            if (tX <= containerMargin) {
                // A left-side tag that reaches the left edge is shrunk by the overflow. For
                // example, tX = -20 with a margin of 10 resizes by -30 px.
                resizeTag(onLeft ? tX - containerMargin : 0);
            } else if (tX >= parentWidth - getWidth() - containerMargin) {
                // The amount by which the view passes the right margin. For example, a width of
                // 300, tX 800, a parent width of 1080 and a margin of 10 give 30, so a right-side
                // tag shrinks by 30.
                float delta = getWidth() + tX - parentWidth + containerMargin;
                resizeTag(onLeft ? 0 : -delta);
            }
            final float targetX = tX;
            // Posted again so the clamp uses getWidth() after the resize has been laid out.
            post(() -> {
                if (targetX <= containerMargin) {
                    setTranslationX(containerMargin);
                } else if (targetX >= parentWidth - getWidth() - containerMargin) {
                    setTranslationX(parentWidth - getWidth() - containerMargin);
                } else {
                    setTranslationX(targetX);
                }
            });
            if (tY <= containerMargin) {
                tY = containerMargin;
            } else if (tY >= parentHeight - getHeight() - containerMargin) {
                tY = parentHeight - getHeight() - containerMargin;
            }
            setTranslationY(tY);
            // Posted runnables run in order, so saving happens after the X translation above has
            // been applied.
            post(() -> {
                saveTagPosition();
                setVisibility(VISIBLE);
            });
        });
    }

    /**
     * The saved X is the anchor point, not the view's left edge. For example, on the left side
     * with a translationX of 200, a left width of 150, a gap of 15 and a parent width of 1000, X
     * is 0.37.
     */
    public final void saveTagPosition() {
        tagBean.setDirection(onLeft ? 1 : 0);
        float currentX = getTranslationX();
        float currentY = getTranslationY();
        View parentView = (View) getParent();
        if (onLeft) {
            tagBean.setX(round2((currentX + leftTagLayout.getWidth() + gapPx) / parentView.getWidth()));
        } else {
            tagBean.setX(round2(currentX / parentView.getWidth()));
        }
        tagBean.setY(round2(currentY / parentView.getHeight()));
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * This is the height of the delete zone above maxDragY. moveBy sets it to 0 when the parent
     * fills the grandparent below the parent's top.
     */
    public int topOffset;
    /**
     * The value 0 means not yet computed. moveBy fills it in on its first call.
     */
    public int maxDragY = 0;


    public int gapPx;
    public int minTagWidth;
    public int containerMargin;
    public float startX, startY;
    public float downRawX, downRawY;
    public float lastTouchY;
    public float lastTouchX;
    public long downTime;
    public ValueAnimator flingAnimator;
    public boolean moved;
    public boolean multiTouch = false;
    public int maxLayoutWidth;
    public boolean dragStarted = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDraggable())
            return super.onTouchEvent(event);
        float currentX = event.getRawX();
        float currentY = event.getRawY();

        // Raw screen coordinates are used so that this view's own translation during the drag does
        // not change the measured distance.
        float deltaX = Math.abs(currentX - downRawX);
        float deltaY = Math.abs(currentY - downRawY);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // Keeps the parent from taking over the gesture while the tag is being dragged.
                // ACTION_UP allows it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragStarted = false;
                multiTouch = false;
                lastTouchX = rawX;
                lastTouchY = rawY;

                startX = getTranslationX();
                if (onLeft) {
                    startX += leftTagLayout.getWidth() + gapPx;
                }
                startY = getTranslationY();

                downRawX = currentX;
                downRawY = currentY;
                moved = false;
                downTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the touch slop, moved stays true for the rest of the
                // gesture.
                if (!moved && (deltaX >= touchSlop || deltaY >= touchSlop)) {
                    moved = true;
                }
                if (moved) {
                    if (!dragStarted) {
                        dragStarted = true;
                    }
                    if (!multiTouch) {
                        // Moves by the step since the last event, not by the distance from the
                        // down point. Moving is skipped while a second finger is down.
                        moveBy(currentY - lastTouchY, currentX - lastTouchX);
                        lastTouchY = currentY;
                        lastTouchX = currentX;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragStarted = false;
                multiTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);

                // Counts as a tap only when the finger stayed within the slop. A tap of at most
                // 500 ms flips the side, and a longer press does nothing.
                if (!moved && deltaX < touchSlop && deltaY < touchSlop) {
                    //没有达到touchSlop时，表示点击事件
                    if (System.currentTimeMillis() - downTime <= 500) {
                        toggleSide();
                    }
                } else {
                    float tagY = getTranslationY();
                    // Releasing inside the delete zone at the bottom removes the tag from its
                    // parent.
                    if (maxDragY != 0 && (maxDragY - topOffset) < tagY) {
                        //弹起时y超过最顶顶层，删除标签
                        final ViewParent parent = getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(this);
                        }
                    } else {
                        // Below the parent's lower margin, a 400 ms FlingUpdateListener animation
                        // is run toward the anchor of the current position. Otherwise the position
                        // is saved straight away.
                        if (((View) getParent()).getHeight() - getHeight() - containerMargin < tagY) {
                            //y轴惯性滚动
                            if (flingAnimator != null && flingAnimator.isRunning()) {
                                flingAnimator.cancel();
                            }
                            flingAnimator = ValueAnimator.ofFloat(1, 0);
                            flingAnimator.setDuration(400);
                            float endX = onLeft ? getTranslationX() + leftTagLayout.getWidth() + gapPx : getTranslationX();
                            float endY = getTranslationY();

                            flingAnimator.addUpdateListener(new FlingUpdateListener(this, endX, endY));
                            flingAnimator.start();
                        } else {
                            saveTagPosition();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                break;
        }
        return true;
    }

    public boolean outOfBounds = false;

    /**
     * Takes dY before dX. On the first call it works out maxDragY from the grandparent's height
     * below the parent, or from the parent's height when fullScreenBounds is false. At a
     * horizontal edge it pins X and changes the tag width with the drag instead.
     */
    public final void moveBy(float dY, float dX) {
        float newTranslationX = getTranslationX() + dX;
        float newTranslationY = getTranslationY() + dY;

        int width = ((View) getParent()).getWidth();
        int height = ((View) getParent()).getHeight();
        if (maxDragY == 0) {
            int rowHeight = ((View) getParent()).getTop();
            // Requires the parent's parent to be a View.
            int actualHeight = ((View) getParent().getParent()).getHeight() - rowHeight;
            if (actualHeight == height) {
                topOffset = 0;
            }
            maxDragY = actualHeight - getHeight();
            if (!fullScreenBounds) {
                maxDragY = height - getHeight();
            }
        }
        float maxTranslationX = width - getWidth() - containerMargin;

        // At the left margin X is pinned. A left-side tag is resized by dX, so dragging further
        // left (negative dX) narrows it.
        if (newTranslationX <= containerMargin) {
            newTranslationX = containerMargin;
            if (onLeft) {
                resizeTag(dX);
            }
        } else if (newTranslationX >= maxTranslationX) {
            // At the right limit X is pinned. A right-side tag is resized by -dX, and
            // ClampRunnable is posted for after the layout change.
            newTranslationX = maxTranslationX;
            if (!onLeft) {
                resizeTag(-dX);
                post(new ClampRunnable(this));
            }
        } else {
            int tagWidth = onLeft ? leftTagLayout.getWidth() : rightTagLayout.getWidth();
            if (onLeft) {
                if (getTranslationX() > containerMargin) {
                    newTranslationX = newTranslationX;
                } else {
                    // A left-side tag pinned at the margin grows back with dX while its width is
                    // between minTagWidth and maxTextLayoutWidth, keeping X at the margin.
                    if (tagWidth >= maxTextLayoutWidth || tagWidth < minTagWidth) {
                        newTranslationX = newTranslationX;
                    } else {
                        resizeTag(dX);
                        newTranslationX = containerMargin;
                    }
                }
            } else {
                // A right-side tag narrower than the maximum is resized by -dX, so moving left
                // (negative dX) widens it.
                if (tagWidth < maxTextLayoutWidth) {
                    resizeTag(-dX);
                    post(new ClampRunnable(this));
                } else {
                    newTranslationX = newTranslationX;
                }
            }
        }

        if (newTranslationY <= containerMargin) {
            newTranslationY = containerMargin;
        } else if (newTranslationY >= (maxDragY - containerMargin)) {
            newTranslationY = maxDragY - containerMargin;
        } else {
            newTranslationY = newTranslationY;
        }

        setTranslationX(newTranslationX);
        setTranslationY(newTranslationY);

        if ((maxDragY - topOffset) < newTranslationY) {
            // past the delete line: the flag is left as it is
        } else {
            if (outOfBounds) {
                outOfBounds = false;
            }
        }
    }

    /**
     * Does nothing while the current width is below minTagWidth, for example 0 before layout.
     * Otherwise the new width is clamped to between minTagWidth and maxTextLayoutWidth.
     */
    public final void resizeTag(float dx) {
        int tagLayoutWidth = onLeft ? leftTagLayout.getWidth() : rightTagLayout.getWidth();
        // The tag layouts must carry LinearLayout.LayoutParams, or this cast throws.
        LayoutParams layoutParams = (LayoutParams) (onLeft ? leftTagLayout.getLayoutParams() : rightTagLayout.getLayoutParams());
        if (tagLayoutWidth < minTagWidth) {
            return;
        }
        layoutParams.width = (int) (tagLayoutWidth + dx);
        if (layoutParams.width <= minTagWidth) {
            layoutParams.width = minTagWidth;
        } else if (layoutParams.width >= maxTextLayoutWidth) {
            layoutParams.width = maxTextLayoutWidth;
        }
        if (onLeft) {
            leftTagLayout.setLayoutParams(layoutParams);
        } else {
            rightTagLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        cancelBreathing();
        super.onDetachedFromWindow();
    }

    public void setIsVideoTag(boolean isVideo) {
        this.isVideo = isVideo;
        // Video tags drop the gap, both placeholders and the breathing dot. Passing false does not
        // bring them back.
        if (isVideo) {
            gapPx = 0;
            leftHoldPlace.setVisibility(GONE);
            rightHoldPlace.setVisibility(GONE);
            breathingLayout.setVisibility(GONE);
            cancelBreathing();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnRandomDragListener(DragListener listener) {
    }

    public interface TagClickListener {
    }

    public interface DragListener {
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 5 dp at a density of 2.75 gives 13.75 + 0.5,
        // which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnTagClickListener(TagClickListener listener) {
        setOnClickListener(this);
    }
}
