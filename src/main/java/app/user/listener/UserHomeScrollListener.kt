/*
 * Drives the user home toolbar from the app bar's collapse offset: it stores the activity's
 * computed offset, then switches title, user group and toolbar background at 90% collapse and
 * fades the title block.
 */
package app.user.listener

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity

class UserHomeScrollListener(val activity: UserHomeActivity, val offsetHeight: Int) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        activity.appbarOffset = activity.calculateAppbarOffset(totalScrollRange, verticalOffset)
        // share of the collapsible header height that has been scrolled away
        val factor = -verticalOffset / (activity.toolbarLayout.measuredHeight - activity.clToolbar.measuredHeight - offsetHeight).toFloat()
        // Example: heights 600 and 150 with offsetHeight 50 give 400; an offset of -360 gives 0.9,
        // so the collapsed state shows and clTitle alpha is 0.1.
        if (factor >= 0.9) {
            activity.tvTitle.visibility = View.GONE
            activity.groupUser.visibility = View.VISIBLE
            activity.clToolbar.setBackgroundColor(activity.resources.getColor(R.color.white))
        } else {
            activity.tvTitle.visibility = View.VISIBLE
            activity.groupUser.visibility = View.GONE
            activity.clToolbar.setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
        }
        activity.clTitle.alpha = 1 - factor
    }
}
