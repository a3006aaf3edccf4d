/*
 * Serializable record of one face entry: its image resource, index and title.
 */
package editor.view.listeners.face;

import java.io.Serializable;

public class FaceItem implements Serializable {

    public static int Del_Type = -1;

    public static final long serialVersionUID = 1L;

    public int imageResId;

    public int index;

    public String title;

}
