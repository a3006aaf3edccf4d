/*
 * Parcelable creator that rebuilds Workspace saved state from a parcel and allocates arrays of it.
 */
package editor.view.listeners.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.editor.view.faceview.Workspace;

public final class FaceSavedStateCreator implements Parcelable.Creator {
    @Override
    public Workspace.SavedState createFromParcel(Parcel in) {
        return new Workspace.SavedState(in);
    }

    @Override
    public Workspace.SavedState[] newArray(int size) {
        // Every element starts null.
        return new Workspace.SavedState[size];
    }
}
