package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Reads a security config by name: the system property of that name, or else the copy kept on the
 * external storage under .SystemConfig/name. These are the two places that
 * com.alipay.apmobilesecuritysdk.f.a clears when it writes an entry.
 */
public final class ConfigReader {

    private static final String CONFIG_DIR = ".SystemConfig";

    private ConfigReader() {
    }

    /**
     * The config text, or null when neither place holds one.
     */
    public static String read(String name) {
        String value = System.getProperty(name);
        if (StringTool.isNotEmpty(value)) {
            return value;
        }
        if (!StorageState.isExternalAvailable()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), CONFIG_DIR + File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
