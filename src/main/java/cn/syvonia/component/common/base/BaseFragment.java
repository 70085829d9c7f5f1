package cn.syvonia.component.common.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.Nullable;

/**
 * fragment父类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * isViewCreated stays false until getFragmentView returns, so visibility hints that arrive
     * earlier are ignored.
     */
    private boolean isViewCreated = false;
    /**
     * True while initViews is still pending. It flips to false once initViews has run and goes
     * back to true when the view or the fragment is destroyed.
     */
    private boolean isViewsInitialized = true;

    /**
     * Final so that every subclass goes through getFragmentView and isViewCreated is always set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = getFragmentView(inflater, container, savedInstanceState);
        isViewCreated = true;
        return contentView;
    }

    protected abstract View getFragmentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);

    protected abstract void initViews();

    public boolean onBackPressed() {
        return false;
    }

    protected boolean isPrimaryFragment() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here only if the fragment is already visible or the subclass opts in;
        // otherwise it is deferred to the first visible hint.
        if (getUserVisibleHint() || isPrimaryFragment()) {
            isViewsInitialized = false;
            initViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before the view exists are dropped; onViewCreated reads getUserVisibleHint
        // instead.
        if (!isViewCreated) {
            return;
        }
        // Guarantees initViews runs at most once per view, whichever path reaches it first.
        if (isViewsInitialized && isVisibleToUser) {
            isViewsInitialized = false;
            initViews();
        }
        // Called on every hint change once the view exists, including hiding and the same call
        // that ran initViews.
        onFragmentVisible(isVisibleToUser);
    }

    protected void onFragmentVisible(boolean isVisibleToUser) {

    }

    /**
     * 跳转
     */
    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode) {
        openActivityForResult(clazz, requestCode, null);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view runs the deferred init again; hints until then are dropped.
        isViewCreated = false;
        isViewsInitialized = true;
    }

    @Override
    public void onDestroy() {
        // Reset so that a reused instance runs the deferred init again.
        isViewCreated = false;
        isViewsInitialized = true;
        super.onDestroy();
    }

    /**
     * 设置状态栏黑色字体图标，
     * 6.0以上可以使用
     */
    protected void setLightStatusBar(Boolean lightStatusBar) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getActivity().getWindow().getDecorView().setSystemUiVisibility(lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 获取状态栏样式
     *
     * @return 是否为黑色字体图标
     */
    protected boolean isLightStatusBar() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return getActivity().getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }else {
            return false;
        }
    }

}
