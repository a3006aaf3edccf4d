/*
 * Unparcels SocialShareMiniProgramObject via its Parcel constructor, and newArray allocates a
 * SocialShareMiniProgramObject array of the requested length whose entries all start null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramObject;

public final class SocialShareMiniProgramObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareMiniProgramObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareMiniProgramObject[i];
    }
}
