package app.bask.imagevideo;

/** The confirming button of a CommonDialog was tapped (the dialog has closed). */
public interface OnPositiveClickListener {
    /**
     * Called after dismiss; the dialog passed is the one that closed.
     */
    void onClick(BaseDialog dialog);
}
