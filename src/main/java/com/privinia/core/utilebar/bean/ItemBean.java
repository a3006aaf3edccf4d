/*
 * Carries a final count text and checked flag across a Parcel, and the Parcel constructor must
 * read them in the order writeToParcel writes them: string, then byte.
 */
package com.privinia.core.utilebar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import seltelix.parcel.ItemBeanCreator;

public class ItemBean implements Parcelable {
    public final String count;
    public final boolean checked;

    public ItemBean(String count, boolean checked) {
        this.count = count;
        this.checked = checked;
    }

    public ItemBean(Parcel in) {
        count = in.readString();
        // Any nonzero byte reads back as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<ItemBean> CREATOR = new ItemBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
