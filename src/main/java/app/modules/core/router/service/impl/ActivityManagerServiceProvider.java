package app.modules.core.router.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The activity manager service (route /zrouter/service/activitymanager) of the router module; no page of the app asks for it.
 */
public class ActivityManagerServiceProvider implements IProvider {
    /**
     * ARouter calls init when it first builds this provider; there is nothing to set up.
     */
    @Override
    public void init(Context context) {
    }
}
