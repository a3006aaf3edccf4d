/*
 * A TypeToken subclass that gives Gson the generic type for UrlsBean.
 */
package web.bridge;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.web.UrlsBean;

public class UrlsBeanType extends TypeToken<UrlsBean> {
    public UrlsBeanType(UrlsRepository urlsRepository) {
    }
}
