/*
 * Gives Gson the generic type List<ImgPlatformBean> through getType(); the handler passed to the
 * constructor is not stored.
 */
package g.l.j.s.jsbridge;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.detail_js.bean.ImgPlatformBean;

import java.util.List;

/**
 * 图片平台列表的Gson类型令牌。
 */
public class ImgPlatformListToken extends TypeToken<List<ImgPlatformBean>> {

    public ImgPlatformListToken(JsBridgeHandler handler) {
    }
}
