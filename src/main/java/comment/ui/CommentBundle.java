package comment.ui;

import android.os.Bundle;

/**
 * Builds from a caller's Bundle, or from an empty one when none is given.
 */
public class CommentBundle {

    public CommentBundle(Bundle bundle, String articleId) {

        // The copy is created but not kept.
        Bundle copy;
        // A null bundle yields an empty Bundle rather than passing null on.
        if (bundle != null) {
            copy = new Bundle(bundle);
        } else {
            copy = new Bundle();
        }

    }
}
