package unnamed;

import java.util.concurrent.Executor;

import android.arch.core.executor.DefaultTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public class DelegatingTaskExecutor extends TaskExecutor {
    @NonNull
    private static final Executor diskExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // Looks up the singleton's current delegate on every call, so a later setDelegate also
            // redirects runnables sent through this static executor.
            DelegatingTaskExecutor.getInstance().executeOnDiskIO(runnable);
        }
    };
    @NonNull
    private static final Executor ioExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            DelegatingTaskExecutor.getInstance().postToMainThread(runnable);
        }
    };
    private static volatile DelegatingTaskExecutor instance;
    @NonNull
    private TaskExecutor defaultDelegate = new DefaultTaskExecutor();
    @NonNull
    private TaskExecutor delegate = this.defaultDelegate;

    private DelegatingTaskExecutor() {
    }

    @NonNull
    public static DelegatingTaskExecutor getInstance() {
        // Double-checked locking; instance must stay volatile so another thread never sees a
        // partly built object.
        if (instance != null) {
            return instance;
        }
        synchronized (DelegatingTaskExecutor.class) {
            if (instance == null) {
                instance = new DelegatingTaskExecutor();
            }
        }
        return instance;
    }

    public void setDelegate(@Nullable TaskExecutor delegate) {
        // Passing null restores the default delegate instead of storing null.
        if (delegate == null) {
            delegate = this.defaultDelegate;
        }
        this.delegate = delegate;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        // Forwards to whichever delegate is current at call time.
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @NonNull
    public static Executor getIoExecutor() {
        return ioExecutor;
    }

    @NonNull
    public static Executor getDiskExecutor() {
        return diskExecutor;
    }

}
