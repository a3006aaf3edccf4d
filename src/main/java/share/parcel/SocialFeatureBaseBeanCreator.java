/*
 * Unparcels SocialFeatureBaseBean by calling its Parcel constructor, while newArray allocates a
 * SocialFeatureBaseBean array of the requested length with null slots.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialFeatureBaseBean;

public final class SocialFeatureBaseBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SocialFeatureBaseBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new SocialFeatureBaseBean[i];
    }
}
