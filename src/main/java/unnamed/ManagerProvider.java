package unnamed;

import android.app.Application;
import android.content.Context;

public final class ManagerProvider {

    /**
     * The app argument is ignored; every call returns the same shared no-op instance.
     */
    public static NoOpManager getManager(Application app) {
        return NoOpManager.instance;
    }

    /**
     * 获取默认实例
     */
    public static NoOpManager getDefaultManager() {
        return NoOpManager.instance;
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    private ManagerProvider() {
        throw new AssertionError();
    }
}
