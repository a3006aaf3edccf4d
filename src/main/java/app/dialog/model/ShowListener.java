package app.dialog.model;

/**
 * Told when a dialog has been shown.
 */
public interface ShowListener {
    /**
     * Called after the dialog is shown; it carries no dialog reference.
     */
    void onShow();
}
