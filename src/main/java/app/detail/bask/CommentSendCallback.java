/*
 * Passes comment parameters from the comment dialog to the fragment's pushNewComment, which adds
 * user fields and sends the comment to the page.
 */
package app.detail.bask;

import comment.submit.callback.ParamsCallback;

import java.util.Map;

public class CommentSendCallback implements ParamsCallback {

    public final BaskDetailFragment fragment;

    public CommentSendCallback(BaskDetailFragment baskDetailFragment) {
        this.fragment = baskDetailFragment;
    }

    @Override
    public void onParams(Map<String, String> params) {
        fragment.pushNewComment(params);

    }
}
