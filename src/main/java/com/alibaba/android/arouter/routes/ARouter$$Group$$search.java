/*
 * Fills ARouter's route table for the group "search" with two activity routes, the search input
 * screen and the result screen. Each has no typed parameters, priority -1 and extra flag 4.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both paths share one group, so a single load registers both.
    atlas.put("/search/common_search", RouteMeta.build(RouteType.ACTIVITY, SearchInputActivity.class, "/search/common_search", "search", null, -1, 4));
    atlas.put("/search/common_search_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/search/common_search_result", "search", null, -1, 4));
  }
}
