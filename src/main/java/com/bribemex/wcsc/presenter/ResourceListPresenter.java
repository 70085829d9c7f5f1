package com.bribemex.wcsc.presenter;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ResourceListContract;
import unnamed.RxUtils;
import unnamed.ScreenUtils;
import unnamed.TagRepository;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.rxkotlin.SubscribersKt;

@Metadata(
        mv = {1, 1, 11},
        bv = {1, 0, 2},
        k = 1,
        d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J(\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\bH\u0016\u00a8\u0006\r"},
        d2 = {"Lcom/bribemex/wcsc/presenter/ResourceListPresenter;", "Lcn/syvonia/component/common/mvp/RxPresenter;", "Lcom/bribemex/wcsc/contract/ResourceListContract$View;", "Lcom/bribemex/wcsc/contract/ResourceListContract$Presenter;", "()V", "getResourceByTag", "", "tagID", "", "tagType", "", "pageNo", "pageSize", "app_release"}
)
public final class ResourceListPresenter extends RxPresenter<ResourceListContract.View> implements ResourceListContract.Presenter {
    @Override
    public void getResourceByTag(int tagID, @NotNull String tagType, int pageNo, int pageSize) {
        Intrinsics.checkParameterIsNotNull(tagType, "tagType");
        Observable resourceRequest = TagRepository.INSTANCE.getResourceByTag(tagID, tagType, pageNo, pageSize).compose(RxUtils.schedulersIoMain()).doFinally(new Action() {
            @Override
            public final void run() {
                ResourceListContract.View view = ResourceListPresenter.this.mView;
                if (view != null) {
                    view.complete();
                }

            }
        });
        Intrinsics.checkExpressionValueIsNotNull(resourceRequest, "TagRepository.getResourc…lly { mView?.complete() }");
        final Function1 successHandler = new Function1() {
            @Override
            public Object invoke(Object result) {
                this.onLoaded((ListWithTotalWrap)result);
                return Unit.INSTANCE;
            }

            public final void onLoaded(ListWithTotalWrap<ResourceInfo> it) {
                ResourceListContract.View view = ResourceListPresenter.this.mView;
                if (view != null) {
                    int total = it.getTotal();
                    List list = ScreenUtils.INSTANCE.isEmpty(it.getPage()) ? new ArrayList() : it.getPage();
                    if (list == null) {
                        Intrinsics.throwNpe();
                    }

                    view.getResourceByTagSuccess(total, list);
                }

            }
        };
        Function1 errorHandler = new Function1() {
            @Override
            public Object invoke(Object error) {
                this.onLoadFailed((Throwable)error);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(@NotNull Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ResourceListContract.View view = ResourceListPresenter.this.mView;
                if (view != null) {
                    ApiResultFailException failure = (ApiResultFailException)(!(it instanceof ApiResultFailException) ? null : it);
                    String message;
                    if (failure == null || (message = failure.getMessage()) == null) {
                        message = "获取列表失败";
                    }

                    view.getResourceByTagFail(message);
                }

            }
        };
        // subscribe with error and item handlers; the completion handler is the default no-op
        SubscribersKt.subscribeBy(resourceRequest, errorHandler, () -> Unit.INSTANCE, successHandler);
    }
}
