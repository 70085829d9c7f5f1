// Part of the stand-in backend (see StubServer).
package server;

public class PayRoutes {

    private final StubServer server;

    PayRoutes(StubServer server) {
        this.server = server;
    }
}
