/*
 * Parcelable creator that rebuilds Feature.Style.Colors from a Parcel and makes typed arrays for
 * unparceling lists of them.
 */
package feature.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.zzuifeature.library.Feature;

public final class ColorsCreator implements Parcelable.Creator<Feature.Style.Colors> {
    @Override
    public Feature.Style.Colors createFromParcel(Parcel source) {
        return new Feature.Style.Colors(source);
    }

    @Override
    public Feature.Style.Colors[] newArray(int size) {
        // The new array holds only nulls until the caller fills each slot.
        return new Feature.Style.Colors[size];
    }
}
