/*
 * Captures List<PhotoInfo> in a TypeToken subclass so Gson can parse a JSON array into PhotoInfo
 * objects.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class EditActivityPhotoListType2 extends TypeToken<List<PhotoInfo>> {

    public EditActivityPhotoListType2(BaskMediaEditActivity activity) {
        super();
    }
}
