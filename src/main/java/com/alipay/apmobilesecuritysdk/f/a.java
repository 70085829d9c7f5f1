/*
 * Wraps two stores that share one default-key cipher: string values in named shared preferences,
 * and per-key entries in a JSON config read by file name. The prefs read and write pair up through
 * store name and key, and the read decrypts what the write encrypted. The two config methods lock
 * on the class, so they never run at the same time. The config writer builds the updated JSON,
 * then clears the system property and deletes the external .SystemConfig file of that name. Every
 * failure is swallowed, so callers get null or nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ConfigReader;
import unnamed.PrefsStore;
import unnamed.SecurityCipher;
import unnamed.StorageState;
import unnamed.StringTool;

public class a {

    // Reads an encrypted value from shared preferences and decrypts it.
    public static String a(Context context, String storeName, String defPrefsKey) {
        if (context == null || StringTool.isEmpty(storeName) || StringTool.isEmpty(defPrefsKey)) {
            return null;
        }
        try {
            String content = PrefsStore.getString(context, storeName, defPrefsKey, "");
            // An absent entry comes back as the empty default and returns null, so decrypt only
            // ever sees stored content.
            if (!StringTool.isEmpty(content)) {
                return SecurityCipher.decrypt(SecurityCipher.defaultKey(), content);
            }
        } catch (Throwable e) {
            // ignored
        }
        return null;
    }

    // Reads a JSON config by name and decrypts the value stored under the given key.
    public static String a(String sFileName, String sKey) {
        // Locks on the class object, as the writer below does, so this read and that writer never
        // run at the same time.
        synchronized (a.class) {
            if (StringTool.isEmpty(sFileName) || StringTool.isEmpty(sKey)) {
                return null;
            }
            try {
                String fileContent = ConfigReader.read(sFileName);
                if (!StringTool.isEmpty(fileContent)) {
                    JSONObject mainObject = new JSONObject(fileContent);
                    // getString throws when the key is missing or its value is null, and the catch
                    // below turns that into a null result, the same as an empty value.
                    String keyString = mainObject.getString(sKey);
                    if (!StringTool.isEmpty(keyString)) {
                        return SecurityCipher.decrypt(SecurityCipher.defaultKey(), keyString);
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }
        return null;
    }

    // Encrypts the value and stores it in shared preferences.
    public static void a(Context context, String storeName, String defPrefsKey, String data) {
        if (StringTool.isEmpty(storeName) || StringTool.isEmpty(defPrefsKey) || context == null) {
            return;
        }
        try {
            String sData = SecurityCipher.encrypt(SecurityCipher.defaultKey(), data);
            Map<String, String> mapParameter = new HashMap<String, String>();
            mapParameter.put(defPrefsKey, sData);
            PrefsStore.putAll(context, storeName, mapParameter);
        } catch (Throwable e) {
            // ignored
        }
    }

    // Builds the encrypted JSON entry, then clears the system property and deletes the external copy of the config.
    public static void a(String sFileName, String sKey, String sValue) {
        synchronized (a.class) {
            if (StringTool.isEmpty(sFileName) || StringTool.isEmpty(sKey)) {
                return;
            }
            try {
                String content = ConfigReader.read(sFileName);
                JSONObject mainObject = new JSONObject();
                if (StringTool.isNotEmpty(content)) {
                    try {
                        // Unparseable content is replaced by an empty object, so the new key is
                        // kept and any earlier entries are dropped.
                        mainObject = new JSONObject(content);
                    } catch (Exception e) {
                        mainObject = new JSONObject();
                    }
                }
                mainObject.put(sKey, SecurityCipher.encrypt(SecurityCipher.defaultKey(), sValue));
                content = mainObject.toString();

                try {
                    // The call has its own try block, so a failure here still lets the external
                    // file deletion run.
                    System.clearProperty(sFileName);
                } catch (Throwable e) {
                    // ignored
                }

                if (StorageState.isExternalAvailable()) {
                    String configPath = ".SystemConfig" + File.separator + sFileName;
                    if (StorageState.isExternalAvailable()) {
                        File file = new File(Environment.getExternalStorageDirectory(), configPath);
                        // Only a regular file is deleted; a directory at that path is left in
                        // place.
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }
    }
}
