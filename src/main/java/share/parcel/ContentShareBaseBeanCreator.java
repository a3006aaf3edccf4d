/*
 * Parcelable creator for ContentShareBaseBean: it rebuilds a bean through the class's Parcel
 * constructor and allocates typed arrays whose slots start null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;

public final class ContentShareBaseBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ContentShareBaseBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ContentShareBaseBean[i];
    }
}
