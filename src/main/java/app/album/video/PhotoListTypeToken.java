/*
 * Gson type token for List<PhotoInfo>; the fragment argument is ignored.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class PhotoListTypeToken extends TypeToken<List<PhotoInfo>> {
    public PhotoListTypeToken(AlbumPhotoFragment host) {
    }
}
