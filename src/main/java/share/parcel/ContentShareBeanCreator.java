/*
 * Unparcels ContentShareBean by passing the Parcel to its constructor, and newArray returns a
 * ContentShareBean array of the requested length with null entries.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.ContentShareBean;

public final class ContentShareBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ContentShareBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ContentShareBean[i];
    }
}
