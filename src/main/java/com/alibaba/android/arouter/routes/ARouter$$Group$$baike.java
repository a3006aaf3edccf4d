/*
 * Fills ARouter's route table for the group "baike" when ARouter first loads that group. Each path
 * maps to an activity class, with no typed parameters and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;
import com.privinia.core.module_wiki.series.WikiSeriesActivity;

import app.product.price.ProductDetailActivity;

import java.util.Map;

public class ARouter$$Group$$baike implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/baike/wiki_activity_brand_filter", RouteMeta.build(RouteType.ACTIVITY, WikiFilterActivity.class, "/baike/wiki_activity_brand_filter", "baike", null, -1, 4));
    // The product detail route carries the extra flag Integer.MIN_VALUE, unlike the 4 on the other
    // two, so code that reads the postcard's extra can tell it apart.
    atlas.put("/baike/wiki_product_detail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/baike/wiki_product_detail", "baike", null, -1, Integer.MIN_VALUE));
    atlas.put("/baike/wiki_activity_series", RouteMeta.build(RouteType.ACTIVITY, WikiSeriesActivity.class, "/baike/wiki_activity_series", "baike", null, -1, 4));
  }
}
