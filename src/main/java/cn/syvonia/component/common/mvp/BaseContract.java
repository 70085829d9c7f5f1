package cn.syvonia.component.common.mvp;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * {@link Presenter} 需实现 {@link Presenter#attachView(Callback)} 和
 * {@link Presenter#detachView()} 管理 {@link Callback} 的创建与销毁。
 */
public interface BaseContract {

    /**
     * A presenter receives its view through attachView and must release it in detachView.
     */
    public interface Presenter<T extends Callback> {

        void attachView(T view);

        void detachView();

    }

    /**
     * Lets one presenter also be registered as a lifecycle observer.
     */
    public interface BaseLifecyclePresenter<T extends Callback> extends
            Presenter<T>, GenericLifecycleObserver {
    }

    public interface Callback {
        void showError(Throwable e);

        void complete();
    }
}
