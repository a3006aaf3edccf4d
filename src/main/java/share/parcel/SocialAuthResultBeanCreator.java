/*
 * Parcelable creator that reconstructs SocialAuthResultBean through its Parcel constructor and
 * hands out typed SocialAuthResultBean arrays of the requested length, initially null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

public final class SocialAuthResultBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialAuthResultBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialAuthResultBean[i];
    }
}
