/*
 * Adds nothing, so it behaves exactly like CommentSubmitPresenter's submit flow.
 */
package app.lib.module.comment.ui.submit.impl;

import comment.submit.CommentSubmitPresenter;

public class DefaultCommentSubmitPresenter extends CommentSubmitPresenter {
}
