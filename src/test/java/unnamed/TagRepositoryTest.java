/*
 * Exercises TagRepository against StandInServer, with each test starting logged out. The tests
 * save a user's custom tags and read them back in the saved order, page the resources of a tag
 * together with those of its child tags, search resources by key, and load the gender, age and
 * profession tag groups that the profile uses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Tags and the resource lists by tag and by search key, through TagRepository against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TagRepositoryTest {

    private final TagRepository repository = TagRepository.INSTANCE;

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
    }

    @Test
    public void savesTheUsersTagsAndReadsThemBackInTheirOrder() {
        StandInServer.logIn("13900000301");

        // The ids are given out of numeric order, so reading them back as 27, 3202, 51 shows that
        // the saved order is kept, not sorted.
        assertTrue(repository.saveUserCustomTags(Arrays.asList(27, 3202, 51)).blockingFirst());

        assertEquals(Arrays.asList(27, 3202, 51), idsOf(repository.getUserCustomTags().blockingFirst()));
    }

    @Test
    public void theResourcesOfATagAndItsChildrenComePagedWithTheirTotal() {
        // 餐饮 (42) carries a column; its children 茶饮 and 火锅 carry two contents each.
        ListWithTotalWrap<ResourceInfo> first = repository.getResourceByTag(42, "INDUSTRY", 1, 2).blockingFirst();
        // Five resources in pages of 2 give pages of 2, 2 and 1. Page 3 therefore holds only the
        // fifth resource.
        ListWithTotalWrap<ResourceInfo> last = repository.getResourceByTag(42, "INDUSTRY", 3, 2).blockingFirst();

        assertEquals(5, first.getTotal());
        assertEquals(2, first.getPage().size());
        assertEquals(1, last.getPage().size());
    }

    @Test
    public void searchFindsTheContentAndTheColumnThatNameTheKey() {
        ListWithTotalWrap<ResourceInfo> found = repository.searchContent(null, "翻台率", 1, 10).blockingFirst();

        // Two resources name the key. The content, 105, comes before the column, 204, in the page.
        assertEquals(2, found.getTotal());
        assertEquals(105, found.getPage().get(0).getContent().getId());
        assertEquals(204, found.getPage().get(1).getColumn().getId());
    }

    @Test
    public void theProfileGetsItsGenderAndAgeGroupsAndTheProfessionTree() {
        List<TagInfo> groups = repository.getAgeGenderTags().blockingFirst();
        List<TagInfo> professions = repository.getProfessionTags().blockingFirst();

        // The two groups come in a fixed order: GENDER first, then AGE.
        assertEquals(Arrays.asList("GENDER", "AGE"), Arrays.asList(groups.get(0).getTagType(), groups.get(1).getTagType()));
        assertEquals("PROFESSION", professions.get(0).getTagType());
        assertTrue(professions.get(0).getSubTags().size() > 0);
    }

    /**
     * Maps tags to their ids and keeps the list order, so the order can be compared with the saved
     * ids.
     */
    private static List<Integer> idsOf(List<TagInfo> tags) {
        List<Integer> ids = new ArrayList<>();
        for (TagInfo tag : tags) {
            ids.add(tag.getId());
        }
        return ids;
    }
}
