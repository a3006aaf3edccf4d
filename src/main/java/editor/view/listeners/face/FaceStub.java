/*
 * Declares an empty class with no fields or methods.
 */
package editor.view.listeners.face;

public class FaceStub {
}
