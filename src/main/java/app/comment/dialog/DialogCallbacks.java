/*
 * Holds the callback a dialog uses to report hide toggles and pass a CommentBundle.
 */
package app.comment.dialog;

import comment.ui.CommentBundle;

public interface DialogCallbacks {

    public interface DialogCallback {

        public void onToggle(boolean hide);

        void onBundle(CommentBundle comment);
    }

}
