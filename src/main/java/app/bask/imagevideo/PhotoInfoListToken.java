/*
 * Gson type token for List<PhotoInfo>, so the full generic list type can be passed to Gson despite
 * type erasure.
 */
package app.bask.imagevideo;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import java.util.List;

public class PhotoInfoListToken extends TypeToken<List<PhotoInfo>> {
    public PhotoInfoListToken(ImageBrowserActivity activity) {
    }
}
