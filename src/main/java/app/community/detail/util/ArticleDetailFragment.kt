/*
 * Drives a long-article detail screen on top of BaseLongArticleFragment, reading article metadata
 * out of the JSON `args` to run share, comment, follow and report-panel actions. Messages from the
 * page arrive in dispatch() as string result names and are routed to praise, storage,
 * load-failure, redirect and comment handlers. The reportDialog field is shared state: onClick
 * creates it, and both login events and favorite updates push the collect state into it only while
 * its dialog exists. The fragment registers on the default EventBus in onCreate and unregisters in
 * onDestroy, where it also destroys the web view and disposes mDisposable.
 */
package app.community.detail.util

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.account.UserAccount
import app.cache.ApiClient
import app.cache.CacheProvider
import app.cache.RedirectHandler
import app.cache.UserRepository
import app.detail.ui.BaseLongArticleFragment
import app.ext.followArticle
import app.ext.getJsonObject
import app.ext.getJsonString
import app.ext.showCommentDialog
import app.common.saas.login.event.LoginEvent
import app.report.ShequReportDialogFragment
import app.share.ShareDialogHelper
import app.util.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import share.sheet.ui.AlertHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.privinia.client.android.community.R
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam
import com.privinia.core.utilebar.widget.SelteLixItemView
import com.privinia.zzkit.bean.RouterParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleDetailFragment : BaseLongArticleFragment() {

    /**
     * Stays null until the more button is clicked, and each such click replaces it with a new
     * dialog, so every later update goes through null-safe calls.
     */
    private var reportDialog: ShequReportDialogFragment? = null

    /**
     * Uses ShareToastCallback, while the iv_share branch of onClick uses ShareDialogCallback; both
     * only toast on completion.
     */
    override fun onShareClick(view: SelteLixItemView) {
        ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(
            this,
            UserAccount.toShareData(args),
            ShareToastCallback(this)
        )
    }

    override fun handleHeaderClick(params: JsonObject?) {
        // A null header payload is ignored; otherwise article_pic is passed twice, once wrapped as
        // a one-element list and once on its own.
        if (params == null) return
        UserAccount.share(
            this.activity,
            listOf(params.getJsonString("article_pic")),
            params.getJsonString("article_pic"),
            params.getJsonString("share_title"),
            params.getJsonString("article_url"),
            "",
            true,
            2,
            params.getJsonString("share_pic_title"),
            params.getJsonString("share_title_other")
        )
    }

    override fun onCommentButtonClick() {
        // Only the exact value "open" enables commenting; any other value, including a missing
        // key, shows the closed-comment message instead.
        if ("open" == args.getJsonString("open_comment")) {

            // The draft carries the article id, channel and title, with the remaining fields left
            // as an empty string and 0.
            val preComment = SendCommentParam(
                articleId,
                args.getJsonString("channel_id"), args.getJsonString("article_title"), "", 0

            )
            showCommentDialog(fragmentManager, preComment, null, null)
        } else {
            AlertHelper.showMessage(this.context, context?.resources?.getString(R.string.detail_closecomment), 14F)
        }
    }

    override fun onClick(v: View) {
        // The base handler runs first for every view, and the tracking call at the end also runs
        // for every click, matched or not.
        super.onClick(v)
        if (v.id == R.id.iv_more) {
            // The report_option array is serialized back to a JSON string with Gson and parsed
            // into a List<ReportOtion?> using ReportOptionListType's type.
            reportDialog = ShequReportDialogFragment(
                this.activity,
                args.getJsonString("article_id"),
                args.getJsonString("channel_id"),
                JsonUtils.fromJsonType(Gson().toJson(args.getAsJsonArray("report_option")), ReportOptionListType().type)
            )
            // Seeds the new dialog with the fragment's current favoriteCount before it is shown.
            reportDialog?.updateCollectState(favoriteCount, true)
            // A click on the panel reloads the article through PanelClickListener and
            // refreshContent.
            reportDialog?.listener = PanelClickListener(this)
            reportDialog?.showDialog(childFragmentManager)
        } else if (v.id == R.id.iv_share) {
            ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(
                this,
                UserAccount.toShareData(args),
                ShareDialogCallback(this)
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        @JvmStatic
        fun newInstance(articleId: String): ArticleDetailFragment {
            return ArticleDetailFragment().apply {
                // The id goes into the fragment arguments under the "articleId" key.
                arguments = bundleOf("articleId" to articleId)
            }
        }

        /**
         * Gives PanelClickListener, which sits outside the class, a way to call loadDetailData on
         * a given fragment.
         */
        internal fun refreshContent(fragment: ArticleDetailFragment) {
            fragment.loadDetailData()
        }
    }

    override fun getState(): UserRepository {
        // Returns a new UserRepository on every call; nothing is cached here.
        return UserRepository()
    }

    override fun createViewCompat(): CacheProvider = CacheProvider()

    override fun createJsCompat(): ApiClient = ApiClient.getInstance()

    /**
     * Builds the handler from the article id and channel; dispatch's "direct_link" case casts
     * webCompat back to this handler to redirect.
     */
    override fun createWebCompat(): RedirectHandler<Any, Any> {
        return RedirectHandler.withParams(
            RouterParams(articleId, args.getJsonString("channel_id"))
        )
    }

    /**
     * Always returns an empty string, whatever JSON is passed in.
     */
    override fun baseHtml(jsonObject: JsonObject): String = ""

    /**
     * Delivered on the main thread, so the dialog update below runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginEvent) {
        // Acts only for a logged-in user whose favoriteCount is still 0, recomputing it from the
        // cache: 1 when isFlagged(articleId) holds, else 0.
        if (UserAccount.isLoggedIn() && favoriteCount == 0) {
            val map = (viewCompat as CacheProvider).createSelteLixCache()
            val key = "${UserAccount.getUserId()}_fav_${articleId}"
            favoriteCount =
                if (map.isFlagged(articleId)) 1 else 0
            // The dialog is updated only if it has already been created and shown once, which is
            // when its dialog is non-null.
            if (reportDialog?.dialog != null) {
                reportDialog?.updateCollectState(favoriteCount, true)
            }
        }
    }

    override fun updateFavoriteState(state: Int) {
        // Forwards the new state together with the dialog's current showing flag; if that flag is
        // null, nothing is updated.
        if (reportDialog != null && reportDialog?.dialog != null) {
            reportDialog?.dialog?.isShowing?.let {
                reportDialog?.updateCollectState(state, it)
            }
        }
    }

    override fun onCommentClick(view: SelteLixItemView) {
        // The comment item runs followArticle with the article id, channel and an empty string.
        followArticle(activity, articleId, args.getJsonString("channel_id"), "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard prevents a second register, which EventBus rejects with an exception when the
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view and the pending subscription before unregistering, so no event
        // arrives at a torn-down fragment.
        detailWebView?.let { it.destroy() }
        mDisposable?.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun dispatch(result: String, event: Map<String, Any>?, uniqueId: String) {
        when (result) {
            "praise_click" -> {
                // A praise event needs a "type": "take" reports the praise, "storage" runs
                // onStorageClick on the UI thread when attached, and other types do nothing.
                if (event == null || event["type"] == null) return
                if ("take" == event["type"]) {
                    reportPraiseClick()
                } else if ("storage" == event["type"] && activity != null) {
                    activity?.runOnUiThread(this::onStorageClick)
                }

            }
            "webview_load_finished" -> mDisposable?.takeIf { !it.isDisposed }?.dispose()
            "webview_load_failed" -> {
                // The failure page is shown on the UI thread because dispatch can be called off
                // it.
                activity?.runOnUiThread(this::showLoadFailedPage)
            }
            "direct_link" -> {
                // Passes the "redirect_data" object from args to the redirect handler together
                // with the hosting activity.
                args?.let {
                    (webCompat as RedirectHandler<JsonObject?, Any>).redirect(
                        it.getJsonObject("redirect_data"),
                        this@ArticleDetailFragment.activity
                    )
                }

            }
        }
        // Checked after the when, so "lift_comments" runs the same open-or-closed comment logic as
        // the comment button; unknown results do nothing.
        if ("lift_comments" == result) {
            onCommentButtonClick()
        }
    }

}
