/*
 * Nests IdleCallback, which the display manager runs when a polled queue is empty.
 */
package app.dialog.manager;

public interface DialogQueueListener {

    interface IdleCallback {

        void onIdle();
    }
}
