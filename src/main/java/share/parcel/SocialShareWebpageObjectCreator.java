/*
 * Parcelable creator for SocialShareWebpageObject: each object is rebuilt by passing the Parcel to
 * its constructor, and typed arrays of the given length start null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;

public final class SocialShareWebpageObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareWebpageObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareWebpageObject[i];
    }
}
