/*
 * Unparcels TargetMiniProgramReqBean through its Parcel constructor, and newArray allocates a
 * TargetMiniProgramReqBean array of the requested length whose slots are all null.
 */
package share.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;

public final class TargetMiniProgramReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new TargetMiniProgramReqBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new TargetMiniProgramReqBean[i];
    }
}
