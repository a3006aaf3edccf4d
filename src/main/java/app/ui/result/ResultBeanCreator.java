/*
 * Parcelable creator for ResultBean: it rebuilds an instance by passing the parcel to ResultBean's
 * constructor and makes typed arrays.
 */
package app.ui.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.compat.result.ResultBean;

public final class ResultBeanCreator
        implements Parcelable.Creator<ResultBean> {
    public ResultBean createFromParcel(Parcel parcel) {
        // The ResultBean constructor must read fields in the same order they were written to the
        // parcel.
        return new ResultBean(parcel);
    }

    public ResultBean[] newArray(int size) {
        return new ResultBean[size];
    }
}
