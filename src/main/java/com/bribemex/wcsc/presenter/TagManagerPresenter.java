package com.bribemex.wcsc.presenter;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.http.exception.ApiResultFailException;

import java.util.Arrays;
import java.util.List;

import unnamed.AndroidExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.RxUtils;
import unnamed.TagManagerContract;
import unnamed.TagRepository;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.rxkotlin.SubscribersKt;

@Metadata(
        mv = {1, 1, 11},
        bv = {1, 0, 2},
        k = 1,
        d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0016\u0010\t\u001a\u00020\u00062\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\b0\u000bH\u0016J\b\u0010\f\u001a\u00020\u0006H\u0016J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000e"},
        d2 = {"Lcom/bribemex/wcsc/presenter/TagManagerPresenter;", "Lcn/syvonia/component/common/mvp/RxPresenter;", "Lcom/bribemex/wcsc/contract/TagManagerContract$View;", "Lcom/bribemex/wcsc/contract/TagManagerContract$Presenter;", "()V", "getTagListById", "", "id", "", "getTagListByIds", "ids", "", "getTagTopLevelList", "getUserCustomTag", "app_release"}
)
public final class TagManagerPresenter extends RxPresenter<TagManagerContract.View> implements TagManagerContract.Presenter {
    @Override
    public void getTagTopLevelList() {
        Observable tagTopLevelListRequest = TagRepository.INSTANCE.listTopLevelTags().compose(RxUtils.schedulersIoMain());
        Intrinsics.checkExpressionValueIsNotNull(tagTopLevelListRequest, "TagRepository.listTopLev…Utils.schedulersIoMain())");
        final Function1 successHandler = new Function1() {
            @Override
            public Object invoke(Object result) {
                this.onTopLevelTags((List)result);
                return Unit.INSTANCE;
            }

            public final void onTopLevelTags(List<TagInfo> it) {
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.getTagTopLevelListSuccess(it);
                }

            }
        };
        final Function1 errorHandler = new Function1() {
            @Override
            public Object invoke(Object error) {
                this.onTopLevelTagsError((Throwable)error);
                return Unit.INSTANCE;
            }

            public final void onTopLevelTagsError(@NotNull Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    String message;
                    ApiResultFailException failure = (ApiResultFailException)(!(it instanceof ApiResultFailException) ? null : it);
                    if (failure != null) {
                        message = failure.getMessage();
                    } else {
                        message = null;
                    }

                    view.getTagTopLevelListFail(message);
                }

            }
        };
        // the completion handler is the default no-op
        AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(tagTopLevelListRequest, errorHandler, () -> Unit.INSTANCE, successHandler), this);
    }

    @Override
    public void getTagListById(int id) {
        this.getTagListByIds(Arrays.asList(new Integer[]{id}));
    }

    @Override
    public void getTagListByIds(@NotNull List<Integer> ids) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        Observable tagListRequest = TagRepository.INSTANCE.listByIds(ids).compose(RxUtils.schedulersIoMain());
        Intrinsics.checkExpressionValueIsNotNull(tagListRequest, "TagRepository.listByIds(…Utils.schedulersIoMain())");
        final Function1 successHandler = new Function1() {
            @Override
            public Object invoke(Object result) {
                this.onTagsByIds((List)result);
                return Unit.INSTANCE;
            }

            public final void onTagsByIds(List<TagInfo> it) {
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.getTagListByIdsSuccess(it);
                }

            }
        };
        final Function1 errorHandler = new Function1() {
            @Override
            public Object invoke(Object error) {
                this.onTagsByIdsError((Throwable)error);
                return Unit.INSTANCE;
            }

            public final void onTagsByIdsError(@NotNull Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    String message;
                    ApiResultFailException failure = (ApiResultFailException)(!(it instanceof ApiResultFailException) ? null : it);
                    if (failure != null) {
                        message = failure.getMessage();
                    } else {
                        message = null;
                    }

                    view.getTagListByIdsFail(message);
                }

            }
        };
        AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(tagListRequest, errorHandler, () -> Unit.INSTANCE, successHandler), this);
    }

    @Override
    public void getUserCustomTag() {
        Observable userCustomTagsRequest = TagRepository.INSTANCE.getUserCustomTags().compose(RxUtils.schedulersIoMain());
        Intrinsics.checkExpressionValueIsNotNull(userCustomTagsRequest, "TagRepository.getUserCus…Utils.schedulersIoMain())");
        final Function1 successHandler = new Function1() {
            @Override
            public Object invoke(Object result) {
                this.onUserCustomTags((List)result);
                return Unit.INSTANCE;
            }

            public final void onUserCustomTags(List<TagInfo> it) {
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.getUserCustomTagSuccess(it);
                }

            }
        };
        final Function1 errorHandler = new Function1() {
            @Override
            public Object invoke(Object error) {
                this.onUserCustomTagsError((Throwable)error);
                return Unit.INSTANCE;
            }

            public final void onUserCustomTagsError(@NotNull Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TagManagerContract.View view = TagManagerPresenter.this.mView;
                if (view != null) {
                    String message;
                    ApiResultFailException failure = (ApiResultFailException)(!(it instanceof ApiResultFailException) ? null : it);
                    if (failure != null) {
                        message = failure.getMessage();
                    } else {
                        message = null;
                    }

                    if (message == null) {
                        message = "加载用户标签失败";
                    }

                    view.getUserCustomTagFail(message);
                }

            }
        };
        AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(userCustomTagsRequest, errorHandler, () -> Unit.INSTANCE, successHandler), this);
    }
}
