/*
 * Delivers each value once per observer, as an event instead of a state. Every observer is wrapped
 * in a PendingObserver and tracked in a synchronized list. setValue marks all wrappers pending
 * before LiveData dispatches, and a wrapper forwards only when it can clear its flag. A value that
 * was set before an observer subscribed, or redelivered when its lifecycle restarts, is swallowed.
 * A value set while an observer is inactive is still delivered once when it becomes active.
 */
package app.livedata;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PublishLiveData<T> extends LiveData<T> {

    /**
     * Holds the wrappers, not the callers' observers, so setValue can flag them and removeObserver
     * can find them. Iteration must hold the list's lock.
     */
    public final List<PendingObserver<T>> observers = Collections.synchronizedList(new LinkedList<PendingObserver<T>>());

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        //如果有活动的观察者，意味着有多个观察者，打印警告
        if (hasActiveObservers()) {
            Log.w("PublishLiveData", "Multiple observers registered but only one will be notified of changes.");
        }
        // A new wrapper starts not pending, so the current value LiveData replays on subscribe
        // does not reach the observer.
        PendingObserver<T> pending = new PendingObserver<>(observer);
        observers.add(pending);
        super.observe(owner, pending);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // LiveData only knows the wrappers, so for a raw observer this call finds nothing and the
        // matching wrappers are removed below.
        super.removeObserver(observer);
        // Only wrappers are tracked, so a raw observer passed here is matched to its wrappers.
        if (observer instanceof PublishLiveData.PendingObserver) {
            observers.remove(observer);
        } else {
            List<PendingObserver<T>> matched = new LinkedList<>();
            // The lock guards iteration over the synchronized list. Matches are collected first
            // and removed after the lock is released, so the list is never changed while it is
            // being walked.
            synchronized (observers) {
                for (PendingObserver<T> pending : observers) {
                    if (pending.observer == observer) {
                        matched.add(pending);
                    }
                }
            }
            for (PendingObserver<T> pending : matched) {
                super.removeObserver(pending);
                observers.remove(pending);
            }
        }
    }

    @Override
    public void setValue(T value) {
        // Flags are raised before super.setValue dispatches, so the dispatch it triggers passes
        // through each wrapper. postValue also ends in setValue, so posted values are flagged too.
        for (PendingObserver<T> pending : observers) {
            pending.pending.set(true);
        }
        super.setValue(value);
    }


    /**
     * Pairs an observer with its own pending flag; the flag is an AtomicBoolean so checking and
     * clearing it is one step.
     */
    static class PendingObserver<T> implements Observer<T> {
        public final AtomicBoolean pending = new AtomicBoolean(false);
        public final Observer<? super T> observer;

        public PendingObserver(Observer<? super T> observer) {
            this.observer = observer;
        }

        //onChanged 方法，在没有新数据的时候不会通知 Observer
        @Override
        public void onChanged(@Nullable T t) {
            // Only a true flag is cleared and forwarded. A second dispatch of the same value finds
            // it false and is dropped until setValue raises it again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        }
    }
}
