// Part of the stand-in backend (see StubServer): a user who has logged in with an SMS code.
// Each area keeps the user's own state (tags, collections, orders, coins, ...) in its own maps,
// keyed by uid.
package server;

public class User {
    public final String uid;
    public final String phone;
    public String token;

    public User(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }
}
