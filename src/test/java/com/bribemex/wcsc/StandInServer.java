package com.bribemex.wcsc;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.StubServer;
import server.User;
import unnamed.UserInfoHelper;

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

    /** A session for a user of the caller's own phone number, as a login leaves it, on both sides. */
    public static User logIn(String phone) {
        User user = get().usersByPhone.computeIfAbsent(phone, p -> get().user.newUser(p, null));
        user.token = "test-token-" + phone;
        get().sessions.put(user.token, user);
        UserInfoHelper.INSTANCE.setLoginInfo(user.uid, user.token, phone);
        return user;
    }
}
