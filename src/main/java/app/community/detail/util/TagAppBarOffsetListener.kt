/*
 * Reacts to app bar scrolling on the tag detail screen. It toggles the feed through the activity's
 * filter check, shows the title once the header is mostly collapsed, and fades the header title
 * block as it collapses.
 */
package app.community.detail.util

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.privinia.client.android.community.detail.TagDetailActivity

class TagAppBarOffsetListener(
    private val activity: TagDetailActivity,
    private val headerOffset: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        activity.setFeedEnabled(activity.isFilterDefault(appBarLayout.totalScrollRange, verticalOffset))
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses. For
        // example, with a 600px toolbar layout, a 150px toolbar and a headerOffset of 50, the
        // divisor is 400; an offset of -320 gives 0.8, so the title shows and clTitle's alpha is
        // 0.2.
        val visibilityFactor =
            -verticalOffset.toFloat() / (activity.toolbarLayout.measuredHeight - activity.clToolbar.measuredHeight - headerOffset)
        if (visibilityFactor >= 0.8) {
            activity.tvTitle.visibility = View.VISIBLE
        } else {
            activity.tvTitle.visibility = View.GONE
        }
        activity.clTitle.alpha = 1 - visibilityFactor
    }
}
