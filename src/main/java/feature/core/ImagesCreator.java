/*
 * Parcelable creator that rebuilds Feature.Style.Images from a Parcel and makes typed arrays for
 * unparceling lists of them.
 */
package feature.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.zzuifeature.library.Feature;

public final class ImagesCreator implements Parcelable.Creator<Feature.Style.Images> {
    @Override
    public Feature.Style.Images createFromParcel(Parcel source) {
        return new Feature.Style.Images(source);
    }

    @Override
    public Feature.Style.Images[] newArray(int size) {
        // The new array holds only nulls until the caller fills each slot.
        return new Feature.Style.Images[size];
    }
}
