/*
 * Queues dialog tasks per FragmentActivity and shows them one at a time on the activity last
 * created or resumed. On resume it polls that activity's queue when no dialog is recorded as
 * active there. dismissDialog moves on to the next queued task, and once a queue is empty the idle
 * callbacks run. Destroying an activity drops its queue and its active entry.
 */
package app.dialog.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class DialogDisplayManager extends BaseActivityCallbacks implements DialogQueueListener {

    public static final String TAG = "g.l.d.q.c.d";
    public static boolean DEBUG;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that only once.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final DialogDisplayManager INSTANCE = new DialogDisplayManager();
    }

    public static DialogDisplayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DialogDisplayManager() {
    }

    public final Map<FragmentActivity, DialogQueue> activityQueues = new HashMap<>();
    /**
     * Active task per activity; a null value means none is showing, which lets onActivityResumed
     * poll the queue.
     */
    public final Map<FragmentActivity, DialogTask> activeDialogs = new HashMap<>();
    public final List<IdleCallback> idleCallbacks = new LinkedList<>();
    public FragmentActivity currentActivity;

    /**
     * Queue keyed by tag, where a task whose tag is already queued replaces that entry in place
     * instead of being added twice; for example, [A(t1), B(t2)] plus C(t1) gives [C, B]. Tasks
     * with a null tag are never indexed, so each one is appended.
     */
    private static class DialogQueue extends LinkedList<DialogTask> {
        public final Map<String, DialogTask> tagIndex = new LinkedHashMap<>();

        @Override
        public boolean add(DialogTask dialog) {
            if (dialog == null) {
                return false;
            }
            String tag = tagOf(dialog);
            DialogTask existing = tagIndex.get(tag);
            if (existing == null) {
                super.add(dialog);
                if (tag != null) {
                    tagIndex.put(tag, dialog);
                }
            } else {
                int index = this.indexOf(existing);
                if (index < 0 || index >= size()) {
                    super.addLast(dialog);
                    tagIndex.put(tag, dialog);
                } else {
                    super.set(index, dialog);
                    tagIndex.put(tag, dialog);
                }
            }
            return true;
        }

        @Override
        public void add(int index, DialogTask dialog) {
            String tag = tagOf(dialog);
            DialogTask existing = tagIndex.get(tag);
            if (existing == null) {
                super.add(index, dialog);
                if (tag != null) {
                    tagIndex.put(tag, dialog);
                }
            } else {
                this.add(dialog);
            }
        }

        public final String tagOf(DialogTask dialog) {
            return dialog != null ? dialog.getTag() : null;
        }

        @Override
        public boolean remove(Object object) {
            if (object instanceof DialogTask) {
                tagIndex.remove(this.tagOf((DialogTask) object));
            }
            return super.remove(object);
        }

        @Override
        public DialogTask remove(int index) {
            DialogTask removed = super.remove(index);
            tagIndex.remove(this.tagOf(removed));
            return removed;
        }
    }

    /**
     * Removes and returns the head of the current activity's queue. Returns null when there is no
     * current activity, no queue, or an empty queue; only the empty case runs the idle callbacks.
     */
    public final DialogTask pollNextDialog() {
        if (currentActivity == null) {
            return null;
        }
        DialogQueue queue = activityQueues.get(currentActivity);
        if (queue == null) {
            return null;
        }
        DialogTask removedDialog;
        int size = queue.size();
        if (size > 0) {
            removedDialog = queue.remove(0);
            // add(int, DialogTask) does not reject null, so a null head is skipped by polling
            // again.
            if (removedDialog == null) {
                return pollNextDialog();
            }
        } else {
            for (IdleCallback idle : idleCallbacks) {
                try {
                    idle.onIdle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        return removedDialog;
    }

    /**
     * Reads the closed task only for its tag in the log, so it must not be null; the next task, or
     * null, becomes the active one.
     */
    public void dismissDialog(DialogTask dialog) {
        Log.d(TAG, dialog.getTag() + " 正在关闭");
        DialogTask nextDialog = pollNextDialog();
        activeDialogs.put(currentActivity, nextDialog);
        if (nextDialog != null) {
            try {
                nextDialog.show(currentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof FragmentActivity)) return;
        currentActivity = (FragmentActivity) activity;
        if (DEBUG) {
            Log.d(TAG, (currentActivity.getComponentName() == null ? "null" : currentActivity.getComponentName()) + " onActivityCreated");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return;
        currentActivity = (FragmentActivity) activity;
        if (DEBUG) {
            Log.d(TAG, (currentActivity.getComponentName() == null ? "null" : currentActivity.getComponentName()) + " onActivityResumed");
        }
        // A non-null entry means a dialog is already active here, so resuming does not show a
        // second one.
        DialogTask prevDialog = activeDialogs.get(currentActivity);
        if (prevDialog == null) {
            DialogTask nextDialog = pollNextDialog();
            activeDialogs.put(currentActivity, nextDialog);
            if (nextDialog != null) {
                try {
                    nextDialog.show(currentActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (DEBUG) {
            Log.d(TAG, (activity.getComponentName() == null ? "null" : activity.getComponentName()) + " onActivityDestroyed");
        }
        // Dropping both entries keeps the maps from holding the destroyed activity;
        // currentActivity is cleared only if it is this one, since another may already be resumed.
        activityQueues.remove(activity);
        activeDialogs.remove(activity);
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
