/*
 * Parcelable creator that rebuilds SocialShareTextObject through its Parcel constructor and
 * allocates SocialShareTextObject arrays of the requested length, with null entries.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;

public final class SocialShareTextObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareTextObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareTextObject[i];
    }
}
