/*
 * Subclasses Gson's TypeToken to capture the generic type List<PhotoInfo>, so JSON arrays can be
 * deserialized into PhotoInfo lists.
 */
package app.bask.editor;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

/**
 * Gson 反序列化 List<PhotoInfo> 用的 TypeToken
 */
public class PhotoInfoListTypeToken extends TypeToken<List<PhotoInfo>> {

    public PhotoInfoListTypeToken(VideoCopyDialog dialog) {
    }
}
