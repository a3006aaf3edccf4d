/*
 * OkHttp asks for one listener per Call, so each request gets an ApiCallListener with an atomic id
 * starting at 1, its URL and the current nanoTime.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;

public final class TraceEventListenerFactory implements EventListener.Factory {

    public final AtomicLong idGenerator = new AtomicLong(1L);

    @NonNull
    @Override
    public EventListener create(@NonNull Call call) {
        return new ApiCallListener(idGenerator.getAndIncrement(), call.request().url(), System.nanoTime());
    }

}
