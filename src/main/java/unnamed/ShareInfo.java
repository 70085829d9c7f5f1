/*
 * Holds the fields a share request reads; ShareManager decides what kind of content to share from
 * which of them are filled in.
 */
package unnamed;

public class ShareInfo {

    private String title;
    private String desc;
    /**
     * May hold several URLs joined by ";", which ShareManager splits apart.
     */
    private String imageUrl;
    private String linkUrl;

    // 小程序相关
    private String path;
    private String userName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
