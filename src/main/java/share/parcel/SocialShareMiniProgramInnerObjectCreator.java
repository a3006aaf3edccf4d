/*
 * Parcelable creator that reconstructs SocialShareMiniProgramInnerObject through its Parcel
 * constructor and allocates typed arrays of that class whose length is the requested size, every
 * slot null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;

public final class SocialShareMiniProgramInnerObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareMiniProgramInnerObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialShareMiniProgramInnerObject[i];
    }
}
