/*
 * Presenter base that keeps the attached callback in view and collects subscriptions in a
 * CompositeDisposable created on first use; detachView drops the view and disposes everything
 * added so far.
 */
package cn.syvonia.component.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class RxLifecyclePresenter<T extends BaseContract.Callback> implements
        BaseContract.BaseLifecyclePresenter<T> {

    protected T view;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

    protected void clearDisposables() {
        if (compositeDisposable != null) {
            // clear rather than dispose leaves the container usable, so disposables added after a
            // detach and reattach are still tracked.
            compositeDisposable.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

    }

}
