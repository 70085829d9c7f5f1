// Part of the stand-in backend (see StubServer).
package server;

public class ContentRoutes {

    private final StubServer server;

    ContentRoutes(StubServer server) {
        this.server = server;
    }
}
