/*
 * Adds one provider entry to the caller's map. The entry is keyed by a fully qualified class-name
 * string rather than a path, so a lookup by that name finds the BaskServiceRouter meta for
 * /editor/bask_service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import app.bask.router.BaskServiceRouter;

import java.util.Map;

public class ARouter$$Providers$$module_editor implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.privinia.zzkit.provider.EditorService", RouteMeta.build(RouteType.PROVIDER, BaskServiceRouter.class, "/editor/bask_service", "editor", null, -1, Integer.MIN_VALUE));
  }
}
