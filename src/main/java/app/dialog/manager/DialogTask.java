/*
 * Contract for queued dialogs: a tag for deduplication, show on an activity, and dismiss.
 */
package app.dialog.manager;

import androidx.fragment.app.FragmentActivity;

public interface DialogTask {

    String getTag();

    void show(FragmentActivity activity);

    void dismiss();
}
