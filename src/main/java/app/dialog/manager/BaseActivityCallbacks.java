/*
 * Gives empty bodies to the lifecycle callbacks a subclass does not need. This leaves
 * onActivityCreated, onActivityResumed and onActivityDestroyed abstract, so DialogDisplayManager
 * implements only those three.
 */
package app.dialog.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The platform calls the Pre and Post hooks only on API level 29 and above.
     */
    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) { }

    /**
     * Started, Paused, Stopped and SaveInstanceState have no default in the interface, so these
     * empty overrides let subclasses omit them.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) { }

    @Override
    public void onActivityPostStarted(@NonNull Activity activity) { }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) { }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) { }

    @Override
    public void onActivityPaused(@NonNull Activity activity) { }

    @Override
    public void onActivityPostPaused(@NonNull Activity activity) { }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) { }

    @Override
    public void onActivityStopped(@NonNull Activity activity) { }

    @Override
    public void onActivityPostStopped(@NonNull Activity activity) { }

    @Override
    public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityPreDestroyed(Activity activity) { }

    @Override
    public void onActivityPostDestroyed(Activity activity) { }
}
