package app.router.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import app.router.service.RouterRequest;

/**
 * The app's navigator (route /zrouter/navigator): builds ARouter requests by path.
 */
public class RouterService implements IProvider {

    /**
     * ARouter calls init once, when the provider is first fetched; this one keeps no state, so
     * there is nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    public RouterRequest build(String path) {
        // ARouter takes the group from the path's first segment: "/base/home" is looked up in
        // group "base".
        return new RouterRequest(ARouter.getInstance().build(path));
    }

    /** The navigation an intent asks for: its data is an app link (RP) naming the route; the link's query and the intent's extras go along. */
    public RouterRequest resolve(Intent intent) {
        android.net.Uri uri = intent.getData();
        // The extras are copied, so the query values put below land in the copy and not in the
        // intent.
        android.os.Bundle extras = intent.getExtras() == null ? new android.os.Bundle() : new android.os.Bundle(intent.getExtras());
        // An opaque uri (as mailto:x) has no query to read, and getQueryParameterNames throws on
        // one.
        if (uri != null && uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                // A query value replaces an extra of the same key; of a repeated key only the
                // first value is kept.
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        RouterRequest request = build(com.privinia.zzkit.base.RP.getAppScheme(uri));
        request.postcard.with(extras);
        return request;
    }
}
