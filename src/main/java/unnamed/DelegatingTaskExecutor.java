package unnamed;

import java.util.concurrent.Executor;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public class DelegatingTaskExecutor extends TaskExecutor {
    @NonNull
    private static final Executor diskExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // Looks up the singleton's current delegate on every call, so a later setDelegate also
            // redirects runnables sent through this static executor.
            DelegatingTaskExecutor.getInstance().d(runnable);
        }
    };
    @NonNull
    private static final Executor ioExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            DelegatingTaskExecutor.getInstance().e(runnable);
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

    public void setDelegate(@ej TaskExecutor delegate) {
        // Passing null restores the default delegate instead of storing null.
        if (delegate == null) {
            delegate = this.defaultDelegate;
        }
        this.delegate = delegate;
    }

    @Override
    public void d(Runnable runnable) {
        // Forwards to whichever delegate is current at call time.
        this.delegate.d(runnable);
    }

    @Override
    public void e(Runnable runnable) {
        this.delegate.e(runnable);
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
