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

import unnamed.ADBannerRepository;
import unnamed.AndroidExtensionsKt;
import unnamed.HomeContract;
import unnamed.ImageLoader;
import unnamed.ResourceRepository;
import unnamed.RxUtils;
import unnamed.TagRepository;
import unnamed.bee;
import unnamed.bfu;
import unnamed.cgk;
import unnamed.cjd;
import unnamed.cjy;
import unnamed.cqt;
import unnamed.csx;
import unnamed.dfj;

@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\tH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0006H\u0016\u00a8\u0006\r", XE = {"Lcom/bribemex/wcsc/presenter/HomePresenter;",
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
		bee observable = TagRepository.INSTANCE.getRecommandResource().a(RxUtils.schedulersIoMain());
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", XE = {"<anonymous>",
				"", "it", "", "Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class RecommandSuccessAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showRecommandResources((List) o);
				return cjy.cyB;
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
		cqt onNext = (cqt) new RecommandSuccessAction();
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", XE = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class RecommandErrorAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showRecommandError((Throwable) o);
				return cjy.cyB;
			}

			public final void showRecommandError(@dfj Throwable it) {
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
		AndroidExtensionsKt.addTo(cgk.a(observable, (cqt) new RecommandErrorAction(), null, onNext, 2, null), (RxPresenter) this);
	}

	@Override
	public void getLatestResource(int pageNo, int pageSize) {
		bee observable = TagRepository.INSTANCE.getLatestResource(pageNo, pageSize).a(RxUtils.schedulersIoMain()).s((bfu) new bfu() {
			@Override
			public final void run() {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					view.complete();
				}
			}
		});
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", XE = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/http/response/base/ListWithTotalWrap;",
				"Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class LatestSuccessAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showLatestResources((ListWithTotalWrap) o);
				return cjy.cyB;
			}

			public final void showLatestResources(ListWithTotalWrap<ResourceInfo> it) {
				HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
				if (view != null) {
					int total = it.getTotal();
					List<ResourceInfo> page = it.getPage();
					view.showLatestResource(total, page == null ? (List) new ArrayList<>() : page);
				}
			}

			LatestSuccessAction() {
				super(1);
			}
		}
		cqt<ListWithTotalWrap<ResourceInfo>, cjy> onNext = (cqt) new LatestSuccessAction();
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", XE = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class LatestErrorAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showLatestError((Throwable) o);
				return cjy.cyB;
			}

			public final void showLatestError(@dfj Throwable it) {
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
		AndroidExtensionsKt.addTo(cgk.a(observable, (cqt) new LatestErrorAction(), null, onNext, 2, null), (RxPresenter) this);
	}

	@Override
	public void getMainRecommand() {
		bee observable = ResourceRepository.INSTANCE.getMainRecommand().a(RxUtils.schedulersIoMain());
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", XE = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/base/bean/MainRecommandInfo;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class MainRecommandSuccessAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showMainRecommand((MainRecommandInfo) o);
				return cjy.cyB;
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
		cqt<MainRecommandInfo, cjy> onNext = (cqt) new MainRecommandSuccessAction();
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", XE = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class MainRecommandErrorAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showMainRecommandError((Throwable) o);
				return cjy.cyB;
			}

			public final void showMainRecommandError(@dfj Throwable it) {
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
		AndroidExtensionsKt.addTo(cgk.a(observable, (cqt) new MainRecommandErrorAction(), null, onNext, 2, null), (RxPresenter) this);
	}

	@Override
	public void getBanner() {
		bee observable = ADBannerRepository.INSTANCE.adBanners(ADTypeEnum.HOME_BANNER, ADTypeEnum.CROSS_AD).a(RxUtils.schedulersIoMain());
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", XE = {"<anonymous>",
				"", "it", "Lcom/bribemex/wcsc/http/response/ADBannerRes;", "kotlin.jvm.PlatformType", "invoke"}, k = 3)
		final class BannerSuccessAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showBanners((ADBannerRes) o);
				return cjy.cyB;
			}

			public final void showBanners(ADBannerRes it) {
				ImageLoader.INSTANCE.setOssInfo(it.getBucketName(), it.getEndPoint());
				// Home banners are collected; the last cross ad wins
				ArrayList<ADBannerInfo> banners = new ArrayList<>();
				ADBannerInfo crossAd = (ADBannerInfo) null;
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
					view.showBanner((List) banners, crossAd);
				}
			}

			BannerSuccessAction() {
				super(1);
			}
		}
		cqt<ADBannerRes, cjy> onNext = (cqt) new BannerSuccessAction();
		@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", XE = {"<anonymous>",
				"", "it", "", "invoke"}, k = 3)
		final class BannerErrorAction extends csx implements cqt {
			@Override
			public Object cc(Object o) {
				showBannerError((Throwable) o);
				return cjy.cyB;
			}

			public final void showBannerError(@dfj Throwable it) {
				if (it instanceof EmptyDataException) {
					HomeContract.View view = HomePresenter.viewOf(HomePresenter.this);
					if (view != null) {
						view.showBanner((List) new ArrayList(), null);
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
		AndroidExtensionsKt.addTo(cgk.a(observable, (cqt) new BannerErrorAction(), null, onNext, 2, null), (RxPresenter) this);
	}
}
