/*
 * Reads contents, columns, ads, tags, course outlines and play auths through the app's
 * repositories and Retrofit APIs against StandInServer, and each test starts logged out. The
 * assertions use fixed ids from the server's data, such as 102, 104 and 204. Paid content 104 is
 * marked needBuy and is refused a play auth, while 102's audio gets one. Refusals arrive as
 * ApiResultFailException carrying the server's message, which refusalOf extracts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.ContentInfo;
import com.bribemex.wcsc.base.bean.CourseOutlineWrap;
import com.bribemex.wcsc.base.bean.MainRecommandInfo;
import com.bribemex.wcsc.base.menum.ADTypeEnum;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.ADBannerRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.User;

/**
 * Contents, columns, ads and play auths through the app's repositories against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceRepositoryTest {

    @Before
    public void setUp() {
        // The server is fetched before any request is made. logout() clears any session an earlier
        // test left behind, so requests here carry no user unless a test logs in.
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
    }

    @Test
    public void homeGetsTheMainRecommandAndTheAds() {
        MainRecommandInfo main = ResourceRepository.INSTANCE.getMainRecommand().blockingFirst();
        ADBannerRes ads = AdBannerRepository.INSTANCE.adBannerList(ADTypeEnum.HOME_BANNER, ADTypeEnum.CROSS_AD).blockingFirst();

        assertEquals(102, main.getId());
        assertEquals("audio-102", main.getAudio().getLinkUrl());
        assertEquals("wcsc", ads.getBucketName());
        // Two ad types are requested. The server answers four banners, and the last one is the
        // CROSS_AD.
        assertEquals(4, ads.getAdBanners().size());
        assertEquals(ADTypeEnum.CROSS_AD, ads.getAdBanners().get(3).getAdType());
    }

    @Test
    public void paidContentStaysLockedUntilBought() {
        // The detail is read straight from ContentApi, and getData() takes the payload out of the
        // response wrapper.
        ContentInfo paid = RetrofitManager.INSTANCE.create(ContentApi.class).detail(104).blockingFirst().getData();
        List<CourseOutlineWrap> outlines = ResourceRepository.INSTANCE.getCourseOutlines(204).blockingFirst();

        assertTrue(paid.getNeedBuy());
        // The expected count comes from the server's own tags for CONTENT 104, so the test does
        // not depend on a fixed number of tags.
        assertEquals(StandInServer.get().tags.tagsOf("CONTENT", 104).size(), ResourceRepository.INSTANCE.getTagList(104).blockingFirst().size());
        // The outline at index 1 of column 204 is 运营. Its first content, 104, is still marked
        // needBuy when reached through the column.
        assertEquals("运营", outlines.get(1).getTitle());
        assertEquals(104, outlines.get(1).getContents().get(0).getId());
        assertTrue(outlines.get(1).getContents().get(0).getNeedBuy());
        assertFalse(SystemRepository.INSTANCE.getPlayAuth("audio-102").blockingFirst().isEmpty());
        assertEquals("请先购买后再播放", refusalOf(SystemRepository.INSTANCE.getPlayAuth("audio-104")));
    }

    @Test
    public void openedAndCollectedResourcesAreListedForTheUser() throws IOException {
        User user = StandInServer.logIn("13700000501");

        // Opening detail 101 while logged in is what should put it at the head of the browse list
        // checked below.
        RetrofitManager.INSTANCE.create(ContentApi.class).detail(101).blockingFirst();
        // The detail screen's collect button; the app's client sends the session.
        Request collect = new Request.Builder().url(StandInServer.get().url() + "app/v1/collection/collect/SPECIAL_COLUMN/203")
                .post(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response, releasing its body and connection.
        try (Response response = RetrofitManager.INSTANCE.getHttpClient().newCall(collect).execute()) {
            assertTrue(response.isSuccessful());
        }

        // Page 1 with room for 10 entries; the first entry should be the content just opened.
        assertEquals(101, UserRepository.INSTANCE.getBrowseList(null, 1, 10).blockingFirst().getPage().get(0).getContent().getId());
        assertEquals(203, UserRepository.INSTANCE.getCollectionList("SPECIAL_COLUMN", 1, 10).blockingFirst().getPage().get(0).getColumn().getId());
        // The column's detail now reports it as collected for this user.
        assertTrue(RetrofitManager.INSTANCE.create(SpecialColumnApi.class).detail(203).blockingFirst().getData().getHasCollect());
    }

    @Test
    public void anUnknownColumnGivesTheServersMessage() {
        assertEquals("专栏不存在", refusalOf(ResourceRepository.INSTANCE.getCourseOutlines(999)));
    }

    /**
     * Returns the message of the ApiResultFailException that the call raises. Any other exception
     * propagates. A call that emits instead reaches fail(), and the return after it is never
     * reached, since fail always throws.
     */
    private static String refusalOf(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (ApiResultFailException e) {
            return e.getMessage();
        }
        fail("not refused");
        return null;
    }
}
