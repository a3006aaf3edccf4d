package editor.view.listeners.face;

/**
 * {@link com.privinia.client.android.editor.view.faceview.Workspace} 监听器
 */
public interface FaceWorkspaceListener {
}
