/*
 * Rebuilds SocialShareImageObject from a Parcel by passing it to the Parcel constructor; newArray
 * returns a typed array of the given size, all null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareImageObject;

public final class SocialShareImageObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareImageObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareImageObject[i];
    }
}
