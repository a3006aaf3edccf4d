/*
 * Rebuilds CommentUserBean instances from a Parcel through the CommentUserBean Parcel constructor,
 * and creates CommentUserBean arrays for unparceling.
 */
package comment.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;

public final class CommentUserBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new CommentUserBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Typed as CommentUserBean[], so callers can cast the result to that type.
        return new CommentUserBean[size];
    }
}
