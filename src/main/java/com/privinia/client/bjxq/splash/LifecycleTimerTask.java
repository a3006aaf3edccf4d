/*
 * Runs one delayed Runnable on a Handler and drops it once the observed lifecycle is destroyed.
 * The constructor registers the instance as a lifecycle observer, and schedule stores the task and
 * posts this object itself. When the delay ends, run forwards to the stored task, and onDestroy
 * removes any post of this object still pending.
 */
package com.privinia.client.bjxq.splash;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.loader.api.Loadable;

public class LifecycleTimerTask implements Runnable, DefaultLifecycleObserver, Loadable {
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * tasks run on that thread.
     */
    public final Handler handler = new Handler();
    public Runnable task;

    public LifecycleTimerTask(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * A second call replaces the task but leaves earlier posts queued, so each pending post runs
     * whichever task was stored last.
     */
    public void schedule(Runnable task, long delayMillis) {
        this.task = task;
        handler.postDelayed(this, delayMillis);
    }

    public void scheduleDefault(Runnable task) {
        schedule(task, 1000);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // removeCallbacks(this) removes every pending post of this instance, so the task cannot
        // fire after the owner is destroyed.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // The task is null if run is invoked before schedule.
        if (task != null) {
            task.run();
        }
    }

    // The remaining lifecycle callbacks keep the observer's default behaviour.
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
