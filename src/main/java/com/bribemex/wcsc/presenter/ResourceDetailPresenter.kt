/*
 * Loads an article or column detail, and collects or uncollects either kind; each is an Rx request
 * kept in the presenter's disposables. Both detail loads go through loadDetail, so they also share
 * hasDetail. Both collect paths use messageOf with a Chinese fallback.
 */
package com.bribemex.wcsc.presenter

import cn.syvonia.component.common.mvp.RxPresenter
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ResourceDetailContract
import unnamed.ResourceRepository
import unnamed.RxUtils
import unnamed.UserRepository

/**
 * 资源详情：文章或专栏的详情，收藏与取消收藏
 */
class ResourceDetailPresenter : RxPresenter<ResourceDetailContract.View>() {

    /** Whether a detail was delivered, so a failed reload keeps it instead of the error page. */
    private var hasDetail = false

    fun getContentDetail(id: Int) {
        // The callback passed in is what tells the view which kind of detail arrived.
        loadDetail(ResourceRepository.getContentDetail(id)) { mView?.getContentDetailSuccess(it) }
    }

    fun getSpecialColumnDetail(id: Int) {
        loadDetail(ResourceRepository.getSpecialColumnDetail(id)) { mView?.getSpecialColumnDetailSuccess(it) }
    }

    fun collectContent(id: Int) {
        // The two collect calls differ only in the ResourceTypeEnum passed to UserRepository.
        collect(UserRepository.collect(ResourceTypeEnum.CONTENT, id))
    }

    fun collectSpecialColumn(id: Int) {
        collect(UserRepository.collect(ResourceTypeEnum.SPECIAL_COLUMN, id))
    }

    fun cancelCollectContent(id: Int) {
        cancelCollect(UserRepository.cancelCollect(ResourceTypeEnum.CONTENT, id))
    }

    fun cancelCollectSpecialColumn(id: Int) {
        cancelCollect(UserRepository.cancelCollect(ResourceTypeEnum.SPECIAL_COLUMN, id))
    }

    /**
     * On error, the view gets showError first, then getDetailFail, whose flag is true only while
     * no detail has arrived. hasDetail is never cleared, so after one success every later failure
     * passes false. complete() follows either outcome.
     */
    private fun <T> loadDetail(source: Observable<T>, onSuccess: (T) -> Unit) {
        addDisposable(source.compose(RxUtils.schedulersIoMain())
                .doFinally { mView?.complete() }
                .subscribeBy(onError = {
                    mView?.showError(it)
                    mView?.getDetailFail(!hasDetail, messageOf(it))
                }, onNext = {
                    hasDetail = true
                    onSuccess(it)
                }))
    }

    private fun collect(source: Observable<Boolean>) {
        // When messageOf gives null, the fixed text is shown instead. Neither collect path calls
        // complete().
        addDisposable(source.compose(RxUtils.schedulersIoMain())
                .subscribeBy(onError = { mView?.collectFail(messageOf(it) ?: "收藏失败，请重试") },
                        onNext = { mView?.collectSuccess() }))
    }

    private fun cancelCollect(source: Observable<Boolean>) {
        // Mirrors collect, using the cancel callbacks and their own fallback text.
        addDisposable(source.compose(RxUtils.schedulersIoMain())
                .subscribeBy(onError = { mView?.cancelCollectFail(messageOf(it) ?: "取消收藏失败，请重试") },
                        onNext = { mView?.cancelCollectSuccess() }))
    }

    /** The server's own message; null for a network failure, whose text is not for the user. */
    private fun messageOf(e: Throwable): String? =
            if (e is ApiResultFailException || e is EmptyDataException) e.message else null
}
