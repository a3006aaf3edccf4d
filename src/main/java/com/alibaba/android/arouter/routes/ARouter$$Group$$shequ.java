/*
 * Fills ARouter's route table for the group "shequ" with four activity routes: a list, two detail
 * screens and a tag screen. None has typed parameters, and all have priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.android.community.bask.BaskListActivity;
import com.privinia.client.android.community.content.BaskDetailActivity;
import com.privinia.client.android.community.detail.ArticleDetailActivity;
import com.privinia.client.android.community.detail.TagDetailActivity;

import java.util.Map;

public class ARouter$$Group$$shequ implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path starts with the group as its first segment, and ARouter splits a path into group
    // and route by that segment.
    atlas.put("/shequ/bask_list", RouteMeta.build(RouteType.ACTIVITY, BaskListActivity.class, "/shequ/bask_list", "shequ", null, -1, 4));
    // Only this route carries the extra flag Integer.MIN_VALUE; the other three carry 4.
    atlas.put("/shequ/detail_shaiwu", RouteMeta.build(RouteType.ACTIVITY, BaskDetailActivity.class, "/shequ/detail_shaiwu", "shequ", null, -1, Integer.MIN_VALUE));
    atlas.put("/shequ/detail_shequ", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/shequ/detail_shequ", "shequ", null, -1, 4));
    atlas.put("/shequ/detail_tag", RouteMeta.build(RouteType.ACTIVITY, TagDetailActivity.class, "/shequ/detail_tag", "shequ", null, -1, 4));
  }
}
