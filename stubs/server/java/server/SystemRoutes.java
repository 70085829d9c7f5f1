// Part of the stand-in backend (see StubServer): the ads (seed keys "banners" and "crossAd") with
// the OSS bucket and endpoint their images are on, play auths for the media of the contents, and a
// small object store standing in for Aliyun OSS, with STS credentials for uploads.
//
// Endpoints:
//   POST app/v1/ad_banner/list  body ["HOME_BANNER", "CROSS_AD"]  -> ADBannerRes {bucketName, endPoint, adBanners}
//   POST app/v1/third_part/ali/get_play_auth/{mediaId}  -> the play auth (a string, naming the media's
//        duration when known); refused for an
//        unknown media id, and for the media of a content the user must still buy
//   POST app/v1/third_part/ali/assign_oss_sts  (logged in)  -> OSSAssignInfo, valid for one hour
//   PUT  oss/{objectKey}  body {"securityToken": "<from assign_oss_sts>", "content": "<the bytes, Base64>"}
//        -> the object key (a String); the key may be sent with its "/" as is (oss/user_avatar/a.jpg)
//        or encoded (oss/user_avatar%2Fa.jpg). The avatar upload (OssRepository) uses this.
//   GET  oss/{objectKey}  -> the stored object's bytes as they are, as an image host answers them,
//        with a content type from the key's extension; HTTP 404 for a key the store does not hold
// The store starts with a placeholder picture for each image key the seed data names: the file
// stubs/server/oss/<key> where there is one, else the one of its folder (oss/<folder>.png).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SystemRoutes {

    static final String BUCKET_NAME = "wcsc";
    static final long STS_VALIDITY_MS = 3600_000L;

    private final StubServer server;
    /** The security tokens handed out, with the time (ms) they lapse. */
    private final Map<String, Long> securityTokens = new ConcurrentHashMap<>();
    /** The stored objects, by key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    SystemRoutes(StubServer server) {
        this.server = server;
        seedObjects(server.data);
        server.route("POST", "app/v1/ad_banner/list", this::adBanners);
        server.route("POST", "app/v1/third_part/ali/get_play_auth/{mediaId}", this::playAuth);
        server.route("POST", "app/v1/third_part/ali/assign_oss_sts", this::assignSts);
        server.route("PUT", "oss/{dir}/{name}", call -> upload(call, call.path("dir") + "/" + call.path("name")));
        server.route("PUT", "oss/{objectKey}", call -> upload(call, call.path("objectKey")));
        server.route("GET", "oss/{dir}/{name}", call -> download(call.path("dir") + "/" + call.path("name")));
        server.route("GET", "oss/{objectKey}", call -> download(call.path("objectKey")));
    }

    /**
     * The ads of the types asked for (the cross ad is one), with the bucket and an endpoint on this
     * server, so that the app's image URLs (http://<bucket>.<endpoint>/<key>) name it.
     */
    private Object adBanners(Call call) {
        JsonArray types = call.body().isJsonArray() ? call.body().getAsJsonArray() : new JsonArray();
        JsonArray ads = new JsonArray();
        for (JsonElement banner : server.data.getAsJsonArray("banners")) {
            if (types.contains(banner.getAsJsonObject().get("adType"))) {
                ads.add(withLink(banner.getAsJsonObject()));
            }
        }
        JsonElement crossAd = server.data.get("crossAd");
        if (crossAd != null && crossAd.isJsonObject() && types.contains(crossAd.getAsJsonObject().get("adType"))) {
            ads.add(withLink(crossAd.getAsJsonObject()));
        }
        JsonObject res = new JsonObject();
        res.addProperty("bucketName", BUCKET_NAME);
        res.addProperty("endPoint", "http://localhost:" + server.url().replaceAll(".*:(\\d+)/$", "$1") + "/oss");
        res.add("adBanners", ads);
        return StubServer.ok(res);
    }

    /** The ad with its link (an H5 page of this server, seeded relative) made absolute. */
    private JsonObject withLink(JsonObject seed) {
        JsonObject ad = seed.deepCopy();
        JsonElement link = ad.get("linkUrl");
        if (link != null && !link.isJsonNull() && !link.getAsString().matches("https?://.*")) {
            ad.addProperty("linkUrl", server.url() + link.getAsString());
        }
        return ad;
    }

    /**
     * A play auth for the media: the Base64 of {"VideoId", "ExpireTime", "Duration"}, which the
     * player stand-in takes with the media id. Duration (seconds) is the course's audioMediaDuration
     * for its audio and the seed's "mediaDurations" entry for a video (absent when unknown). Only for
     * media of a content the user may play (free or bought).
     */
    private Object playAuth(Call call) {
        String mediaId = call.path("mediaId");
        for (JsonObject content : server.content.contents()) {
            JsonElement course = content.get("course");
            if (course != null && course.isJsonObject() && (mediaId.equals(string(course.getAsJsonObject(), "audioUrl"))
                    || mediaId.equals(string(course.getAsJsonObject(), "videoUrl")))) {
                if (server.content.needBuy(call.userOrNull(), ContentRoutes.CONTENT, content)) {
                    throw new StubServer.Refused("NEED_BUY", "请先购买后再播放");
                }
                JsonObject auth = new JsonObject();
                auth.addProperty("VideoId", mediaId);
                auth.addProperty("ExpireTime", Instant.ofEpochMilli(System.currentTimeMillis() + STS_VALIDITY_MS).toString());
                String duration = mediaId.equals(string(course.getAsJsonObject(), "audioUrl"))
                        ? string(course.getAsJsonObject(), "audioMediaDuration")
                        : string(server.data.getAsJsonObject("mediaDurations"), mediaId);
                if (duration != null) {
                    auth.addProperty("Duration", Double.parseDouble(duration));
                }
                return StubServer.ok(Base64.getEncoder().encodeToString(auth.toString().getBytes(StandardCharsets.UTF_8)));
            }
        }
        throw new StubServer.Refused("MEDIA_NOT_FOUND", "媒体不存在");
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Temporary upload credentials for the logged-in user. */
    private Object assignSts(Call call) {
        call.user();
        long expires = System.currentTimeMillis() + STS_VALIDITY_MS;
        String token = UUID.randomUUID().toString().replace("-", "");
        securityTokens.put(token, expires);
        JsonObject info = new JsonObject();
        info.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        info.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("securityToken", token);
        info.addProperty("expiration", Instant.ofEpochMilli(expires).toString());
        return StubServer.ok(info);
    }

    private Object upload(Call call, String objectKey) {
        JsonObject body = call.body().isJsonObject() ? call.body().getAsJsonObject() : new JsonObject();
        String token = string(body, "securityToken");
        Long expires = token == null ? null : securityTokens.get(token);
        if (expires == null || expires < System.currentTimeMillis()) {
            throw new StubServer.Refused("INVALID_SECURITY_TOKEN", "上传凭证无效或已过期");
        }
        String content = string(body, "content");
        if (content == null) {
            throw new StubServer.Refused("EMPTY_OBJECT", "上传内容为空");
        }
        objects.put(objectKey, Base64.getDecoder().decode(content));
        return StubServer.ok(objectKey);
    }

    private Object download(String objectKey) {
        byte[] bytes = objects.get(objectKey);
        if (bytes == null) {
            return new StubServer.Bytes(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        String type = URLConnection.guessContentTypeFromName(objectKey);
        return new StubServer.Bytes(200, type == null ? "application/octet-stream" : type, bytes);
    }

    /** Stores the placeholder picture of each image key found in the seed data. */
    private void seedObjects(JsonElement json) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                seedObjects(entry.getValue());
            }
        } else if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                seedObjects(item);
            }
        } else if (json.isJsonPrimitive() && json.getAsString().matches("[\\w-]+/[\\w-]+\\.png")) {
            String key = json.getAsString();
            byte[] picture = resource("/oss/" + key);
            if (picture == null) {
                picture = resource("/oss/" + key.substring(0, key.indexOf('/')) + ".png");
            }
            if (picture != null) {
                objects.put(key, picture);
            }
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = SystemRoutes.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
