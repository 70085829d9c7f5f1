/*
 * Holds one preview entry: a type, title, subtitle and id, a large and a regular image URL, and a
 * callback for clearing or selecting. PhotoPagerAdapter shows largeUrl when it is non-empty and
 * url otherwise.
 */
package unnamed;

/**
 * 预览的项
 *
 */
public class PreviewItem {
    private int type; // 类型
    private String title; // 标题
    private String subtitle; // 副标题
    private long id;
    private String largeUrl;
    private String url;
    private Callback callback; // 控件操作回调

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PreviewItem() {}

    /**
     * Sets only url, and the other fields keep their defaults; with largeUrl left null,
     * PhotoPagerAdapter loads this url.
     */
    public PreviewItem(String url) {
        this.url = url;
    }

    /**
     * Lets an item report its control events: being cleared, or being selected with a URL.
     */
    public interface Callback {
        void onCleared();

        void onSelected(String url);
    }
}
