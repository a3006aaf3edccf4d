package com.privinia.client.bjxq.splash;

import android.os.Handler;

import app.loader.api.Loadable;
import ext.model.c_2;
import ext.model.d_2;
import ext.model.p_2;

public class LifecycleTimerTask implements Runnable, d_2, Loadable {
    public final Handler handler = new Handler();
    public Runnable task;

    public LifecycleTimerTask(p_2 lifecycleOwner) {
        lifecycleOwner.getLifecycle().a(this);
    }

    public void schedule(Runnable task, long delayMillis) {
        this.task = task;
        handler.postDelayed(this, delayMillis);
    }

    public void scheduleDefault(Runnable task) {
        schedule(task, 1000);
    }

    @Override
    public void e(p_2 owner) {
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }

    // The remaining lifecycle callbacks keep the observer's default behaviour.
    @Override
    public void a(p_2 owner) {
        c_2.a(this, owner);
    }

    @Override
    public void b(p_2 owner) {
        c_2.d(this, owner);
    }

    @Override
    public void c(p_2 owner) {
        c_2.c(this, owner);
    }

    @Override
    public void d(p_2 owner) {
        c_2.f(this, owner);
    }

    @Override
    public void f(p_2 owner) {
        c_2.e(this, owner);
    }
}
