/*
 * One leg of a route, holding an optional start, a required end and a waypoint list that
 * MapNavigator does not read.
 */
package unnamed;

import java.util.List;

public class RouteSegment {
    /**
     * Null means no origin: the launch URIs omit it, and RouteSelectDialog labels it as the
     * current position.
     */
    private GeoPoint start;
    /**
     * Must be non-null, because both navigation and the route list dereference it.
     */
    private GeoPoint end;
    private List<GeoPoint> waypoints;

    public RouteSegment() {
    }

    public RouteSegment(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
    }

    //暂不支持途经点导航
    public RouteSegment(GeoPoint start, GeoPoint end, List<GeoPoint> waypoints) {
        this.start = start;
        this.end = end;
        this.waypoints = waypoints;
    }

    public GeoPoint getStart() {
        return start;
    }

    public void setStart(GeoPoint start) {
        this.start = start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public void setEnd(GeoPoint end) {
        this.end = end;
    }

    public List<GeoPoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<GeoPoint> waypoints) {
        this.waypoints = waypoints;
    }
}
