/*
 * Launches route navigation in Amap or Baidu Map. Every public entry point funnels into
 * navigateWithApp. A request with several segments first shows RouteSelectDialog, while a single
 * segment goes straight on. navigateOrPick then either uses the fixed app or asks the user through
 * MapAppDialog. dispatchToApp builds that app's launch URI from the segment's start and end and
 * starts an activity, and any failure ends in a toast rather than an exception.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航（支持：高德，百度）
 */
public final class MapNavigator {

    /**
     * 地图导航（目的地导航，不指定起点）
     *
     * @param endPoint 终点
     */
    public static void navigateToPoint(Context context, GeoPoint endPoint) {
        // The null start means no origin parameter is put into either app's URI, so only the
        // destination is sent.
        RouteRequest routeRequest = new RouteRequest();
        List<RouteSegment> segments = new ArrayList<>();
        segments.add(new RouteSegment(null, endPoint));
        routeRequest.setSegments(segments);
        navigate(context, routeRequest, null);
    }

    /**
     * 地图导航（路径规划）
     */
    public static void navigate(Context context, RouteRequest routeRequest) {
        navigate(context, routeRequest, null);
    }

    /**
     * 地图导航（路径规划，默认手动选择）
     */
    public static void navigate(Context context, RouteRequest routeRequest, RouteSegment selectedSegment) {
        // A null app makes the user choose a map app through MapAppDialog once the route is known.
        navigateWithApp(context, routeRequest, null, selectedSegment);
    }

    /**
     * 百度地图导航
     */
    public static void navigateBaidu(Context context, RouteRequest routeRequest) {
        // No segment is preselected, so a multi-segment request opens the route list without
        // scrolling.
        navigateWithApp(context, routeRequest, MapApp.BAIDU, null);
    }

    /**
     * 高德地图导航
     */
    public static void navigateAmap(Context context, RouteRequest routeRequest) {
        navigateWithApp(context, routeRequest, MapApp.AMAP, null);
    }

    private static void navigateWithApp(Context context, RouteRequest routeRequest, MapApp app, RouteSegment selectedSegment) {
        //多个路径，先选择路径再选择地图APP
        if (routeRequest.getSegments().size() > 1) {
            // selectedSegment only tells the dialog which row to scroll to. The segment the user
            // chooses comes back through the callback.
            new RouteSelectDialog(context, routeRequest.getSegments(), selectedSegment, segment -> {
                navigateOrPick(context, routeRequest, segment, app);
            }).show();
        } else {
           navigateOrPick(context, routeRequest, routeRequest.getSegments().get(0), app);
        }
    }

    private static void navigateOrPick(Context context, RouteRequest routeRequest, RouteSegment routeSegment, MapApp app) {
        if (app != null) {
            dispatchToApp(app, context, routeRequest, routeSegment);
        } else {
            new MapAppDialog(context, mapApp -> dispatchToApp(mapApp, context, routeRequest, routeSegment)).show();
        }
    }

    private static void dispatchToApp(MapApp app, Context context, RouteRequest routeRequest, RouteSegment routeSegment) {
        // There is no default branch, since both MapApp values are handled.
        switch (app) {
            case AMAP:
                startAmap(context, routeSegment);
                break;
            case BAIDU:
                startBaidu(context, routeSegment);
                break;
        }
    }

    private static void startAmap(Context context, RouteSegment routeSegment) {
        try {
            //路线规划（没有起点则不传起点参数）
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=ExampleApp");
            GeoPoint start = routeSegment.getStart();
            // A null start leaves out sname, slat and slon, so only the destination reaches Amap.
            if (start != null) {
                stringBuffer.append("&")
                        .append("sname=").append(Uri.encode(start.getName()))
                        .append("&").append("slat=").append(start.getLatitude())
                        .append("&").append("slon=").append(start.getLongitude());
            }
            GeoPoint end = routeSegment.getEnd();
            stringBuffer.append("&")
                    .append("dname=").append(Uri.encode(end.getName()))
                    .append("&").append("dlat=").append(end.getLatitude())
                    .append("&").append("dlon=").append(end.getLongitude())
                    .append("&").append("t=").append(0);
            // Intent.getIntent parses the string as an intent URI. The amapuri string has no
            // #Intent part, so it becomes a VIEW intent carrying that URI as its data.
            Intent intent = Intent.getIntent(stringBuffer.toString());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "未安装高德地图导航");
        } catch (Exception e) {
            showToast(context, "跳转高德地图失败");
        }
    }

    private static void startBaidu(Context context, RouteSegment routeSegment) {
        try {
            StringBuffer stringBuffer = new StringBuffer("intent://map/direction?");
            //路线规划（没有起点则不传起点参数）
            GeoPoint start = routeSegment.getStart();
            if (start != null) {
                // Only the coordinates are converted and the name is copied unchanged. Uri.encode
                // turns a name like "A&B" into "A%26B".
                GeoPoint bd09LLStart = convertCoordinate(start);
                stringBuffer.append("origin=").append("latlng:")
                        .append(bd09LLStart.getLatitude()).append(",")
                        .append(bd09LLStart.getLongitude())
                        .append("|name:").append(Uri.encode(start.getName()));
                // The separator follows the origin only, so without a start the query begins with
                // destination.
                stringBuffer.append("&");
            }
            GeoPoint bd09LLEnd = convertCoordinate(routeSegment.getEnd());
            stringBuffer.append("destination=").append("latlng:")
                    .append(bd09LLEnd.getLatitude()).append(",")
                    .append(bd09LLEnd.getLongitude())
                    .append("|name:").append(Uri.encode(bd09LLEnd.getName()));
            // The #Intent;...;end suffix makes getIntent build an intent with scheme bdapp, aimed
            // at the Baidu Map package.
            stringBuffer.append("&mode=driving&src=ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            Intent intent = Intent.getIntent(stringBuffer.toString());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "未安装百度地图导航");
        } catch (Exception e) {
            showToast(context, "跳转百度地图失败");
        }
    }

    private static void showToast(Context context, String text) {
        // Uses the application context, so the toast keeps no reference to the context passed in.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public enum MapApp {
        BAIDU, AMAP
    }

    /**
     * 转换为百度地图坐标，如果坐标已经转换为百度坐标，这段代码会造成加工，不要使用
     */
    private static GeoPoint convertCoordinate(GeoPoint geoPoint) {
        // Treats longitude as x and latitude as y and takes their radius and angle. Each is nudged
        // by a small term that depends on the other coordinate, then converted back with fixed
        // offsets added. Traced at (0, 0): z = 0 and theta = 0.000003, giving latitude 0.006 and
        // longitude 0.0065. Returns a new GeoPoint and leaves the input unchanged.
        double x = geoPoint.getLongitude(), y = geoPoint.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        return new GeoPoint(geoPoint.getName(), z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

}
