/*
 * Gson TypeToken that captures the generic type List<PhotoInfo> for parsing JSON lists. Its
 * constructor ignores the activity argument.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class PhotoInfoListType extends TypeToken<List<PhotoInfo>> {

    public PhotoInfoListType(BaskImageBrowserActivity activity) {
    }
}
