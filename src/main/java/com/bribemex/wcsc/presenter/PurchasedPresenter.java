/*
 * Runs two requests on the repository: the filter types, and one page of purchases for the chosen
 * filters. Each answer reaches the view only while mView is set. Null lists become empty ones, and
 * failures become text through messageOf.
 */
package com.bribemex.wcsc.presenter;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.http.exception.ApiResultFailException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.PayRechargeRepository;
import unnamed.PurchasedContract;
import unnamed.RxUtils;

/**
 * 已购列表: the filters and the pages of the user's purchases, from PayRechargeRepository.
 */
public final class PurchasedPresenter extends RxPresenter<PurchasedContract.View> implements PurchasedContract.Presenter {

    @Override
    public void getGoodsAndPayTypes() {
        addDisposable(PayRechargeRepository.INSTANCE.getPurchasedTypes()
                .compose(RxUtils.schedulersIoMain())
                .subscribe(types -> {
                    if (mView != null) {
                        // Either list may be missing from the answer, but the view still gets two
                        // lists.
                        mView.getGoodsAndPayTypesSuccess(orEmpty(types.getGoodsTypes()), orEmpty(types.getPayTypes()));
                    }
                }, error -> {
                    if (mView != null) {
                        mView.getGoodsAndPayTypesFail(messageOf(error, "获取筛选类型失败"));
                    }
                }));
    }

    @Override
    public void getPurchasedContent(@Nullable String goodsType, @Nullable String payType, @Nullable Integer payTypeId, int pageNo, int pageSize) {
        // The three filters may be null; they are passed on unchanged, together with the page
        // numbers.
        addDisposable(PayRechargeRepository.INSTANCE.getPurchasedList(goodsType, payType, payTypeId, pageNo, pageSize)
                .compose(RxUtils.schedulersIoMain())
                .doFinally(() -> {
                    if (mView != null) {
                        mView.complete();
                    }
                })
                .subscribe(wrap -> {
                    if (mView != null) {
                        mView.getPurchasedContentSuccess(wrap.getTotal(), orEmpty(wrap.getPage()));
                    }
                }, error -> {
                    if (mView != null) {
                        mView.getPurchasedContentFail(messageOf(error, "获取已购列表失败"));
                    }
                }));
    }

    /**
     * Returns the same list when it is present, and a new empty one otherwise.
     */
    private static <T> List<T> orEmpty(@Nullable List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /** The server's message of a refused call, otherwise fallback. */
    @NotNull
    private static String messageOf(Throwable error, @NotNull String fallback) {
        String message = error instanceof ApiResultFailException ? error.getMessage() : null;
        // An ApiResultFailException without a message also falls back.
        return message != null ? message : fallback;
    }
}
