/*
 * Checks that UserInfoHelper keeps the login (uid, token and phone) and the user name through
 * init(), which reads them back from Hawk as at the next start. After logout(), neither the login
 * state nor any of those fields should survive a fresh init().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    private final UserInfoHelper helper = UserInfoHelper.INSTANCE;

    @Test
    public void loginIsKeptInHawkForTheNextStart() {
        helper.setLoginInfo("u1", "token-1", "13812345678");
        helper.setUserName("小明");

        // init() reads everything back from Hawk, as at the next start of the app.
        helper.init();

        assertTrue(helper.isLogin());
        assertEquals("u1", helper.getUid());
        assertEquals("token-1", helper.getAppToken());
        assertEquals("13812345678", helper.getUserPhone());
        assertEquals("小明", helper.getUserName());
    }

    @Test
    public void logoutLeavesNothingForTheNextStart() {
        helper.setLoginInfo("u1", "token-1", "13812345678");
        helper.setUserName("小明");

        helper.logout();
        // isLogin is checked both before and after init(). logout() must therefore clear the
        // in-memory state as well as what Hawk keeps; clearing only one of them fails one of the
        // checks.
        assertFalse(helper.isLogin());
        helper.init();

        assertFalse(helper.isLogin());
        assertNull(helper.getUid());
        assertNull(helper.getAppToken());
        assertNull(helper.getUserPhone());
        assertNull(helper.getUserName());
    }
}
