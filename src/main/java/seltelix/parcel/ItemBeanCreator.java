/*
 * Parcelable creator for ItemBean. createFromParcel hands the Parcel to ItemBean's Parcel
 * constructor, which reads the fields in the order that constructor defines. newArray returns an
 * ItemBean array of the requested size whose elements are all null, typed as Object[] because the
 * Creator is used raw.
 */
package seltelix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.utilebar.bean.ItemBean;

/**
 * 从 Parcel 生成 ItemBean 对象和数组
 */
public final class ItemBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ItemBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ItemBean[size];
    }

}
