package com.bribemex.wcsc.ui.fragment;

import com.bribemex.wcsc.presenter.ResourceListPresenter;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lcom/bribemex/wcsc/presenter/ResourceListPresenter;", "invoke"}, k = 3)
final class ResourceListPresenterFactory extends Lambda implements Function0 {
    public static final ResourceListPresenterFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createPresenter();
    }

    @NotNull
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
