/*
 * Declares a marker interface in the animation package with no members.
 */
package app.dialog.anim;

public interface DialogMarker {
}
