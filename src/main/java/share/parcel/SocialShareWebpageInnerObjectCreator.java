/*
 * Rebuilds SocialShareWebpageInnerObject from a Parcel through its Parcel constructor; newArray
 * returns a typed array of the requested size, with every element initially null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;

public final class SocialShareWebpageInnerObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareWebpageInnerObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareWebpageInnerObject[i];
    }
}
