package com.bribemex.wcsc.presenter;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.base.bean.ADBannerInfo;
import com.bribemex.wcsc.base.bean.MainRecommandInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.exception.EmptyDataException;
import com.bribemex.wcsc.base.menum.ADTypeEnum;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.ADBannerRes;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerRepository;
import unnamed.AndroidExtensionsKt;
import com.bribemex.wcsc.contract.HomeContract;
import unnamed.ImageLoader;
import unnamed.ResourceRepository;
import unnamed.RxUtils;
import unnamed.TagRepository;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\tH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0006H\u0016\u00a8\u0006\r", d2 = {"Lcom/bribemex/wcsc/presenter/HomePresenter;",
		"Lcn/syvonia/component/common/mvp/RxPresenter;", "Lcom/bribemex/wcsc/contract/HomeContract$View;",
		"Lcom/bribemex/wcsc/contract/HomeContract$Presenter;", "()V", "getBanner", "", "getLatestResource", "pageNo", "",
		"pageSize", "getMainRecommand", "getRecommandResource", "app_release"}, k = 1)
public final class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

	// Accessors for the view field, used by the callback classes below
	public static final HomeContract.View viewOf(HomePresenter presenter) {
		return presenter.mView;
	}

	public static final void setViewOf(HomePresenter presenter, HomeContract.View mView) {
		presenter.mView = mView;
	}

	@Override
	public void getRecommandResource() {
		Observable observable = TagRepository.INSTANCE.getRecommandResource().compose(RxUtils.schedulersIoMain());
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>",
				"", "it", "", "Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class RecommandSuccessAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showRecommandResources((List) o);
				return Unit.INSTANCE;
			}

			public final void showRecommandResources(List<ResourceInfo> it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					view.showRecommandResource(it);
				}
			}

			RecommandSuccessAction() {
				super(1);
			}
		}
		Function1 onNext = new RecommandSuccessAction();
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class RecommandErrorAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showRecommandError((Throwable) o);
				return Unit.INSTANCE;
			}

			public final void showRecommandError(@NotNull Throwable it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					ApiResultFailException failException = (ApiResultFailException) (!(it instanceof ApiResultFailException) ? null
							: it);
					String message;
					if (failException == null || (message = failException.getMessage()) == null) {
						message = "\u83b7\u53d6\u70ed\u95e8\u63a8\u8350\u4fe1\u606f\u5931\u8d25";
					}
					view.showRecommandResourceFail(message);
				}
			}

			RecommandErrorAction() {
				super(1);
			}
		}
		AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(observable, new RecommandErrorAction(), () -> Unit.INSTANCE, onNext), this);
	}

	@Override
	public void getLatestResource(int pageNo, int pageSize) {
		Observable observable = TagRepository.INSTANCE.getLatestResource(pageNo, pageSize).compose(RxUtils.schedulersIoMain()).doFinally(new Action() {
			@Override
			public final void run() {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					view.complete();
				}
			}
		});
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/http/response/base/ListWithTotalWrap;",
				"Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class LatestSuccessAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showLatestResources((ListWithTotalWrap) o);
				return Unit.INSTANCE;
			}

			public final void showLatestResources(ListWithTotalWrap<ResourceInfo> it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					int total = it.getTotal();
					List<ResourceInfo> page = it.getPage();
					view.showLatestResource(total, page == null ? new ArrayList<>() : page);
				}
			}

			LatestSuccessAction() {
				super(1);
			}
		}
		Function1<ListWithTotalWrap<ResourceInfo>, Unit> onNext = new LatestSuccessAction();
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class LatestErrorAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showLatestError((Throwable) o);
				return Unit.INSTANCE;
			}

			public final void showLatestError(@NotNull Throwable it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					ApiResultFailException failException = (ApiResultFailException) (!(it instanceof ApiResultFailException) ? null
							: it);
					String message;
					if (failException == null || (message = failException.getMessage()) == null) {
						message = "\u83b7\u53d6\u6700\u65b0\u4fe1\u606f\u5931\u8d25";
					}
					view.showLatestResourceFail(message);
				}
			}

			LatestErrorAction() {
				super(1);
			}
		}
		AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(observable, new LatestErrorAction(), () -> Unit.INSTANCE, onNext), this);
	}

	@Override
	public void getMainRecommand() {
		Observable observable = ResourceRepository.INSTANCE.getMainRecommand().compose(RxUtils.schedulersIoMain());
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/base/bean/MainRecommandInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class MainRecommandSuccessAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showMainRecommand((MainRecommandInfo) o);
				return Unit.INSTANCE;
			}

			public final void showMainRecommand(MainRecommandInfo it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					view.showMainRecommand(it);
				}
			}

			MainRecommandSuccessAction() {
				super(1);
			}
		}
		Function1<MainRecommandInfo, Unit> onNext = new MainRecommandSuccessAction();
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class MainRecommandErrorAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showMainRecommandError((Throwable) o);
				return Unit.INSTANCE;
			}

			public final void showMainRecommandError(@NotNull Throwable it) {
				if (it instanceof EmptyDataException) {
					// No main recommendation available: show an empty one
					HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
					if (view != null) {
						view.showMainRecommand(null);
					}
				} else {
					HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
					if (view != null) {
						ApiResultFailException failException = (ApiResultFailException) (!(it instanceof ApiResultFailException)
								? null : it);
						String message;
						if (failException == null || (message = failException.getMessage()) == null) {
							message = "\u83b7\u53d6\u4e3b\u63a8\u4fe1\u606f\u5931\u8d25";
						}
						view.showMainRecommandFail(message);
					}
				}
			}

			MainRecommandErrorAction() {
				super(1);
			}
		}
		AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(observable, new MainRecommandErrorAction(), () -> Unit.INSTANCE, onNext), this);
	}

	@Override
	public void getBanner() {
		Observable observable = AdBannerRepository.INSTANCE.adBannerList(ADTypeEnum.HOME_BANNER, ADTypeEnum.CROSS_AD).compose(RxUtils.schedulersIoMain());
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/http/response/ADBannerRes;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class BannerSuccessAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showBanners((ADBannerRes) o);
				return Unit.INSTANCE;
			}

			public final void showBanners(ADBannerRes it) {
				ImageLoader.INSTANCE.setOssInfo(it.getBucketName(), it.getEndPoint());
				// Home banners are collected; the last cross ad wins
				ArrayList<ADBannerInfo> banners = new ArrayList<>();
				ADBannerInfo crossAd = null;
				List<ADBannerInfo> adBanners = it.getAdBanners();
				if (adBanners != null) {
					for (ADBannerInfo banner : adBanners) {
						if (banner.getAdType() == ADTypeEnum.HOME_BANNER) {
							banners.add(banner);
						}
						if (banner.getAdType() == ADTypeEnum.CROSS_AD) {
							crossAd = banner;
						}
					}
				}
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					view.showBanner(banners, crossAd);
				}
			}

			BannerSuccessAction() {
				super(1);
			}
		}
		Function1<ADBannerRes, Unit> onNext = new BannerSuccessAction();
		@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class BannerErrorAction extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o) {
				showBannerError((Throwable) o);
				return Unit.INSTANCE;
			}

			public final void showBannerError(@NotNull Throwable it) {
				if (it instanceof EmptyDataException) {
					HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
					if (view != null) {
						view.showBanner(new ArrayList<>(), null);
					}
				} else {
					HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
					if (view != null) {
						ApiResultFailException failException = (ApiResultFailException) (!(it instanceof ApiResultFailException)
								? null : it);
						String message;
						if (failException == null || (message = failException.getMessage()) == null) {
							message = "\u83b7\u53d6\u7126\u70b9\u56fe\u4fe1\u606f\u5931\u8d25";
						}
						view.showBannerFail(message);
					}
				}
			}

			BannerErrorAction() {
				super(1);
			}
		}
		AndroidExtensionsKt.dis(SubscribersKt.subscribeBy(observable, new BannerErrorAction(), () -> Unit.INSTANCE, onNext), this);
	}
}
