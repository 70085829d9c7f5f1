package unnamed;

/**
 * Every method is empty, so calls have no effect.
 */
public final class NoOpManager {

    public static final NoOpManager instance = new NoOpManager();

    private NoOpManager() {
    }

    public void handleEvent(Object event) {

    }

    public void logMessage(Object source, String message) {

    }
}
