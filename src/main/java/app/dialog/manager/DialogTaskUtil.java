/*
 * requestShow forwards to the manager's dismissDialog, which polls and shows the current
 * activity's next queued task.
 */
package app.dialog.manager;

@SuppressWarnings("unused")
public final class DialogTaskUtil {

    public static String getTag(DialogTask task) {
        return null;
    }

    public static void requestShow(DialogTask dialog) {
        DialogDisplayManager.getInstance().dismissDialog(dialog);
    }

}
