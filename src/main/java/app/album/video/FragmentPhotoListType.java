/*
 * Subclasses Gson's TypeToken to carry the generic type List<PhotoInfo> for JSON parsing.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class FragmentPhotoListType extends TypeToken<List<PhotoInfo>> {

    public FragmentPhotoListType(BaskPublishFragment fragment) {
        super();
    }
}
