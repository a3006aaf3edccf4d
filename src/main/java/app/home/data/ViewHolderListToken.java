/*
 * Gson type token capturing List<ViewHolderBean> so parsing yields typed holder beans.
 */
package app.home.data;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.List;

public class ViewHolderListToken extends TypeToken<List<ViewHolderBean>> {
    public ViewHolderListToken(ComponentRepository parser) {}
}
