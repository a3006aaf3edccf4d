/*
 * Carries the sheet task so the dialog's click handler can reach its picker.
 */
package avatar.upload;

public class SheetListenerAdapter implements AvatarSheetDialog.SheetListener {
    public final ShowAvatarSheetTask task;

    public SheetListenerAdapter(ShowAvatarSheetTask task) {
        this.task = task;
    }

}
