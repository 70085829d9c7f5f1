// Part of the stand-in backend (see StubServer): the SMS login and the sessions, the user's
// profile and account summary, invitations, location, serial codes and exclusive group requests.
//
// Endpoints (the login host's paths start with v1/, the app API's with app/v1/):
//   POST v1/login/{userSpace}/sms/code/{mobilePhoneNo}  -> null; issues a 6-digit code and prints
//        "SMS to <phone>: <code>" on standard output, as the SMS would deliver it
//   POST v1/login/{userSpace}/sms/endpoint/{mobilePhoneNo}/{code}?inviteCode=  -> UserLoginInfo
//        {uid, token}; only the code last sent to the phone, once ("SMS_CODE_ERROR" otherwise).
//        The first login creates the user (and counts the invite code); each login starts a new
//        session and ends the user's previous one
//   GET  v1/logout/self  -> null; ends the session
//   GET  app/v1/user/get_user_info  -> UserInfo (regionTags/positionTags: the path of the chosen
//        tag below its top-level type, e.g. 广东, 深圳)
//   POST app/v1/user/save_user_info  body UserInfo  -> true; takes nickName, coverUrl, gender, age,
//        regionTagId and positionTagId when not null, and marks the profile completed
//   GET  app/v1/user/get_base_info  -> UserBaseInfo (coins and membership from PayRoutes)
//   GET  app/v1/user/list_invite?pageNo=&pageSize=  -> {"total", "page": [InviteUserInfo]}, newest first
//   POST app/v1/user/gather  body {"lng", "lat"}  -> true; keeps the last location of a logged-in user
//   POST app/v1/user/verify_serial_code  body {"serialCode"}  -> always "SERIAL_CODE_INVALID"
//   POST app/v1/user/add_group/{groupId}  -> true; records the request to join the group
// Every app/v1/user call but gather needs a session (TOKEN_EXPIRED otherwise).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserRoutes {

    private final StubServer server;
    private final Random random = new Random();
    private final AtomicInteger nextUid = new AtomicInteger(100001);
    /** The code last sent to each phone, until a login uses it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private final Map<String, String> uidsByInviteCode = new ConcurrentHashMap<>();
    /** The users each user invited, as {"uid", "mobile", "inviteTime"}, oldest first. */
    private final Map<String, List<JsonObject>> invitations = new ConcurrentHashMap<>();
    /** The last location each user reported: {"lng", "lat", "time"}. */
    private final Map<String, JsonObject> locations = new ConcurrentHashMap<>();
    /** The exclusive groups each user asked to join: {"groupId", "time"}. */
    private final Map<String, List<JsonObject>> groupRequests = new ConcurrentHashMap<>();

    UserRoutes(StubServer server) {
        this.server = server;
        server.route("POST", "v1/login/{userSpace}/sms/code/{mobilePhoneNo}", this::sendSmsCode);
        server.route("POST", "v1/login/{userSpace}/sms/endpoint/{mobilePhoneNo}/{code}", this::login);
        server.route("GET", "v1/logout/self", this::logout);
        server.route("GET", "app/v1/user/get_user_info", call -> StubServer.ok(userInfo(call.user())));
        server.route("POST", "app/v1/user/save_user_info", this::saveUserInfo);
        server.route("GET", "app/v1/user/get_base_info", call -> StubServer.ok(baseInfo(call.user())));
        server.route("GET", "app/v1/user/list_invite", this::inviteList);
        server.route("POST", "app/v1/user/gather", this::gather);
        server.route("POST", "app/v1/user/verify_serial_code", this::verifySerialCode);
        server.route("POST", "app/v1/user/add_group/{groupId}", this::addGroup);
    }

    /** Issues a new login code and delivers it the way the SMS would: on standard output. */
    private Object sendSmsCode(Call call) {
        String phone = call.path("mobilePhoneNo");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return StubServer.ok(null);
    }

    /** Accepts only the code last sent to the phone, once; the first login creates the user. */
    private Object login(Call call) {
        String phone = call.path("mobilePhoneNo");
        String code = call.path("code");
        if (!code.equals(smsCodes.get(phone))) {
            throw new StubServer.Refused("SMS_CODE_ERROR", "验证码错误，请重新输入");
        }
        smsCodes.remove(phone);
        User user = server.usersByPhone.computeIfAbsent(phone, p -> newUser(p, call.query("inviteCode")));
        synchronized (user) {
            if (user.token != null) {
                server.sessions.remove(user.token);
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            server.sessions.put(user.token, user);
            JsonObject loginInfo = new JsonObject();
            loginInfo.addProperty("uid", user.uid);
            loginInfo.addProperty("token", user.token);
            return StubServer.ok(loginInfo);
        }
    }

    public User newUser(String phone, String inviteCode) {
        User user = new User(String.valueOf(nextUid.getAndIncrement()), phone);
        profileOf(user);
        String inviter = inviteCode == null ? null : uidsByInviteCode.get(inviteCode);
        if (inviter != null) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("uid", user.uid);
            invitation.addProperty("mobile", phone);
            invitation.addProperty("inviteTime", System.currentTimeMillis());
            invitations.computeIfAbsent(inviter, k -> new CopyOnWriteArrayList<>()).add(invitation);
        }
        return user;
    }

    /** The user's profile, made on first use (also for a user a test put into the sessions). */
    private Profile profileOf(User user) {
        return profiles.computeIfAbsent(user.uid, uid -> {
            Profile profile = new Profile();
            profile.nickName = "用户" + user.phone.substring(Math.max(0, user.phone.length() - 4));
            profile.inviteCode = "WC" + uid;
            uidsByInviteCode.put(profile.inviteCode, uid);
            return profile;
        });
    }

    /** Ends the session the call names (an unknown one is already ended). */
    private Object logout(Call call) {
        User user = call.userOrNull();
        if (user != null) {
            synchronized (user) {
                if (user.token != null) {
                    server.sessions.remove(user.token);
                }
                user.token = null;
            }
        }
        return StubServer.ok(null);
    }

    private JsonObject userInfo(User user) {
        Profile profile = profileOf(user);
        JsonObject info = new JsonObject();
        info.addProperty("infoCompleted", profile.infoCompleted);
        info.addProperty("nickName", profile.nickName);
        info.addProperty("mobile", user.phone);
        info.addProperty("coverUrl", profile.coverUrl);
        info.addProperty("gender", profile.gender);
        info.addProperty("age", profile.age);
        info.addProperty("regionTagId", profile.regionTagId);
        info.addProperty("positionTagId", profile.positionTagId);
        info.add("regionTags", tagPath(profile.regionTagId));
        info.add("positionTags", tagPath(profile.positionTagId));
        return info;
    }

    /** Takes the fields the body carries (not null); saving once completes the profile. */
    private Object saveUserInfo(Call call) {
        Profile profile = profileOf(call.user());
        JsonObject body = call.body().getAsJsonObject();
        synchronized (profile) {
            if (has(body, "nickName")) {
                profile.nickName = body.get("nickName").getAsString();
            }
            if (has(body, "coverUrl")) {
                profile.coverUrl = body.get("coverUrl").getAsString();
            }
            if (has(body, "gender")) {
                profile.gender = body.get("gender").getAsInt();
            }
            if (has(body, "age")) {
                profile.age = body.get("age").getAsInt();
            }
            if (has(body, "regionTagId")) {
                profile.regionTagId = body.get("regionTagId").getAsInt();
            }
            if (has(body, "positionTagId")) {
                profile.positionTagId = body.get("positionTagId").getAsInt();
            }
            profile.infoCompleted = true;
        }
        return StubServer.ok(true);
    }

    private static boolean has(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull();
    }

    /** The tags from below the top-level type down to the tag of this id (empty for none). */
    private JsonArray tagPath(Integer id) {
        List<JsonObject> path = new ArrayList<>();
        if (id != null) {
            findTag(server.data.getAsJsonArray("tags"), id, path);
        }
        JsonArray tags = new JsonArray();
        for (int i = path.size() > 1 ? 1 : 0; i < path.size(); i++) {
            JsonObject tag = path.get(i).deepCopy();
            tag.remove("subTags");
            tags.add(tag);
        }
        return tags;
    }

    private static boolean findTag(JsonArray tags, int id, List<JsonObject> path) {
        if (tags == null) {
            return false;
        }
        for (JsonElement element : tags) {
            JsonObject tag = element.getAsJsonObject();
            path.add(tag);
            if (tag.get("id").getAsInt() == id || (tag.has("subTags") && tag.get("subTags").isJsonArray()
                    && findTag(tag.getAsJsonArray("subTags"), id, path))) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    private JsonObject baseInfo(User user) {
        Profile profile = profileOf(user);
        long memberInvalidTime = server.pay.memberInvalidTime(user.uid);
        JsonObject info = new JsonObject();
        info.addProperty("nickName", profile.nickName);
        info.addProperty("coverUrl", profile.coverUrl);
        info.addProperty("goldCoin", server.pay.goldCoins(user.uid));
        info.addProperty("silverCoin", server.pay.silverCoins(user.uid));
        info.addProperty("hasVip", memberInvalidTime > System.currentTimeMillis());
        info.addProperty("memberInvalidTime", memberInvalidTime);
        info.addProperty("inviteCode", profile.inviteCode);
        info.addProperty("inviteUserCount", invitations.getOrDefault(user.uid, Collections.emptyList()).size());
        return info;
    }

    private Object inviteList(Call call) {
        User user = call.user();
        List<JsonObject> invited = new ArrayList<>(invitations.getOrDefault(user.uid, Collections.emptyList()));
        Collections.reverse(invited);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject invitation : invited) {
            String uid = invitation.get("uid").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("nickName", profiles.get(uid).nickName);
            item.add("mobile", invitation.get("mobile"));
            item.add("inviteTime", invitation.get("inviteTime"));
            items.add(item);
        }
        return StubServer.ok(StubServer.page(items, Integer.parseInt(call.query("pageNo")),
                Integer.parseInt(call.query("pageSize"))));
    }

    /** Keeps the last location a user reports; a device without a session is not recorded. */
    private Object gather(Call call) {
        User user = call.userOrNull();
        if (user != null) {
            JsonObject location = call.body().getAsJsonObject().deepCopy();
            location.addProperty("time", System.currentTimeMillis());
            locations.put(user.uid, location);
        }
        return StubServer.ok(true);
    }

    /** The last location the user reported ({"lng", "lat", "time"}), or null. */
    public JsonObject location(String uid) {
        return locations.get(uid);
    }

    /** No serial code is valid: the check refuses every one. */
    private Object verifySerialCode(Call call) {
        call.user();
        throw new StubServer.Refused("SERIAL_CODE_INVALID", "序列号无效，请核对后重新输入");
    }

    private Object addGroup(Call call) {
        User user = call.user();
        JsonObject request = new JsonObject();
        request.addProperty("groupId", call.pathInt("groupId"));
        request.addProperty("time", System.currentTimeMillis());
        groupRequests.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>()).add(request);
        return StubServer.ok(true);
    }

    private static class Profile {
        boolean infoCompleted;
        String nickName;
        String coverUrl;
        Integer gender;
        Integer age;
        Integer regionTagId;
        Integer positionTagId;
        String inviteCode;
    }
}
