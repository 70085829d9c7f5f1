/*
 * Feeds activity-style callbacks into a LifecycleRegistry, which getLifecycle exposes, by posting
 * each event at the front of the handler's queue. Before a new event is posted, the previous task
 * is run inline. Each task delivers its event at most once, so events reach the registry in call
 * order even when several arrive before the queue runs.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * Dispatches lifecycle events through a {@link LifecycleRegistry}; a still pending
 * event is delivered before the next one is posted.
 *
 */

public class LifecycleDispatcher {

    private final LifecycleRegistry registry;
    private final Handler mHandler;
    private DispatchTask pendingTask;

    public LifecycleDispatcher(@NonNull LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
        // The no-argument Handler uses the constructing thread's Looper, so the dispatcher must be
        // created on a thread that has one.
        mHandler = new Handler();
    }

    private void dispatch(Lifecycle.Event event) {
        if (pendingTask != null) {
            pendingTask.run();
        }
        pendingTask = new DispatchTask(registry, event);
        mHandler.postAtFrontOfQueue(pendingTask);
    }

    public void onCreate() {
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    public void onRestart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    public void onDestroy() {
        // The second dispatch runs the ON_STOP task inline first, so ON_STOP always reaches the
        // registry before ON_DESTROY is posted.
        dispatch(Lifecycle.Event.ON_STOP);
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }


    static class DispatchTask implements Runnable {
        final Lifecycle.Event event;
        private final LifecycleRegistry registry;
        private boolean dispatched = false;

        DispatchTask(@NonNull LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!dispatched) {
                registry.handleLifecycleEvent(event);
                dispatched = true;
            }
        }
    }
}
