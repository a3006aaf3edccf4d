/*
 * Parcelable creator that rebuilds SocialAuthGotWXCodeBean from a Parcel through its Parcel
 * constructor and allocates typed arrays of the requested length, all null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialAuthGotWXCodeBean;

public final class SocialAuthGotWXCodeBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialAuthGotWXCodeBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialAuthGotWXCodeBean[i];
    }
}
