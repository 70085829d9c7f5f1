package com.bribemex.wcsc.ui.base;

import android.view.View;

import cn.syvonia.component.common.base.BaseFragment;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016\u00a8\u0006\u0005", d2 = {"Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "Lcn/syvonia/component/common/base/BaseFragment;", "()V", "onLeftBtnBackPressed", "", "app_release"}, k = 1)
public abstract class WcscBaseFragment extends BaseFragment {
    private HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public boolean onLeftBtnBackPressed() {
        return false;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
