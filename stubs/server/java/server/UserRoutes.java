// Part of the stand-in backend (see StubServer).
package server;

public class UserRoutes {

    private final StubServer server;

    UserRoutes(StubServer server) {
        this.server = server;
    }
}
