package app.dialog.manager;

import c.o.a.E;

/**
 * A unit the display manager queues per activity and shows one at a time.
 */
public interface DialogTask {

    String getTag();

    void show(E activity);

    void dismiss();
}
