package app.filter.popup;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.FilterBrandBean;

import java.util.List;

// Gson type of a brand list
public class BrandListType extends TypeToken<List<FilterBrandBean>> {
    /**
     * The fragment argument goes unused, and the instance exists only to supply its generic Type.
     */
    public BrandListType(FilterFragment fragment) {}
}
