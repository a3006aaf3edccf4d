/*
 * Ties a RichTextToolbar click listener to the publish fragment passed in at construction.
 */
package app.album.video;

import com.privinia.client.android.editor.view.RichTextToolbar;

public class RichTextToolbarListener implements RichTextToolbar.ToolbarClickListener {
    public final BaskPublishFragment fragment;

    public RichTextToolbarListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }
}
