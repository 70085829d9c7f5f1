package unnamed;

import android.os.Environment;

/**
 * Whether the external storage, where the security config keeps its copies, can be used.
 */
public final class StorageState {

    private StorageState() {
    }

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
