package unnamed;

/**
 * A named location. Baidu gets the coordinates converted and Amap gets them as they are. The name
 * is appended to the launch URI percent-encoded, so '&', '#', '|' or ';' in it cannot break the URI.
 */
public class GeoPoint {
    private String name;
    private double latitude;
    private double longitude;

    public GeoPoint() {
    }

    public GeoPoint(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
