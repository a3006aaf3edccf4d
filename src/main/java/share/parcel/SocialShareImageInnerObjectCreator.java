/*
 * Parcelable creator for SocialShareImageInnerObject: each instance is rebuilt through the class's
 * Parcel constructor, and arrays are allocated with the requested length and null entries.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;

public final class SocialShareImageInnerObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareImageInnerObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareImageInnerObject[i];
    }
}
