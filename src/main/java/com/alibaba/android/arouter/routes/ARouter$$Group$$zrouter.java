/*
 * Adds the three zrouter-group routes to the caller's path-keyed map, each as a PROVIDER entry
 * with priority -1 and 9 passed as the extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.router.impl.RouterService;
import app.modules.core.router.service.impl.ActivityManagerServiceProvider;
import app.modules.core.router.service.impl.SchedulerServiceProvider;

import java.util.Map;

public class ARouter$$Group$$zrouter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under the same key, so if another group also wrote
    // /zrouter/navigator, whichever loadInto ran last would win.
    atlas.put("/zrouter/navigator", RouteMeta.build(RouteType.PROVIDER, RouterService.class, "/zrouter/navigator", "zrouter", null, -1, 9));
    atlas.put("/zrouter/service/activityManager", RouteMeta.build(RouteType.PROVIDER, ActivityManagerServiceProvider.class, "/zrouter/service/activitymanager", "zrouter", null, -1, 9));
    atlas.put("/zrouter/service/scheduler", RouteMeta.build(RouteType.PROVIDER, SchedulerServiceProvider.class, "/zrouter/service/scheduler", "zrouter", null, -1, 9));
  }
}
