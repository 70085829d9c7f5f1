/*
 * Builds a fresh PurchasedPresenter on each invoke, as a zero-argument Kotlin function; the shared
 * instance feeds a lazy delegate.
 */
package com.bribemex.wcsc.ui.fragment;

import com.bribemex.wcsc.presenter.PurchasedPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class PresenterFactory extends Lambda implements Function0 {
    public static final PresenterFactory instance = new PresenterFactory();

    @Override
    public Object invoke() {
        return createPresenter();
    }


    @NotNull
    public final PurchasedPresenter createPresenter() {
        return new PurchasedPresenter();
    }

    PresenterFactory() {
        // Zero is the function's arity, matching Function0.
        super(0);
    }
}
