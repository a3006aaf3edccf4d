package app.community.detail.util

import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.popup.FilterPopupWindow

/**
 * Reacts to a choice in the filter popup of the tag page.
 */
class TagFilterListener(private val activity: TagDetailActivity) :
    FilterPopupWindow.OnFilterSelectedListener {
    override fun onFilterSelected(id: Int) {
        // The popup's buttons are numbered by their place in the activity's filter list.
        val bean = activity.filterBeans[id]
        activity.setSort(bean.param)
        activity.tvFilter.text = bean.title
        activity.page = 1
        activity.showProgress()
        activity.loadFeed(activity.page)
    }
}
