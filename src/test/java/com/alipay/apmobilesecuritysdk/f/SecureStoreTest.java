/*
 * Checks a.a in three cases. A value written to a named preferences file is not kept there as
 * plain text, yet reads back unchanged. A token encrypted with SecurityCipher's default key in a
 * JSON system property reads back, and reads null after a write. Unreadable values read as null.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SecurityCipher;

@RunWith(RobolectricTestRunner.class)
public class SecureStoreTest {

    @Test
    public void valuesAreStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        a.a(context, "secure_store", "device_id", "设备-42");

        // Read straight from the preferences file, without a.a, to see the raw stored form.
        String stored = context.getSharedPreferences("secure_store", Context.MODE_PRIVATE).getString("device_id", "");
        assertFalse(stored.contains("设备-42"));
        assertEquals("设备-42", a.a(context, "secure_store", "device_id"));
    }

    @Test
    public void configIsReadFromItsPropertyAndClearedOnWrite() throws Exception {
        JSONObject config = new JSONObject();
        config.put("token", SecurityCipher.encrypt(SecurityCipher.defaultKey(), "t-1"));
        System.setProperty("secure_store_config", config.toString());
        assertEquals("t-1", a.a("secure_store_config", "token"));

        a.a("secure_store_config", "token", "t-2");
        assertNull(a.a("secure_store_config", "token"));
    }

    @Test
    public void unreadableValuesGiveNull() {
        Context context = RuntimeEnvironment.getApplication();
        // A value put there in plain text, not in the form a.a writes, is expected to read as
        // null.
        context.getSharedPreferences("secure_store", Context.MODE_PRIVATE).edit().putString("plain", "abc").commit();
        assertNull(a.a(context, "secure_store", "plain"));
        assertNull(a.a(context, "", "plain"));
    }
}
