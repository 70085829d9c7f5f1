// Part of the stand-in backend (see StubServer): teachers, contents (articles and courses, ids
// 101-112) and special columns (ids 201-204) from the seed keys "teachers", "contents" and
// "columns"; their details with the user's needBuy and hasCollect, content tags, the column
// outline, the main recommendation, collections and browse history (per user), and the H5 pages the
// app shows from its H5 base URL.
//
// Endpoints:
//   GET  app/v1/content/get_main_recommand               -> MainRecommandInfo (null when none)
//   GET  app/v1/content/get_content/{id}                 -> ContentInfo (recorded in browse history;
//        a resource of an exclusive group refuses non-members: NO_GROUP or GROUP_INVALID)
//   GET  app/v1/content/get_tags/{contentId}             -> [TagInfo]
//   GET  app/v1/special_column/detail/{columnId}         -> SpecialColumnInfo (recorded in browse history)
//   GET  app/v1/special_column/get_resources/{columnId}  -> {"outlines": [CourseOutlineWrap]}
//   POST app/v1/collection/collect/{resourceType}/{id}   -> true (resourceType CONTENT or SPECIAL_COLUMN)
//   POST app/v1/collection/cancel/{resourceType}/{id}    -> true
//   GET  app/v1/collection/list?goodsType=&pageNo=&pageSize=  -> {"total", "page": [ResourceInfo]}, newest first
//   GET  app/v1/browse/list?goodsType=&pageNo=&pageSize=      -> the same for browse history
//   (goodsType: none or ALL for all, CONTENT or SPECIAL_COLUMN; pageNo from 1)
//   H5 pages: contentDetail, content, speicalColIntro, speicalColDetail (params={"id":N}),
//   ruleDetail (params={"ruleType":...}), knowledgeCalendar.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentRoutes {

    static final String CONTENT = "CONTENT";
    static final String SPECIAL_COLUMN = "SPECIAL_COLUMN";

    private static final Map<String, String[]> RULES = new HashMap<>();

    static {
        RULES.put("ABOUT_US", new String[]{"关于我们", "我们为门店经营者和创业者提供品牌、运营与营销的实战内容：文章、音频课、视频课和专栏。"});
        RULES.put("BUY_NOTICE", new String[]{"购买须知", "付费内容和专栏购买后长期有效，可反复学习。购买专栏即可学习专栏内的全部课程。虚拟商品一经购买不予退款。"});
        RULES.put("POLICY", new String[]{"隐私政策", "我们只收集提供服务所必需的信息（手机号、资料和学习记录），不会向第三方出售您的个人信息。"});
        RULES.put("INVITE_RULE", new String[]{"邀请规则", "把您的邀请码分享给好友，好友注册时填写邀请码，即计入您的邀请列表。"});
    }

    private final StubServer server;
    /** Per user (uid): the collected and the browsed resources, newest first. */
    private final Map<String, List<Mark>> collections = new ConcurrentHashMap<>();
    private final Map<String, List<Mark>> browsed = new ConcurrentHashMap<>();

    ContentRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "app/v1/content/get_main_recommand", call -> StubServer.ok(mainRecommand()));
        server.route("GET", "app/v1/content/get_content/{id}", call -> StubServer.ok(detail(call, CONTENT, call.pathInt("id"))));
        server.route("GET", "app/v1/content/get_tags/{contentId}",
                call -> StubServer.ok(server.tags.tagsOf(CONTENT, existing(CONTENT, call.pathInt("contentId")).get("id").getAsInt())));
        server.route("GET", "app/v1/special_column/detail/{columnId}",
                call -> StubServer.ok(detail(call, SPECIAL_COLUMN, call.pathInt("columnId"))));
        server.route("GET", "app/v1/special_column/get_resources/{columnId}", this::columnResources);
        server.route("POST", "app/v1/collection/collect/{resourceType}/{id}", call -> collect(call, true));
        server.route("POST", "app/v1/collection/cancel/{resourceType}/{id}", call -> collect(call, false));
        server.route("GET", "app/v1/collection/list", call -> marks(call, collections));
        server.route("GET", "app/v1/browse/list", call -> marks(call, browsed));
        server.route("GET", "contentDetail", call -> contentPage(call, false));
        server.route("GET", "content", call -> contentPage(call, true));
        server.route("GET", "speicalColIntro", call -> columnPage(call, false));
        server.route("GET", "speicalColDetail", call -> columnPage(call, true));
        server.route("GET", "ruleDetail", this::rulePage);
        server.route("GET", "knowledgeCalendar", call -> calendarPage());
    }

    // ---- for the other areas ----

    /** The content with the bean field names (teacher resolved, tag names, needBuy when it has a price), or null. */
    public JsonObject content(int id) {
        JsonObject seed = seed("contents", id);
        return seed == null ? null : goods(CONTENT, seed);
    }

    /** The column with the bean field names (its outline as "outlines": [{"title", "contents": [ids]}]), or null. */
    public JsonObject column(int id) {
        JsonObject seed = seed("columns", id);
        return seed == null ? null : goods(SPECIAL_COLUMN, seed);
    }

    /** Every content, in seed order (oldest first). */
    public List<JsonObject> contents() {
        return all(CONTENT, "contents");
    }

    /** Every column, in seed order (oldest first). */
    public List<JsonObject> columns() {
        return all(SPECIAL_COLUMN, "columns");
    }

    /** Whether the user (null when not logged in) must still buy the content or column. */
    public boolean needBuy(User user, String resourceType, JsonObject goods) {
        JsonElement price = goods.get("price");
        if (price == null || !price.isJsonObject()) {
            return false;
        }
        return user == null || !server.pay.hasBought(user.uid, resourceType, goods.get("id").getAsInt());
    }

    // ---- seed ----

    private List<JsonObject> all(String type, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement seed : server.data.getAsJsonArray(key)) {
            items.add(goods(type, seed.getAsJsonObject()));
        }
        return items;
    }

    private JsonObject seed(String key, int id) {
        for (JsonElement item : server.data.getAsJsonArray(key)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A fresh copy of the seed object as the app's bean, for nobody in particular. */
    private JsonObject goods(String type, JsonObject seed) {
        JsonObject goods = seed.deepCopy();
        // The text is only for the H5 pages, which show it to those who may read it.
        goods.remove("text");
        JsonElement teacherId = goods.remove("teacherId");
        goods.add("teacher", teacherId == null || teacherId.isJsonNull() ? JsonNull.INSTANCE : teacher(teacherId.getAsInt()));
        JsonArray tags = new JsonArray();
        for (JsonObject tag : server.tags.tagsOf(type, goods.get("id").getAsInt())) {
            tags.add(tag.get("name"));
        }
        goods.add("tags", tags);
        if (SPECIAL_COLUMN.equals(type)) {
            int count = 0;
            for (JsonElement outline : goods.getAsJsonArray("outlines")) {
                count += outline.getAsJsonObject().getAsJsonArray("contents").size();
            }
            goods.addProperty("resourceCount", count);
        }
        goods.addProperty("hasCollect", false);
        goods.addProperty("needBuy", goods.has("price") && goods.get("price").isJsonObject());
        return goods;
    }

    private JsonElement teacher(int id) {
        for (JsonElement teacher : server.data.getAsJsonArray("teachers")) {
            if (teacher.getAsJsonObject().get("id").getAsInt() == id) {
                return teacher.deepCopy();
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject existing(String type, int id) {
        JsonObject goods = CONTENT.equals(type) ? content(id) : SPECIAL_COLUMN.equals(type) ? column(id) : null;
        if (goods == null) {
            throw new StubServer.Refused("RESOURCE_NOT_FOUND", CONTENT.equals(type) ? "内容不存在" : "专栏不存在");
        }
        return goods;
    }

    /** The goods as this user sees it: needBuy from the user's purchases, hasCollect from the collection. */
    private JsonObject forUser(String type, JsonObject goods, User user) {
        goods.addProperty("needBuy", needBuy(user, type, goods));
        goods.addProperty("hasCollect", user != null && indexOf(collections, user, type, goods.get("id").getAsInt()) >= 0);
        return goods;
    }

    // ---- details ----

    private JsonObject mainRecommand() {
        for (JsonObject content : contents()) {
            if (content.has("mainRecommand") && content.get("mainRecommand").getAsBoolean()) {
                JsonObject course = content.getAsJsonObject("course");
                JsonObject audio = new JsonObject();
                audio.add("linkUrl", course.get("audioUrl"));
                audio.addProperty("duration", Long.parseLong(course.get("audioMediaDuration").getAsString()) * 1000);
                JsonObject info = new JsonObject();
                info.add("id", content.get("id"));
                info.add("title", content.getAsJsonObject("intro").get("title"));
                info.add("coverUrl", content.getAsJsonObject("intro").get("coverUrl"));
                info.add("audio", audio);
                info.add("teacher", content.get("teacher"));
                return info;
            }
        }
        return null;
    }

    /** A content or column detail; opening it goes into the logged-in user's browse history. */
    private JsonObject detail(Call call, String type, int id) {
        JsonObject goods = existing(type, id);
        User user = call.userOrNull();
        checkExclusive(user, type, id);
        if (user != null) {
            mark(browsed, user, type, id, true);
        }
        return forUser(type, goods, user);
    }

    /**
     * A resource of an exclusive group (seed key "exclusiveGroups") opens only for the group's
     * members: a user whose membership lapsed is refused with GROUP_INVALID, anyone else (also
     * when not logged in) with NO_GROUP:<group id>, the tag leading the message as "[TAG]text".
     */
    private void checkExclusive(User user, String type, int id) {
        JsonArray groups = server.data.getAsJsonArray("exclusiveGroups");
        for (JsonElement element : groups == null ? new JsonArray() : groups) {
            JsonObject group = element.getAsJsonObject();
            JsonArray ids = group.getAsJsonArray(CONTENT.equals(type) ? "contents" : "columns");
            if (ids == null || !ids.contains(new JsonPrimitive(id))) {
                continue;
            }
            long invalidTime = user == null ? 0 : server.pay.groupInvalidTime(user.uid);
            if (invalidTime > System.currentTimeMillis()) {
                return;
            }
            if (invalidTime > 0) {
                throw new StubServer.Refused("GROUP_INVALID", "[GROUP_INVALID]您的专属群组已到期，续费后可继续查看此内容");
            }
            int groupId = group.get("id").getAsInt();
            throw new StubServer.Refused("NO_GROUP", "[NO_GROUP:" + groupId + "]此为“" + group.get("name").getAsString()
                    + "”的专属内容，是否申请加入？");
        }
    }

    private Object columnResources(Call call) {
        JsonObject column = existing(SPECIAL_COLUMN, call.pathInt("columnId"));
        User user = call.userOrNull();
        JsonArray outlines = new JsonArray();
        for (JsonElement seed : column.getAsJsonArray("outlines")) {
            JsonArray contents = new JsonArray();
            for (JsonElement id : seed.getAsJsonObject().getAsJsonArray("contents")) {
                JsonObject content = content(id.getAsInt());
                if (content != null) {
                    contents.add(forUser(CONTENT, content, user));
                }
            }
            JsonObject outline = new JsonObject();
            outline.add("title", seed.getAsJsonObject().get("title"));
            outline.add("contents", contents);
            outlines.add(outline);
        }
        JsonObject res = new JsonObject();
        res.add("outlines", outlines);
        return StubServer.ok(res);
    }

    // ---- collections and browse history ----

    private static class Mark {
        final String type;
        final int id;

        Mark(String type, int id) {
            this.type = type;
            this.id = id;
        }
    }

    private static int indexOf(Map<String, List<Mark>> marks, User user, String type, int id) {
        List<Mark> list = marks.getOrDefault(user.uid, Collections.emptyList());
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type.equals(type) && list.get(i).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Puts the resource first in the user's list (on), or takes it out (off). */
    private static void mark(Map<String, List<Mark>> marks, User user, String type, int id, boolean on) {
        List<Mark> list = marks.computeIfAbsent(user.uid, k -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(m -> m.type.equals(type) && m.id == id);
            if (on) {
                list.add(0, new Mark(type, id));
            }
        }
    }

    private Object collect(Call call, boolean on) {
        User user = call.user();
        String type = call.path("resourceType");
        int id = existing(type, call.pathInt("id")).get("id").getAsInt();
        mark(collections, user, type, id, on);
        return StubServer.ok(true);
    }

    /** One page of the user's list, of one goods type or all. */
    private Object marks(Call call, Map<String, List<Mark>> marks) {
        User user = call.user();
        String goodsType = call.query("goodsType");
        boolean all = goodsType == null || goodsType.isEmpty() || "ALL".equals(goodsType);
        List<Mark> list = marks.getOrDefault(user.uid, Collections.emptyList());
        List<Mark> copy;
        synchronized (list) {
            copy = new ArrayList<>(list);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Mark mark : copy) {
            JsonObject goods = CONTENT.equals(mark.type) ? content(mark.id) : column(mark.id);
            if (goods != null && (all || goodsType.equals(mark.type))) {
                JsonObject info = new JsonObject();
                info.add("column", SPECIAL_COLUMN.equals(mark.type) ? forUser(mark.type, goods, user) : JsonNull.INSTANCE);
                info.add("content", CONTENT.equals(mark.type) ? forUser(mark.type, goods, user) : JsonNull.INSTANCE);
                info.addProperty("resourceType", mark.type);
                items.add(info);
            }
        }
        return StubServer.ok(StubServer.page(items, intQuery(call, "pageNo", 1), intQuery(call, "pageSize", 10)));
    }

    private static int intQuery(Call call, String name, int orElse) {
        String value = call.query(name);
        return value == null || value.isEmpty() ? orElse : Integer.parseInt(value);
    }

    // ---- H5 pages ----

    /** The params={...} JSON of an H5 page, or an empty object. */
    private static JsonObject params(Call call) {
        String params = call.query("params");
        try {
            return params == null ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Integer paramId(Call call) {
        JsonElement id = params(call).get("id");
        return id == null || !id.isJsonPrimitive() ? null : id.getAsInt();
    }

    /** A link to another H5 page of this server, with its params encoded. */
    private String link(String page, int id) {
        return server.url() + page + "?params=%7B%22id%22%3A" + id + "%7D";
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static StubServer.Html page(String title, String body) {
        return new StubServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>");
    }

    private static StubServer.Html missing(String what) {
        return page(what, "<p>" + escape(what) + "</p>");
    }

    /**
     * A content: the tab page in the detail screen (contentDetail) or the shared page (content, with
     * its title). The text shows only to a user who need not buy it (the session cookie names the
     * user); otherwise its summary and a note.
     */
    private StubServer.Html contentPage(Call call, boolean shared) {
        Integer id = paramId(call);
        JsonObject content = id == null ? null : content(id);
        if (content == null) {
            return missing("内容不存在");
        }
        JsonObject intro = content.getAsJsonObject("intro");
        StringBuilder body = new StringBuilder();
        if (shared) {
            body.append("<h1>").append(escape(text(intro, "title"))).append("</h1>");
            JsonElement teacher = content.get("teacher");
            if (teacher.isJsonObject()) {
                body.append("<p class=\"teacher\">").append(escape(text(teacher.getAsJsonObject(), "teacherName"))).append("</p>");
            }
        }
        body.append("<p class=\"summary\">").append(escape(text(intro, "summaryInfo"))).append("</p>");
        if (needBuy(call.userOrNull(), CONTENT, content)) {
            body.append("<p class=\"locked\">购买后可查看全部内容</p>");
        } else {
            body.append("<div class=\"text\">").append(escape(text(seed("contents", id), "text"))).append("</div>");
        }
        return page(text(intro, "title"), body.toString());
    }

    /** A column: its highlights (speicalColIntro) or the shared page with its outline (speicalColDetail). */
    private StubServer.Html columnPage(Call call, boolean shared) {
        Integer id = paramId(call);
        JsonObject column = id == null ? null : column(id);
        if (column == null) {
            return missing("专栏不存在");
        }
        StringBuilder body = new StringBuilder();
        if (shared) {
            body.append("<h1>").append(escape(text(column, "title"))).append("</h1>");
        }
        body.append("<p class=\"summary\">").append(escape(text(column, "summaryInfo"))).append("</p>");
        body.append("<div class=\"text\">").append(escape(text(seed("columns", id), "text"))).append("</div>");
        if (shared) {
            for (JsonElement outline : column.getAsJsonArray("outlines")) {
                body.append("<h2>").append(escape(text(outline.getAsJsonObject(), "title"))).append("</h2><ul>");
                for (JsonElement contentId : outline.getAsJsonObject().getAsJsonArray("contents")) {
                    JsonObject content = content(contentId.getAsInt());
                    if (content != null) {
                        body.append("<li><a href=\"").append(link("content", contentId.getAsInt())).append("\">")
                                .append(escape(text(content.getAsJsonObject("intro"), "title"))).append("</a></li>");
                    }
                }
                body.append("</ul>");
            }
        }
        return page(text(column, "title"), body.toString());
    }

    private StubServer.Html rulePage(Call call) {
        JsonElement ruleType = params(call).get("ruleType");
        String[] rule = ruleType == null || !ruleType.isJsonPrimitive() ? null : RULES.get(ruleType.getAsString());
        if (rule == null) {
            return missing("页面不存在");
        }
        return page(rule[0], "<h1>" + escape(rule[0]) + "</h1><p>" + escape(rule[1]) + "</p>");
    }

    /** 知识日历: the contents by publishing day, newest first, each a link to its page. */
    private StubServer.Html calendarPage() {
        List<JsonObject> contents = contents();
        contents.sort((a, b) -> text(b, "publishDate").compareTo(text(a, "publishDate")));
        StringBuilder body = new StringBuilder("<h1>知识日历</h1><ul>");
        for (JsonObject content : contents) {
            JsonObject intro = content.getAsJsonObject("intro");
            body.append("<li><span class=\"date\">").append(escape(text(content, "publishDate"))).append("</span> <a href=\"")
                    .append(link("content", content.get("id").getAsInt())).append("\">").append(escape(text(intro, "title")))
                    .append("</a><p>").append(escape(text(intro, "summaryInfo"))).append("</p></li>");
        }
        return page("知识日历", body.append("</ul>").toString());
    }
}
