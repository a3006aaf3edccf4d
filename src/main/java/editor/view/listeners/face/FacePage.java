/*
 * Serializable group of face items that make up one page.
 */
package editor.view.listeners.face;

import java.io.Serializable;
import java.util.List;

public class FacePage implements Serializable {

    public static final long serialVersionUID = -5016588086937847175L;

    public List<FaceItem> items;

}
