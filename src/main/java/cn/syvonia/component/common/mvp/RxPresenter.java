/*
 * Same flow as the lifecycle presenter base, but with the view in mView and public disposable
 * helpers: attachView stores the callback, addDisposable builds the CompositeDisposable on first
 * use, and detachView nulls mView before clearing every tracked disposable.
 */
package cn.syvonia.component.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * 属于MVP体系，主动管理Rx的 {@link Disposable}。
 */
public class RxPresenter<T extends BaseContract.Callback> implements BaseContract.BaseLifecyclePresenter<T> {

    protected T mView;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        clearDisposables();
    }


    public void clearDisposables() {
        if (compositeDisposable != null) {
            // Clearing disposes the current entries but keeps the container open for new ones.
            compositeDisposable.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
