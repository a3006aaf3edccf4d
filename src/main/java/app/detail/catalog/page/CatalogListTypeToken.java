/*
 * Gson TypeToken subclass whose getType returns the full List<DetailPageCatalogBean> type, which
 * erasure would otherwise lose.
 */
package app.detail.catalog.page;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;

import java.util.List;

public class CatalogListTypeToken extends TypeToken<List<DetailPageCatalogBean>> {

    public CatalogListTypeToken(BaseCatalogFragment fragment) {
    }
}
