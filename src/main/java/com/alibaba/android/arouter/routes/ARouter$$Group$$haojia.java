/*
 * Registers the single route of the group "haojia", its detail activity, with priority -1 and
 * extra flag Integer.MIN_VALUE, when ARouter first loads that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.main.detail.coupon.HaojiaDetailActivity;

import java.util.Map;

public class ARouter$$Group$$haojia implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/haojia/detail", RouteMeta.build(RouteType.ACTIVITY, HaojiaDetailActivity.class, "/haojia/detail", "haojia", null, -1, Integer.MIN_VALUE));
  }
}
