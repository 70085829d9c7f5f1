// Part of the stand-in backend (see StubServer).
package server;

public class TagRoutes {

    private final StubServer server;

    TagRoutes(StubServer server) {
        this.server = server;
    }
}
