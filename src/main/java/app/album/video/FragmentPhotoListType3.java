/*
 * Subclasses Gson's TypeToken so the generic type List<PhotoInfo> survives erasure for JSON
 * parsing.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class FragmentPhotoListType3 extends TypeToken<List<PhotoInfo>> {

    public FragmentPhotoListType3(BaskPublishFragment fragment) {
        super();
    }
}
