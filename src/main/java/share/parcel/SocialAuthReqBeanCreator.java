/*
 * Rebuilds SocialAuthReqBean from a Parcel via its Parcel constructor; newArray returns a
 * SocialAuthReqBean array of the given size, with every slot null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;

public final class SocialAuthReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialAuthReqBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialAuthReqBean[i];
    }
}
