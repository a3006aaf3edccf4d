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

    @Override
    public void init(Context context) {
    }

    public RouterRequest build(String path) {
        return new RouterRequest(ARouter.getInstance().build(path));
    }
}
