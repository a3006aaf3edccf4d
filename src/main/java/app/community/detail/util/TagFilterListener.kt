package app.community.detail.util

import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.popup.FilterPopupWindow

/**
 * Reacts to a choice in the filter popup of the tag page.
 */
class TagFilterListener(private val activity: TagDetailActivity) :
    FilterPopupWindow.OnFilterSelectedListener
