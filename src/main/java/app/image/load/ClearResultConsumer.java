package app.image.load;

import common.util.DensityUtil;

import j.b.d.c_2;

/**
 * Runs the second cache call once the boolean is emitted; the value itself is not used.
 */
public class ClearResultConsumer implements c_2 {
    public ClearResultConsumer(ImageLoader imageLoader) {
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        g.c.a.b_2.a(DensityUtil.appContext).b();
    }
}
