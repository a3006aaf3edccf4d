/*
 * Fills ARouter's route table for the group "base" with three activity routes (home, permission
 * intro and splash). Each has no typed parameters, priority -1 and extra flag 4.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.bjxq.compliance.PermissionIntroduceActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.splash.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key equals the path given to RouteMeta, and the first segment of that path names the
    // group.
    atlas.put("/base/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/base/home", "base", null, -1, 4));
    atlas.put("/base/permission_intro", RouteMeta.build(RouteType.ACTIVITY, PermissionIntroduceActivity.class, "/base/permission_intro", "base", null, -1, 4));
    atlas.put("/base/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/base/splash", "base", null, -1, 4));
  }
}
