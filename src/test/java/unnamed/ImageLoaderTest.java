/*
 * Checks that ImageLoader.loadImage turns an object key into an HTTPS URL on the bucket's host,
 * passes a full URL through unchanged and gives null for a null key. The bucket and endpoint are
 * set first and then read back by init().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private String loaded;

    /**
     * Sets loaded to a marker before each call, so a callback that never runs gives "not called"
     * instead of the previous result. The value is read as soon as loadImage returns, so the
     * checks pass only when the callback runs synchronously.
     */
    private String load(String key) {
        loaded = "not called";
        ImageLoader.INSTANCE.loadImage(key, url -> {
            loaded = url;
            return Unit.INSTANCE;
        });
        return loaded;
    }

    @Test
    public void objectKeyBecomesUrlOnTheBucketHost() {
        ImageLoader.INSTANCE.setOssInfo("wcsc", "oss-cn-hangzhou.aliyuncs.com");
        // init() restores the bucket and endpoint from Hawk, as at the next start of the app.
        ImageLoader.INSTANCE.init();

        // The bucket goes in front of the endpoint as a subdomain, and the key follows it as the
        // path: wcsc + oss-cn-hangzhou.aliyuncs.com + /user_avatar/a.jpg.
        assertEquals("https://wcsc.oss-cn-hangzhou.aliyuncs.com/user_avatar/a.jpg", load("user_avatar/a.jpg"));
        assertEquals("https://cdn.example.com/b.jpg", load("https://cdn.example.com/b.jpg"));
        assertNull(load(null));
    }
}
