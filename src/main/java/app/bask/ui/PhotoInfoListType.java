package app.bask.ui;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

/**
 * PhotoInfoListType：PhotoInfo 列表的 Gson 类型令牌
 */
public final class PhotoInfoListType extends TypeToken<List<PhotoInfo>> {
}
