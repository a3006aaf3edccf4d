/*
 * Registers the three editor-group routes into a caller-supplied map keyed by path, so ARouter can
 * resolve each path string to its target class and route type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.client.android.editor.pub.MyPubActivity;

import app.bask.router.BaskServiceRouter;

import java.util.Map;

public class ARouter$$Group$$editor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // BaskServiceRouter is also listed in the module_editor provider group under a class-name key;
    // both entries carry the path /editor/bask_service.
    atlas.put("/editor/bask_service", RouteMeta.build(RouteType.PROVIDER, BaskServiceRouter.class, "/editor/bask_service", "editor", null, -1, Integer.MIN_VALUE));
    atlas.put("/editor/image_browser", RouteMeta.build(RouteType.ACTIVITY, BaskImageBrowserActivity.class, "/editor/image_browser", "editor", null, -1, Integer.MIN_VALUE));
    atlas.put("/editor/my_pub", RouteMeta.build(RouteType.ACTIVITY, MyPubActivity.class, "/editor/my_pub", "editor", null, -1, Integer.MIN_VALUE));
  }
}
