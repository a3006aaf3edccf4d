/*
 * Lifecycle states of a dialog view; DismissTask sets Dismiss after its teardown callbacks run.
 */
package app.dialog.model;

public enum DialogState {
    Show,       //显示完成
    Showing,
    Dismiss,   //关闭完成
    Dismissing
}
