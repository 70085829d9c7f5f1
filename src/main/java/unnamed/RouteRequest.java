/*
 * Navigation request carrying a list of route segments plus a title and three integer settings;
 * MapNavigator reads only the segment list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RouteRequest {
    /**
     * 路由段列表
     */
    private List<RouteSegment> segments;
    /**
     * 标题
     */
    private String title;
    private int policy;
    private int count;
    private int type;

    /**
     * Leaves segments null, so setSegments must run before navigation uses the request.
     */
    public RouteRequest() {
    }

    /**
     * Stores the list as given, without copying it.
     */
    public RouteRequest(List<RouteSegment> segments) {
        this.segments = segments;
    }

    /**
     * Wraps the one segment in a new mutable list.
     */
    public RouteRequest(RouteSegment segment) {
        segments = new ArrayList<>();
        this.segments.add(segment);
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<RouteSegment> segments) {
        this.segments = segments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
