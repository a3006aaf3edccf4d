/*
 * Gson type token capturing ResponseBean<List<ViewHolderBean>>, so a generic response keeps its
 * element type when parsed.
 */
package app.home.data;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.lego.base.ResponseBean;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.List;

public class ResponseViewHolderListToken extends TypeToken<ResponseBean<List<ViewHolderBean>>> {
    public ResponseViewHolderListToken(ComponentRepository parser) {}
}
