package app.detail.dianping;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer {

    public final DianPingDetailFragment host;

    public BooleanConsumer(DianPingDetailFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (DianPingDetailFragment.getPageStatusLayout(host) != null) {
            DianPingDetailFragment.getPageStatusLayout(host).reset();
        }
    }

}
