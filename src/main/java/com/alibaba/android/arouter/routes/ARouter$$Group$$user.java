/*
 * Registers the group "user" with its single route, the user home activity, when ARouter first
 * loads the group. The route has no typed parameters, priority -1 and extra flag 4.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.android.module_user.ui.UserHomeActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/user_home", RouteMeta.build(RouteType.ACTIVITY, UserHomeActivity.class, "/user/user_home", "user", null, -1, 4));
  }
}
