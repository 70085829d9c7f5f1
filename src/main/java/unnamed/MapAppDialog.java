/*
 * Bottom sheet that lets the user pick Amap or Baidu Map for navigation. Each button is made
 * visible only when its app is installed. A tap passes the matching MapNavigator.MapApp to the
 * listener and then closes the dialog. When neither app is installed, the title and divider are
 * hidden and an empty-state tip is shown instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import android.support.annotation.NonNull;

import com.bribemex.wcsc.R;

class MapAppDialog extends BaseDialog {

    /**
     * These package names are looked up in the installed-package list to decide which buttons
     * appear.
     */
    private static final String amapPackageName = "com.autonavi.minimap";
    private static final String baiduPackageName = "com.baidu.BaiduMap";
    private OnMapAppSelectedListener listener;

    public MapAppDialog(@NonNull Context context, OnMapAppSelectedListener listener) {
        super(context);
        setContentView(R.layout.dialog_select_map_navigation);
        this.listener = listener;

        initView();
    }

    private void initView() {
        setScreenRatio(1, 0);
        setGravity(Gravity.BOTTOM);
        setWindowAnimation(R.style.dialogBottomAnim);

        View aMapBtn = findViewById(R.id.tv_aMapBtn);
        View baiDuBtn = findViewById(R.id.tv_baiDuBtn);
        // The listener is called before dismiss. A null listener given to the constructor throws
        // here when the button is tapped.
        aMapBtn.setOnClickListener(v -> {
            listener.onMapAppSelected(MapNavigator.MapApp.AMAP);
            dismiss();
        });
        baiDuBtn.setOnClickListener(v -> {
            listener.onMapAppSelected(MapNavigator.MapApp.BAIDU);
            dismiss();
        });
        findViewById(R.id.tv_cancelBtn).setOnClickListener(v -> dismiss());

        boolean isAmapInstalled = isAppInstalled(getContext(), amapPackageName);
        boolean isBaiduInstalled = isAppInstalled(getContext(), baiduPackageName);
        // When neither app is present, the title and line are hidden and the empty tip takes their
        // place.
        if (!isAmapInstalled && !isBaiduInstalled) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.tv_emptyTips).setVisibility(View.VISIBLE);
        }
        //如果没有安装高德地图，不显示
        if (isAmapInstalled) {
            aMapBtn.setVisibility(View.VISIBLE);
            //显示底部分割线
            if (isBaiduInstalled) {
                // The divider under the Amap button appears only when a Baidu button follows it.
                findViewById(R.id.view_aMapBtnBottomLine).setVisibility(View.VISIBLE);
            }
        }
        //如果没有安装百度地图，不显示
        if (isBaiduInstalled) {
            baiDuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans every installed package for an exact name match. A null or empty package list counts
     * as not installed.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null && !pinfo.isEmpty()) {
            for (PackageInfo packageInfo : pinfo) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnMapAppSelectedListener {
        void onMapAppSelected(MapNavigator.MapApp app);
    }
}
