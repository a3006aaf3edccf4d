/*
 * Gson type token for List<FilterBrandBean>, used by receiverAllBrandData.
 */
package app.filter.popup;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.FilterBrandBean;

import java.util.List;

class FilterBrandListType extends TypeToken<List<FilterBrandBean>> {
    FilterBrandListType(FilterBarFragment fragment) {
    }
}
