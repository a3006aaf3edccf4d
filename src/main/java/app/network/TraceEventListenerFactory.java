package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

import o.K;
import o.i_2;
import o.z;

/**
 * Gives each call a listener with a unique, increasing id, starting at 1.
 */
public final class TraceEventListenerFactory implements z.a_2 {

    /**
     * AtomicLong keeps the ids unique even when calls start on several threads at once.
     */
    public final AtomicLong idGenerator = new AtomicLong(1L);

    @NonNull
    @Override
    public z create(@NonNull i_2 call) {
        return new ApiCallListener(idGenerator.getAndIncrement(), ((K) call).e.a, System.nanoTime());
    }

}
