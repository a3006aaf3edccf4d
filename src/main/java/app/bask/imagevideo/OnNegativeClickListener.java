package app.bask.imagevideo;

/** The cancelling button of a CommonDialog was tapped (the dialog has closed). */
public interface OnNegativeClickListener {
    /**
     * Called after dismiss; the dialog passed is the one that closed.
     */
    void onClick(BaseDialog dialog);
}
