/*
 * Base screen that feeds each lifecycle callback into a BehaviorSubject, so bindToLifecycle can
 * end Rx streams at the matching event. It also wraps status bar styling and fragment replacement
 * for subclasses. Opening events are pushed after the super call and closing events before it, so
 * subscribers see PAUSE, STOP and DESTROY while the activity is still intact. On API 23 and up,
 * onCreate sets a white status bar with dark icons; a subclass can change that by calling the
 * status bar methods after super.onCreate.
 */
package cn.syvonia.component.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.reactivex.subjects.BehaviorSubject;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentTransaction;
import android.support.annotation.IntRange;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.support.annotation.Nullable;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.jaeger.library.StatusBarUtil;

/**
 * 公共父activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Replays the latest event to each new subscriber, so a stream bound in onResume still learns
     * the current state and ends at its matching closing event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        //白色背景设置黑色状态栏图标
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // White color with alpha 0 and dark icons, so the icons stay visible on the white bar;
            // below API 23 the light flag does not exist and nothing is set here.
            setStatusBarStyle(Color.WHITE,0,true);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    protected void setStatusBarColor(@ColorInt int color) {
        // Fixed alpha of 112 with the light flag off, so the icons go back to the default white.
        setStatusBarStyle(color, 112, false);
    }

    /**
     * 设置状态栏样式
     *
     * @param color        状态栏颜色
     * @param statusBarAlpha 状态栏透明度
     * @param lightStatusBar 是否使用黑色状态栏图标
     */
    protected void setStatusBarStyle(@ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha, boolean lightStatusBar) {
        StatusBarUtil.setColor(this, color, statusBarAlpha);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(lightStatusBar){
                // setSystemUiVisibility replaces the whole flag word, so any other system UI flags
                // set earlier on the decor view are cleared here and in the else branch.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 针对侧边抽屉做状态栏适配
     *
     * @param drawerLayout      侧边抽屉
     * @param statusBarColor 状态栏颜色
     */
    protected void setDrawerStatusBar(DrawerLayout drawerLayout, @ColorInt int statusBarColor) {
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, statusBarColor);
    }

    /**
     * 替换fragment
     *
     * @param fragmentContainerId 添加占位view的id
     * @param fragment            替换的fragment
     */
    protected void replaceFragment(int fragmentContainerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(fragmentContainerId, fragment, tag);
        // Allows the commit after onSaveInstanceState without throwing; the replacement can then
        // be lost if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 通过 tag 查找 Fragment
     */
    public <T extends Fragment> T findFragmentByTag(String tag) {
        // Unchecked cast: returns null when no fragment has the tag, and a fragment of another
        // type fails with ClassCastException where the caller assigns the result.
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    protected final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle maps each opening event to its closing one (CREATE to DESTROY, START to
        // STOP, RESUME to PAUSE), so a stream bound after onResume is disposed in onPause.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * 设置状态栏黑色字体图标，
     * 6.0以上可以使用
     */
    protected void setLightStatusBar(Boolean lightStatusBar) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(lightStatusBar?View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 获取状态栏样式
     *
     * @return 是否为黑色字体图标
     */
    protected boolean isLightStatusBar() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }else {
            return false;
        }
    }
}
