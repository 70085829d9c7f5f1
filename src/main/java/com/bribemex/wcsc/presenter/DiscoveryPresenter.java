/*
 * Fetches the discovery tags through TagRepository and hands them to the view. The subscription is
 * kept in the presenter's disposables.
 */
package com.bribemex.wcsc.presenter;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.http.exception.ApiResultFailException;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscoveryContract;
import unnamed.RxUtils;
import unnamed.TagRepository;

/**
 * 发现页的标签：随用户的自定义标签变化，登录、退出、改标签后重新获取
 */
public final class DiscoveryPresenter extends RxPresenter<DiscoveryContract.View> implements DiscoveryContract.Presenter {

    @Override
    public void getDiscoveryTag() {
        addDisposable(TagRepository.INSTANCE.getDiscoveryTags()
                .compose(RxUtils.<List<TagInfo>>schedulersIoMain())
                .doFinally(() -> {
                    // doFinally runs after success or error, so complete() follows either outcome.
                    // mView is checked here, and in each callback, because it may be null.
                    if (mView != null) {
                        mView.complete();
                    }
                })
                .subscribe(tags -> {
                    if (mView != null) {
                        // The view inserts a temporary tab into this list, so it gets its own copy.
                        mView.getDiscoveryTagSuccess(new ArrayList<>(tags));
                    }
                }, error -> {
                    if (mView != null) {
                        // Only a refusal by the backend passes its message on. Any other error
                        // gives null, which leaves the text to the view.
                        mView.getDiscoveryTagFail(error instanceof ApiResultFailException ? error.getMessage() : null);
                    }
                }));
    }
}
