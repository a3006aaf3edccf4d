package app.ext

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam
import comment.submit.callback.ParamsCallback
import common.util.DensityUtil

/** The string at key of a detail page's JSON ("" where missing). */
fun JsonObject?.getJsonString(key: String): String = DensityUtil.getString(this, key)

/** The object at key of a detail page's JSON, or null. */
fun JsonObject?.getJsonObject(key: String): JsonObject? = DensityUtil.getJsonObject(this, key)

/** Opens an article's comment list (CommentActivity), at a comment when anchorId is given. */
fun followArticle(context: Context?, articleId: String?, channelId: String?, anchorId: String?) {
    // Every argument is passed on unchanged, nulls included.
    DensityUtil.openComment(context, articleId, channelId, anchorId)
}

/** Opens the comment input sheet for an article; callback gets the sent comment's params. */
fun showCommentDialog(fm: FragmentManager?, param: SendCommentParam, user: CommentUserBean?, callback: ParamsCallback?) {
    // Every argument is passed on unchanged, nulls included.
    DensityUtil.showCommentDialog(fm, param, user, callback)
}
