/*
 * Checks that Robolectric starts the app as AppApplication, registered as the instance of both
 * accessors, with Hawk built so that values round-trip, and with no user logged in.
 */
package com.bribemex.wcsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsAndRunsInit() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.getInstance());
        assertSame(app, BaseAppApplication.Companion.getInstance());
        // Hawk must be built before UserInfoHelper.init can restore a saved session.
        assertTrue(Hawk.isBuilt());
        Hawk.put("key", "value");
        assertEquals("value", Hawk.get("key"));
        assertFalse(UserInfoHelper.INSTANCE.isLogin());
    }
}
