package app.router.service;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * One navigation being built: the ARouter postcard for a path, to fill with extras and navigate.
 */
public class RouterRequest {
    /**
     * Callers add their own extras on the postcard and navigate with it.
     */
    public final Postcard postcard;

    public RouterRequest(Postcard postcard) {
        this.postcard = postcard;
    }
}
