/*
 * Ignores whatever value it receives and, when the host fragment has a page status view, switches
 * it to the network-error state.
 */
package app.detail.dianping;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer {

    public final DianPingDetailFragment host;

    public BooleanConsumer(DianPingDetailFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (host.pageStatus != null) {
            host.pageStatus.showNetError();
        }
    }

}
