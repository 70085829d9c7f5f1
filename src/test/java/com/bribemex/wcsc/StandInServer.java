package com.bribemex.wcsc;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.StubServer;

/**
 * The stand-in backend for tests: started once on a free loopback port, with the app pointed at
 * it (wcsc.server). The app builds its HTTP clients once, so every test shares this one server.
 */
public final class StandInServer {

    private static StubServer server;

    private StandInServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("wcsc.server", server.url());
        }
        return server;
    }
}
