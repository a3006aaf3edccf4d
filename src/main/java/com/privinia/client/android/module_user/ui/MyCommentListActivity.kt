/*
 * Hosts the Flutter comment list page and serves two calls from it. "requestMyComments" fetches
 * the user's comments with the call's arguments and replies through the result consumers.
 * "showCommentBox" opens a native reply dialog built from those arguments. Only the fetch is
 * tracked as a Disposable, which each repeat replaces.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.user.listener.ResultErrorConsumer2
import app.user.listener.ResultSuccessMapConsumer
import app.comment.dialog.ReplyCommentDialog
import app.cache.ApiClient
import app.account.UserAccount
import com.privinia.client.android.module_user.R
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyCommentListActivity : FlutterHybridActivity() {
    private var commentsRequest: Disposable? = null
    override fun getPageUrl(): String {
        return "flutter://user_center/comments"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comments)

        // Adding only on a fresh start stops a restored fragment from being joined by a duplicate
        // after recreation.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION") val fragment = UserAccount.createFragment(getPageUrl())
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment, null)
                .commit()
        }
    }

    @SuppressLint("CheckResult")
    override fun onFlutterMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        // Cast once for both branches; a null arguments map leaves every value read below null.
        val arguments = call.arguments as MutableMap<String, String>?
        when (call.method) {
            "requestMyComments" -> {
                commentsRequest?.dispose()
                // The request runs on the IO scheduler, since subscribeOn applies upstream
                // wherever it is placed, and replies are delivered on the main thread.
                commentsRequest = ApiClient.getInstance().request("https://api.portal.example/v1/user/user_comment/user_comments", arguments, MutableMap::class.java)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        ResultSuccessMapConsumer(result), ResultErrorConsumer2(result)
                    )
                return true
            }
            "showCommentBox" -> {
                // Each missing key yields null, which is passed on unchanged; the parameter is
                // always marked FROM_ARTICLE_REPLAY.
                val channelId = arguments?.get("channel_id") as String?
                val articleId = arguments?.get("article_id") as String?
                val articleTitle = arguments?.get("article_title") as String?
                val parentId = arguments?.get("parent_id") as String?
                val sendCommentParam = SendCommentParam(articleId, channelId, articleTitle, parentId, SendCommentParam.FROM_ARTICLE_REPLAY)
                val commentUserBean = CommentUserBean()
                // reply_name becomes the author name on the user bean handed to the dialog; the
                // callback argument is null.
                commentUserBean.mAuthorName = arguments?.get("reply_name") as String?
                ReplyCommentDialog.show(supportFragmentManager, commentUserBean, sendCommentParam, null)
                return true
            }
        }
        // Unknown methods return false and are not handled here.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fetch is cancelled on destroy, so its result is not delivered to Flutter after the
        // page is gone.
        commentsRequest?.dispose()
    }
}
