// Part of the stand-in backend (see StubServer).
package server;

public class SystemRoutes {

    private final StubServer server;

    SystemRoutes(StubServer server) {
        this.server = server;
    }
}
