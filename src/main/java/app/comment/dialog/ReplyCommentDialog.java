/*
 * Shows the comment input dialog as a reply, with the target user's name in its header. The static
 * show stores the user in the arguments under "data". It then hands the fragment manager, send
 * parameters, user and callback to the inherited show. The reply header is inflated into the
 * container the base dialog supplies.
 */
package app.comment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;

import comment.submit.callback.ParamsCallback;

public class ReplyCommentDialog extends BaskDialog {

    public CommentUserBean userBean;
    public TextView userNameView;

    public static void show(FragmentManager fragmentManager, CommentUserBean user, SendCommentParam param, ParamsCallback paramsCallback) {
        Bundle args = new Bundle();
        // With a null user nothing is stored, so userBean stays null and the name label is left
        // blank.
        if (user != null) {
            args.putParcelable("data", user);
        }
        ReplyCommentDialog reply = new ReplyCommentDialog();
        reply.setArguments(args);
        reply.show(fragmentManager, param, user, paramsCallback);
    }

    @Override
    public void requestShowKeyboard() {
        // The keyboard call is posted to the input view's queue, so it runs after the current
        // pass. The user and name label are refreshed here as well, so the name shows whichever of
        // this method and onViewCreated runs first.
        inputView.post(this::showKeyboard);
        if (getArguments() != null) {
            userBean = getArguments().getParcelable("data");
        }

        if (userNameView != null && userBean != null) {
            userNameView.setText(userBean.mAuthorName);
        }

    }

    @Override
    public void addTopToolLayout(ViewGroup container) {
        getLayoutInflater().inflate(R.layout.reply_comment_dialog_top, container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            userBean = getArguments().getParcelable("data");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameView = view.findViewById(R.id.tvReplyUser);
        if (userBean != null) {
            userNameView.setText(userBean.mAuthorName);
        }
    }
}
