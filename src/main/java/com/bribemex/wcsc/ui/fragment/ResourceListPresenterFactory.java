package com.bribemex.wcsc.ui.fragment;

import com.bribemex.wcsc.presenter.ResourceListPresenter;

import unnamed.cjd;
import unnamed.cqs;
import unnamed.csx;
import unnamed.dfj;

@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", XE = {"<anonymous>",
        "Lcom/bribemex/wcsc/presenter/ResourceListPresenter;", "invoke"}, k = 3)
final class ResourceListPresenterFactory extends csx implements cqs {
    public static final ResourceListPresenterFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createPresenter();
    }

    @dfj
    public final ResourceListPresenter createPresenter() {
        return new ResourceListPresenter();
    }

    ResourceListPresenterFactory() {
        super(0);
    }

    static {
        ResourceListPresenterFactory factory = new ResourceListPresenterFactory();
        INSTANCE = factory;
    }
}
