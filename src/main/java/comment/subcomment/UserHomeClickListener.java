/*
 * Click handler for a reply's avatar. It opens the user home route for the comment's user id
 * through the app router, then reports the click to the analytics tracker.
 */
package comment.subcomment;

import android.text.TextUtils;
import android.view.View;

import app.router.RouterManager;
import app.router.impl.RouterService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

public class UserHomeClickListener implements View.OnClickListener {
    public final CommentItemBean comment;

    public UserHomeClickListener(SubCommentAdapter.CommentViewHolder holder, CommentItemBean comment) {
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Comments without a user id do nothing beyond the tracking call, which runs in both
        // cases.
        if (!TextUtils.isEmpty(comment.getUser_privinia_id())) {
            ((RouterService) RouterManager.getRouter()).build("/user/user_home").postcard
                    .withString("", comment.getUser_privinia_id()).navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
