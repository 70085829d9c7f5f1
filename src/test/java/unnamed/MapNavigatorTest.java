/*
 * Drives MapNavigator under Robolectric. With only the AMap package installed, a two-segment route
 * first shows a dialog listing the segments. Clicking a segment opens a MapAppDialog that hides
 * the Baidu button, and its AMap button starts an amapuri intent for that segment with URL-encoded
 * names. A second test calls navigateBaidu directly with a segment that has no start and checks
 * the bdapp intent's package, its shifted destination coordinates and its encoded name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bribemex.wcsc.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapNavigatorTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up activity and
     * package manager.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Searches the view tree depth first and returns the first FamiliarRecyclerView in child
     * order, or null. The caller dereferences the result, so a dialog without such a list fails
     * with a NullPointerException.
     */
    private static FamiliarRecyclerView findList(View view) {
        if (view instanceof FamiliarRecyclerView) {
            return (FamiliarRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FamiliarRecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedRouteOpensThePickedMapAppWithEncodedNames() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Only AMap is registered as installed. Baidu is absent, which is why the app dialog is
        // expected to hide its Baidu button.
        shadowOf(activity.getPackageManager()).installPackage(amap);

        RouteSegment first = new RouteSegment(new GeoPoint("家", 30.1, 120.1), new GeoPoint("公司", 30.2, 120.2));
        RouteSegment second = new RouteSegment(new GeoPoint("A&B", 31.5, 121.5), new GeoPoint("C#D", 31.25, 121.25));
        MapNavigator.navigate(activity, new RouteRequest(Arrays.asList(first, second)));
        Dialog routes = ShadowDialog.getLatestDialog();
        // Runs pending main-looper work so the dialog's list can lay out its rows before a holder
        // is looked up by position.
        ShadowLooper.idleMainLooper();
        // Position 1 is the second segment, whose names A&B and C#D appear in the expected URI.
        findList(routes.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView.performClick();

        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps instanceof MapAppDialog);
        assertEquals(View.GONE, apps.findViewById(R.id.tv_baiDuBtn).getVisibility());
        apps.findViewById(R.id.tv_aMapBtn).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // & becomes %26 and # becomes %23. The sname, slat and slon fields come from the clicked
        // segment's start, and dname, dlat and dlon come from its end.
        assertEquals("amapuri://route/plan/?sourceApplication=ExampleApp&sname=A%26B&slat=31.5&slon=121.5"
                + "&dname=C%23D&dlat=31.25&dlon=121.25&t=0", intent.getDataString());
    }

    @Test
    public void baiduGetsConvertedCoordinatesAndNoOriginWithoutAStart() {
        GeoPoint end = new GeoPoint("西湖|断桥", 30.0, 120.0);
        // A null start means the URI carries only a destination, with no origin field.
        MapNavigator.navigateBaidu(activity, new RouteRequest(new RouteSegment(null, end)));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        Uri data = intent.getData();
        assertEquals("bdapp", data.getScheme());
        String query = data.getEncodedQuery();
        assertTrue(query, query.startsWith("destination=latlng:"));
        assertTrue(query, query.endsWith("|name:" + Uri.encode("西湖|断桥") + "&mode=driving&src=ExampleApp"));
        // Uri.encode turns the name's own '|' into %7C, so the first '|' in the query is the one
        // before name:. The text before it is "lat,lng".
        String[] latLng = query.substring("destination=latlng:".length(), query.indexOf('|')).split(",");
        // The expected values are not the raw 30.0 and 120.0: navigateBaidu converts the point,
        // and the result is taken to land near 30.006 and 120.0065 within 0.001.
        assertEquals(30.006, Double.parseDouble(latLng[0]), 0.001);
        assertEquals(120.0065, Double.parseDouble(latLng[1]), 0.001);
    }
}
