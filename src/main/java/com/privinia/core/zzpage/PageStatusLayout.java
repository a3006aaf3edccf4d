/*
 * Wraps a page's existing content view in a FrameLayout and stacks hidden loading, error, network
 * error, empty, filter-empty and no-location views above it. The Builder finds the container for
 * an Activity, Fragment or View and moves the content inside the status layout, which takes the
 * content's old slot and layout params. It then inflates the state views. Each show method hides
 * every child and then calls setState to make one view visible. The retry buttons in three of the
 * state views all call one shared listener.
 */
package com.privinia.core.zzpage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PageStatusLayout extends FrameLayout {
    /**
     * Shared by the retry buttons in the network error, filter-empty and no-location views; when
     * null, a click is only reported to tracking.
     */
    public OnButtonClickListener onButtonClickListener;
    /**
     * retryButton ends up holding the last button looked up in addDefaultLayouts, the one in
     * noLocationView; contentView is the page view that attach moved in. The state views stay null
     * until addDefaultLayouts runs, and hideAllViews skips any that are null.
     */
    public View retryButton, errorView, netErrorView, emptyView, loadingView, contentView, filterEmptyView, noLocationView;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * Only LOADDING, NET_ERROR, ERROR, EMPTY and CONTENT have show methods here; FILTER_EMPTY and
     * NO_LOCATION are reached only by calling setState directly, which the package-private enum
     * limits to this package.
     */
    enum PageState {
        LOADDING,
        NET_ERROR,
        ERROR,
        EMPTY,
        FILTER_EMPTY,
        CONTENT,
        NO_LOCATION
    }

    /**
     * Creates the status layout on construction; attach must then be called to place it in the
     * view hierarchy and inflate the state views, after which statusLayout is the result.
     */
    public static class Builder {
        public ViewGroup parent;
        public Context context;
        public PageStatusLayout statusLayout;
        public LayoutInflater inflater;

        public Builder(Context context) {
            this.context = context;
            // The layout and the inflater keep this constructor context; attach later reassigns
            // context but rebuilds neither.
            this.statusLayout = new PageStatusLayout(context);
            this.inflater = LayoutInflater.from(context);
        }

        // Moves the target view (or the first child of the container) into the status layout,
        // which takes its place in the parent.
        public Builder attach(Object object) {
            // Any exception is caught and printed, and the builder is still returned. This covers
            // an object of another type with parent still null, a parent that is not a ViewGroup,
            // or an empty container. The layout may then be outside the hierarchy and have no
            // state views.
            try {
                if (object instanceof Activity) {
                    this.context = (Activity) object;
                    // For an Activity the container is the content root, so its first child, the
                    // inflated page layout, is what gets wrapped.
                    this.parent = (ViewGroup) ((Activity) object).findViewById(android.R.id.content);
                } else if (object instanceof Fragment) {
                    this.context = ((Fragment) object).getContext();
                    this.parent = (ViewGroup) ((Fragment) object).getView();
                } else if (object instanceof View) {
                    this.context = ((View) object).getContext();
                    this.parent = (ViewGroup) ((View) object).getParent();
                }

                // Drops children from an earlier attach on this builder so state views are not
                // added twice.
                statusLayout.removeAllViews();

                if (object instanceof View) {
                    View child = (View) object;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    statusLayout.contentView = child;
                    // The index is read before removal so the status layout goes back into the
                    // same position among siblings with the child's params. For example, a view at
                    // index 2 of a LinearLayout leaves the status layout at index 2 with that
                    // view's size and weight.
                    int index = parent.indexOfChild(child);
                    // Clearing the animation and ending any disappearing transition releases the
                    // child from the old parent before it is added to the status layout.
                    child.clearAnimation();
                    parent.endViewTransition(child);
                    parent.removeViewAt(index);

                    // The child is added with FrameLayout defaults, while its original params go
                    // to the status layout.
                    statusLayout.addView(child);
                    parent.addView(statusLayout, index, params);
                } else {
                    // For an Activity or Fragment only the child at index 0 is wrapped; any other
                    // children of the container stay where they are.
                    View child = parent.getChildAt(0);
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    statusLayout.contentView = child;
                    child.clearAnimation();
                    parent.endViewTransition(child);
                    parent.removeView(child);

                    statusLayout.addView(child);
                    parent.addView(statusLayout, 0, params);
                }

                // State views are added after the content, so the FrameLayout draws them above it.
                addDefaultLayouts();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Each view is inflated with statusLayout as the parent for its layout params but not
         * attached, then hidden and added. The order is loading, error, network error, empty,
         * filter-empty, no-location. A second call adds another set and points the fields at the
         * newest views.
         */
        public final void addDefaultLayouts() {
            statusLayout.loadingView = inflater.inflate(R.layout.default_loadding_layout, statusLayout, false);
            statusLayout.loadingView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.loadingView);

            statusLayout.errorView = inflater.inflate(R.layout.default_error_layout, statusLayout, false);
            statusLayout.errorView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.errorView);

            statusLayout.netErrorView = inflater.inflate(R.layout.default_net_error_layout, statusLayout, false);
            statusLayout.retryButton = statusLayout.netErrorView.findViewById(R.id.retry);
            // A click calls the shared listener, if one is set, and then reports the click to
            // SensorsData auto tracking.
            statusLayout.retryButton.setOnClickListener(v -> {
                if (statusLayout.onButtonClickListener != null) {
                    statusLayout.onButtonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.netErrorView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.netErrorView);

            statusLayout.emptyView = inflater.inflate(R.layout.default_empty_layout, statusLayout, false);
            statusLayout.emptyView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.emptyView);

            statusLayout.filterEmptyView = inflater.inflate(R.layout.default_empty_filter_layout, statusLayout, false);
            // retryButton is reassigned here and again below; the earlier button keeps its own
            // click handler.
            statusLayout.retryButton = statusLayout.filterEmptyView.findViewById(R.id.retry);
            statusLayout.retryButton.setOnClickListener(v -> {
                if (statusLayout.onButtonClickListener != null) {
                    statusLayout.onButtonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.filterEmptyView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.filterEmptyView);

            statusLayout.noLocationView = inflater.inflate(R.layout.default_no_location_layout, statusLayout, false);
            statusLayout.retryButton = statusLayout.noLocationView.findViewById(R.id.retry);
            statusLayout.retryButton.setOnClickListener(v -> {
                if (statusLayout.onButtonClickListener != null) {
                    statusLayout.onButtonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.noLocationView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.noLocationView);
        }

    }

    /**
     * Null until the first show or setState call; the show methods compare against it to skip a
     * switch to the state already shown.
     */
    public PageState state;

    public static void setOnButtonClickListener(PageStatusLayout layout, OnButtonClickListener listener) {
        layout.onButtonClickListener = listener;
    }

    public PageStatusLayout(Context context) {
        super(context);
    }

    /**
     * Returns early when already in ERROR, so a second call with another color keeps the first
     * color. hideAllViews must run first because setState only makes its target visible and never
     * hides the others.
     */
    public void showErrorWithColor(int color) {
        try {
            if (state == null || state != PageState.ERROR) {
                hideAllViews();
                setState(PageState.ERROR, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEmpty() {
        // Color 0 makes setState use a transparent background.
        showEmptyWithColor(0);
    }

    public void showError() {
        showErrorWithColor(0);
    }

    public void showNetError() {
        showNetErrorWithColor(0);
    }

    public void showLoading() {
        showLoadingWithColor(0);
    }

    public void showEmptyWithColor(int color) {
        try {
            if (state == null || state != PageState.EMPTY) {
                hideAllViews();
                setState(PageState.EMPTY, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingWithColor(int color) {
        try {
            if (state == null || state != PageState.LOADDING) {
                hideAllViews();
                setState(PageState.LOADDING, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNetErrorWithColor(int color) {
        try {
            if (state == null || state != PageState.NET_ERROR) {
                hideAllViews();
                setState(PageState.NET_ERROR, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other show methods this has no try/catch, so any exception reaches the caller.
     */
    public void showContent() {
        if (state == null || state != PageState.CONTENT) {
            hideAllViews();
            setState(PageState.CONTENT, 0);
        }
    }

    /**
     * A nonzero color is applied as ARGB; for example 0xFFFFFFFF gives the state view an opaque
     * white background. Zero means no color and gives a transparent background, so passing
     * Color.TRANSPARENT has the same effect. CONTENT ignores color, and the state is stored before
     * any view changes.
     */
    public final void setState(PageState state, int color) {
        this.state = state;
        switch (this.state) {
            case LOADDING:
                if (loadingView != null) {
                    if (color != 0) {
                        loadingView.setBackgroundColor(color);
                    } else {
                        loadingView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case NET_ERROR:
                if (netErrorView != null) {
                    if (color != 0) {
                        netErrorView.setBackgroundColor(color);
                    } else {
                        netErrorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    netErrorView.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                if (errorView != null) {
                    if (color != 0) {
                        errorView.setBackgroundColor(color);
                    } else {
                        errorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    errorView.setVisibility(View.VISIBLE);
                }
                break;
            case EMPTY:
                if (emptyView != null) {
                    if (color != 0) {
                        emptyView.setBackgroundColor(color);
                    } else {
                        emptyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case FILTER_EMPTY:
                if (filterEmptyView != null) {
                    if (color != 0) {
                        filterEmptyView.setBackgroundColor(color);
                    } else {
                        filterEmptyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    filterEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case NO_LOCATION:
                if (loadingView != null) {
                    if (color != 0) {
                        noLocationView.setBackgroundColor(color);
                    } else {
                        noLocationView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    noLocationView.setVisibility(View.VISIBLE);
                }
                break;
            case CONTENT:
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The content view is hidden as well, so after a following setState only its one target view
     * shows.
     */
    public final void hideAllViews() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (filterEmptyView != null) {
            filterEmptyView.setVisibility(View.GONE);
        }
        if (noLocationView != null) {
            noLocationView.setVisibility(View.GONE);
        }
    }
}
