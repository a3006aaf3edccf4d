/*
 * Share callback used by the fragment's iv_share button: completion shows a toast in the
 * fragment's context, cancel and error do nothing, and every method returns false.
 */
package app.community.detail.util

import share.sheet.listener.ShareCallback
import app.util.ToastUtils

internal class ShareDialogCallback(private val fragment: ArticleDetailFragment) : ShareCallback {
    override fun onComplete(platform: String): Boolean {
        ToastUtils.showToast(fragment.context, "分享成功")
        return false
    }

    override fun onCancel(progress: String): Boolean {
        return false
    }

    override fun onError(error: String): Boolean {
        return false
    }
}
