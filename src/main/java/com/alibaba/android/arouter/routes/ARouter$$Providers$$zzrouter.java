/*
 * Fills the caller's provider map with three entries keyed by class-name strings. Each entry
 * carries the same class, group, priority and extra value that the zrouter route group registers
 * for that service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import app.router.impl.RouterService;
import app.modules.core.router.service.impl.ActivityManagerServiceProvider;
import app.modules.core.router.service.impl.SchedulerServiceProvider;

import java.util.Map;

public class ARouter$$Providers$$zzrouter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key names a class in a different package from RouterService, the class actually built
    // into the meta, so a lookup by that name returns a RouterService route.
    providers.put("com.privinia.core.zzrouter.navigator.impl.ZRouterImpl", RouteMeta.build(RouteType.PROVIDER, RouterService.class, "/zrouter/navigator", "zrouter", null, -1, 9));
    providers.put("com.privinia.core.zzrouter.service.impl.ActivityManagerImpl", RouteMeta.build(RouteType.PROVIDER, ActivityManagerServiceProvider.class, "/zrouter/service/activityManager", "zrouter", null, -1, 9));
    providers.put("com.privinia.core.zzrouter.service.impl.SchedulerImpl", RouteMeta.build(RouteType.PROVIDER, SchedulerServiceProvider.class, "/zrouter/service/scheduler", "zrouter", null, -1, 9));
  }
}
