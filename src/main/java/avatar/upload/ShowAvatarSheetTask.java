/*
 * Runnable that shows the avatar bottom sheet on the picker's activity, passing itself inside a
 * SheetListenerAdapter so the sheet can reach the picker; failures are only printed.
 */
package avatar.upload;

public class ShowAvatarSheetTask implements Runnable {
    public final AvatarPicker picker;

    public ShowAvatarSheetTask(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        try {
            new AvatarSheetDialog(new SheetListenerAdapter(this))
                    .show(picker.activity.getSupportFragmentManager(), "ChangeAvatarBottomSheetDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
