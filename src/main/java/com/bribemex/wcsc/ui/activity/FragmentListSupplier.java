package com.bribemex.wcsc.ui.activity;

import com.bribemex.wcsc.ui.base.WcscBaseFragment;
import com.bribemex.wcsc.ui.fragment.CalendarFragment;
import com.bribemex.wcsc.ui.fragment.DiscoveryFragment;
import com.bribemex.wcsc.ui.fragment.FiveFragment;
import com.bribemex.wcsc.ui.fragment.HomeFragment;
import com.bribemex.wcsc.ui.fragment.MyFragment;

import java.util.Arrays;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0012\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\0\u0010\0\u001a&\u0012\f\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002 \u0003*\u0012\u0012\f\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002\u0018\u00010\u00040\u0001H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "kotlin.jvm.PlatformType", "", "invoke"}, k = 3)
final class FragmentListSupplier extends Lambda implements Function0 {
    public static final FragmentListSupplier instance = new FragmentListSupplier();

    FragmentListSupplier() {
        super(0);
    }

    @Override
    public final List<WcscBaseFragment> invoke() {
        return Arrays.asList(new WcscBaseFragment[]{HomeFragment.Companion.newInstance(), DiscoveryFragment.Companion.newInstance(), FiveFragment.Companion.newInstance(), CalendarFragment.Companion.newInstance(), MyFragment.Companion.newInstance()});
    }
}
