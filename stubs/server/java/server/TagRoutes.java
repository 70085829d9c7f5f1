// Part of the stand-in backend (see StubServer): the tag tree (seed key "tags": the top-level tags
// with their children in "subTags"; every tag has id, name and tagType, the brands and regions
// below their top-level tag a namePy index letter; the RECOMMAND tag names the hot tags in
// "tagIds" and its recommended resources in "resources"), the tags of each content and column
// (seed key "tagged": {"<tagId>": {"contents": [..], "columns": [..]}}), the user's own tags, and
// the resource lists by tag and by search key.
//
// Endpoints (lists of resources are ResourceInfo, newest first, paged as {"total", "page"} with
// pageNum from 1):
//   GET  app/v1/tag/list_top_level            -> [TagInfo] the categories of the tag square
//   POST app/v1/tag/list_by_ids [ids]         -> [TagInfo] with their children; RECOMMAND's are
//                                                the user's own tags, or the hot tags
//   POST app/v1/tag/list_by_types [types]     -> [TagInfo] the top-level tags of these types
//                                                (GENDER, AGE, PROFESSION, REGION) with children
//   GET  app/v1/tag/list_recommand            -> [TagInfo] the hot tags
//   GET  app/v1/tag/list_discovery            -> [TagInfo] the tabs of Discovery: RECOMMAND, LATEST,
//                                                SPECIAL_COLUMN, then the user's own tags or the hot tags
//   GET  app/v1/tag/get_user_tags             -> [TagInfo] the user's own tags, in the user's order
//   POST app/v1/tag/save_user_tags [ids]      -> null; replaces them
//   GET  app/v1/tag/get_recommand_resources   -> [ResourceInfo] the recommended ones, with reason
//   GET  app/v1/tag/get_resources?tagId=&tagType=&pageNum=&pageSize=
//                                             -> the resources of the tag and the tags below it;
//                                                of all (LATEST), all columns (SPECIAL_COLUMN) or
//                                                the recommended (RECOMMAND)
//   GET  app/v1/tag/search?type=&key=&pageNum=&pageSize=
//                                             -> those whose title, summary, teacher or tags
//                                                contain key; type none, CONTENT or SPECIAL_COLUMN
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TagRoutes {

    private static final String CONTENT = "CONTENT";
    private static final String SPECIAL_COLUMN = "SPECIAL_COLUMN";
    private static final String RECOMMAND = "RECOMMAND";
    private static final String LATEST = "LATEST";
    /** Top-level types that are not categories of the tag square: the profile's groups and the lists. */
    private static final Set<String> NOT_IN_SQUARE = new HashSet<>(Arrays.asList(
            "GENDER", "AGE", "PROFESSION", LATEST, SPECIAL_COLUMN));

    private final StubServer server;
    private final List<JsonObject> topLevel = new ArrayList<>();
    private final Map<Integer, JsonObject> tagsById = new LinkedHashMap<>();
    /** The ids of each tag and of all the tags below it. */
    private final Map<Integer, Set<Integer>> subtreeIds = new HashMap<>();
    /** Each user's own tags, in the user's order, by uid. */
    private final Map<String, List<Integer>> customTags = new ConcurrentHashMap<>();

    TagRoutes(StubServer server) {
        this.server = server;
        for (JsonElement tag : server.data.getAsJsonArray("tags")) {
            topLevel.add(tag.getAsJsonObject());
            index(tag.getAsJsonObject());
        }
        server.route("GET", "app/v1/tag/list_top_level", call -> StubServer.ok(squareTags()));
        server.route("POST", "app/v1/tag/list_by_ids", this::listByIds);
        server.route("POST", "app/v1/tag/list_by_types", this::listByTypes);
        server.route("GET", "app/v1/tag/list_recommand", call -> StubServer.ok(tagInfos(seedIds(recommandTag(), "tagIds"))));
        server.route("GET", "app/v1/tag/list_discovery", call -> StubServer.ok(discoveryTags(call.userOrNull())));
        server.route("GET", "app/v1/tag/get_user_tags",
                call -> StubServer.ok(tagInfos(customTags.getOrDefault(call.user().uid, Collections.emptyList()))));
        server.route("POST", "app/v1/tag/save_user_tags", this::saveUserTags);
        server.route("GET", "app/v1/tag/get_recommand_resources", call -> StubServer.ok(recommandResources(call.userOrNull())));
        server.route("GET", "app/v1/tag/get_resources", this::resources);
        server.route("GET", "app/v1/tag/search", this::search);
    }

    private Set<Integer> index(JsonObject tag) {
        int id = tag.get("id").getAsInt();
        tagsById.put(id, tag);
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        if (tag.has("subTags")) {
            for (JsonElement child : tag.getAsJsonArray("subTags")) {
                ids.addAll(index(child.getAsJsonObject()));
            }
        }
        subtreeIds.put(id, ids);
        return ids;
    }

    /** The TagInfo objects of a content ("CONTENT") or column ("SPECIAL_COLUMN"), in tree order. */
    public List<JsonObject> tagsOf(String resourceType, int id) {
        JsonObject tagged = server.data.getAsJsonObject("tagged");
        String kind = SPECIAL_COLUMN.equals(resourceType) ? "columns" : "contents";
        List<JsonObject> tags = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> tag : tagsById.entrySet()) {
            JsonObject carriers = tagged.getAsJsonObject(String.valueOf(tag.getKey()));
            if (carriers != null && carriers.has(kind) && carriers.getAsJsonArray(kind).contains(new JsonPrimitive(id))) {
                tags.add(tagInfo(tag.getValue(), false, null));
            }
        }
        return tags;
    }

    /** The tag as the app's TagInfo: with its children down to the leaves, or without any. */
    private JsonObject tagInfo(JsonObject tag, boolean withSubTags, User user) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "name", "tagType", "namePy"}) {
            if (tag.has(field)) {
                info.add(field, tag.get(field));
            }
        }
        if (withSubTags && tag == recommandTag()) {
            info.add("subTags", StubServer.GSON.toJsonTree(tagInfos(recommandTagIds(user))));
        } else if (withSubTags && tag.has("subTags")) {
            JsonArray subTags = new JsonArray();
            for (JsonElement child : tag.getAsJsonArray("subTags")) {
                subTags.add(tagInfo(child.getAsJsonObject(), true, user));
            }
            info.add("subTags", subTags);
        }
        return info;
    }

    /** The tags of these ids, without children; unknown ids are left out. */
    private List<JsonObject> tagInfos(List<Integer> ids) {
        List<JsonObject> infos = new ArrayList<>();
        for (Integer id : ids) {
            if (tagsById.containsKey(id)) {
                infos.add(tagInfo(tagsById.get(id), false, null));
            }
        }
        return infos;
    }

    private List<JsonObject> squareTags() {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : topLevel) {
            if (!NOT_IN_SQUARE.contains(tag.get("tagType").getAsString())) {
                tags.add(tagInfo(tag, false, null));
            }
        }
        return tags;
    }

    private Object listByIds(Call call) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement id : call.body().getAsJsonArray()) {
            JsonObject tag = tagsById.get(id.getAsInt());
            if (tag != null) {
                tags.add(tagInfo(tag, true, call.userOrNull()));
            }
        }
        return StubServer.ok(tags);
    }

    private Object listByTypes(Call call) {
        Set<String> types = new HashSet<>();
        for (JsonElement type : call.body().getAsJsonArray()) {
            types.add(type.getAsString());
        }
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : topLevel) {
            if (types.contains(tag.get("tagType").getAsString())) {
                tags.add(tagInfo(tag, true, call.userOrNull()));
            }
        }
        return StubServer.ok(tags);
    }

    private JsonObject recommandTag() {
        for (JsonObject tag : topLevel) {
            if (RECOMMAND.equals(tag.get("tagType").getAsString())) {
                return tag;
            }
        }
        throw new IllegalStateException("no RECOMMAND tag in data.json");
    }

    /** The tags recommended to this user: the user's own tags once chosen, else the hot tags. */
    private List<Integer> recommandTagIds(User user) {
        List<Integer> own = user == null ? null : customTags.get(user.uid);
        return own == null || own.isEmpty() ? seedIds(recommandTag(), "tagIds") : own;
    }

    /**
     * The tabs of the Discovery page: the top-level list tags (RECOMMAND, LATEST, SPECIAL_COLUMN),
     * then the user's own tags, or the hot tags for a guest or a user without any.
     */
    private List<JsonObject> discoveryTags(User user) {
        List<JsonObject> tags = new ArrayList<>();
        for (String type : new String[]{RECOMMAND, LATEST, SPECIAL_COLUMN}) {
            for (JsonObject tag : topLevel) {
                if (type.equals(tag.get("tagType").getAsString())) {
                    tags.add(tagInfo(tag, false, null));
                }
            }
        }
        tags.addAll(tagInfos(recommandTagIds(user)));
        return tags;
    }

    private static List<Integer> seedIds(JsonObject object, String name) {
        List<Integer> ids = new ArrayList<>();
        if (object != null && object.has(name)) {
            for (JsonElement id : object.getAsJsonArray(name)) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    /** Replaces the user's own tags with the known tags of the body's ids, in their order. */
    private Object saveUserTags(Call call) {
        User user = call.user();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : call.body().getAsJsonArray()) {
            if (tagsById.containsKey(id.getAsInt()) && !ids.contains(id.getAsInt())) {
                ids.add(id.getAsInt());
            }
        }
        customTags.put(user.uid, ids);
        return StubServer.ok(null);
    }

    /** The resources of the RECOMMAND tag's "resources" ({"resourceType", "id", "reason"}), in that order. */
    private List<JsonObject> recommandResources(User user) {
        List<JsonObject> resources = new ArrayList<>();
        JsonArray seed = recommandTag().getAsJsonArray("resources");
        for (JsonElement element : seed == null ? new JsonArray() : seed) {
            JsonObject item = element.getAsJsonObject();
            String type = item.get("resourceType").getAsString();
            int id = item.get("id").getAsInt();
            JsonObject goods = SPECIAL_COLUMN.equals(type) ? server.content.column(id) : server.content.content(id);
            if (goods != null) {
                resources.add(resourceInfo(type, goods, user, item.has("reason") ? item.get("reason").getAsString() : null));
            }
        }
        return resources;
    }

    /**
     * One page of the resources of the tag tagId and every tag below it; the top-level LATEST tag
     * (or, without a tagId, tagType LATEST) lists all resources, SPECIAL_COLUMN all columns and
     * RECOMMAND the recommended ones. Newest first.
     */
    private Object resources(Call call) {
        User user = call.userOrNull();
        String tagId = call.query("tagId");
        JsonObject tag = tagId == null ? null : tagsById.get(Integer.parseInt(tagId));
        if (tagId != null && tag == null) {
            throw new StubServer.Refused("TAG_NOT_FOUND", "标签不存在");
        }
        // Only top-level tags have these list types; the tags below carry the type of their group.
        String type = tag != null ? tag.get("tagType").getAsString() : call.query("tagType");
        List<JsonObject> items;
        if (RECOMMAND.equals(type)) {
            items = recommandResources(user);
        } else if (LATEST.equals(type)) {
            items = allResources(user, null);
        } else if (SPECIAL_COLUMN.equals(type)) {
            items = allResources(user, SPECIAL_COLUMN);
        } else if (tag != null) {
            items = taggedResources(subtreeIds.get(tag.get("id").getAsInt()), user);
        } else {
            throw new StubServer.Refused("TAG_NOT_FOUND", "标签不存在");
        }
        return StubServer.ok(StubServer.page(items, pageNum(call), pageSize(call)));
    }

    /** One page of the resources (of the type, or all for none) whose title, summary, teacher or tags contain key. */
    private Object search(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim().toLowerCase(Locale.ROOT);
        String type = call.query("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : allResources(call.userOrNull(), type)) {
            if (searchText(item).contains(key)) {
                found.add(item);
            }
        }
        return StubServer.ok(StubServer.page(found, pageNum(call), pageSize(call)));
    }

    /** The title, summary, teacher name and tag names of the resource, in lower case. */
    private static String searchText(JsonObject resource) {
        boolean column = SPECIAL_COLUMN.equals(resource.get("resourceType").getAsString());
        JsonObject goods = resource.getAsJsonObject(column ? "column" : "content");
        JsonObject text = column ? goods : goods.getAsJsonObject("intro");
        List<JsonElement> parts = new ArrayList<>(Arrays.asList(text.get("title"), text.get("summaryInfo")));
        if (goods.has("teacher") && goods.get("teacher").isJsonObject()) {
            parts.add(goods.getAsJsonObject("teacher").get("teacherName"));
        }
        if (goods.has("tags") && goods.get("tags").isJsonArray()) {
            goods.getAsJsonArray("tags").forEach(parts::add);
        }
        StringBuilder all = new StringBuilder();
        for (JsonElement part : parts) {
            if (part != null && !part.isJsonNull()) {
                all.append(part.getAsString()).append('\n');
            }
        }
        return all.toString().toLowerCase(Locale.ROOT);
    }

    private List<JsonObject> taggedResources(Set<Integer> tagIds, User user) {
        Set<Integer> contents = new HashSet<>();
        Set<Integer> columns = new HashSet<>();
        for (Map.Entry<String, JsonElement> entry : server.data.getAsJsonObject("tagged").entrySet()) {
            if (tagIds.contains(Integer.parseInt(entry.getKey()))) {
                contents.addAll(seedIds(entry.getValue().getAsJsonObject(), "contents"));
                columns.addAll(seedIds(entry.getValue().getAsJsonObject(), "columns"));
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : allResources(user, null)) {
            boolean column = SPECIAL_COLUMN.equals(item.get("resourceType").getAsString());
            int id = item.getAsJsonObject(column ? "column" : "content").get("id").getAsInt();
            if ((column ? columns : contents).contains(id)) {
                items.add(item);
            }
        }
        return items;
    }

    /** Every content and column (only those of the type, when one is given), newest first. */
    private List<JsonObject> allResources(User user, String type) {
        List<JsonObject> items = new ArrayList<>();
        if (type == null || CONTENT.equals(type)) {
            for (JsonObject content : server.content.contents()) {
                items.add(resourceInfo(CONTENT, content, user, null));
            }
        }
        if (type == null || SPECIAL_COLUMN.equals(type)) {
            for (JsonObject column : server.content.columns()) {
                items.add(resourceInfo(SPECIAL_COLUMN, column, user, null));
            }
        }
        // A later publishDate ("yyyy-MM-dd") is newer.
        Map<JsonObject, String> dates = new IdentityHashMap<>();
        for (JsonObject item : items) {
            dates.put(item, publishDate(item));
        }
        items.sort((a, b) -> dates.get(b).compareTo(dates.get(a)));
        return items;
    }

    /** A content's publishDate; a column's is that of its newest content. */
    private String publishDate(JsonObject resource) {
        if (SPECIAL_COLUMN.equals(resource.get("resourceType").getAsString())) {
            String newest = "";
            for (JsonElement outline : resource.getAsJsonObject("column").getAsJsonArray("outlines")) {
                for (JsonElement id : outline.getAsJsonObject().getAsJsonArray("contents")) {
                    JsonObject content = server.content.content(id.getAsInt());
                    String date = content == null ? "" : dateOf(content);
                    newest = date.compareTo(newest) > 0 ? date : newest;
                }
            }
            return newest;
        }
        return dateOf(resource.getAsJsonObject("content"));
    }

    private static String dateOf(JsonObject content) {
        JsonElement date = content.get("publishDate");
        return date == null || date.isJsonNull() ? "" : date.getAsString();
    }

    /** The app's ResourceInfo around a content or column, with needBuy for this user. */
    private JsonObject resourceInfo(String type, JsonObject goods, User user, String reason) {
        goods.addProperty("needBuy", server.content.needBuy(user, type, goods));
        JsonObject info = new JsonObject();
        info.add("column", SPECIAL_COLUMN.equals(type) ? goods : JsonNull.INSTANCE);
        info.add("content", CONTENT.equals(type) ? goods : JsonNull.INSTANCE);
        info.addProperty("reason", reason);
        info.addProperty("resourceType", type);
        return info;
    }

    private static int pageNum(Call call) {
        return call.query("pageNum") == null ? 1 : Integer.parseInt(call.query("pageNum"));
    }

    private static int pageSize(Call call) {
        return call.query("pageSize") == null ? 10 : Integer.parseInt(call.query("pageSize"));
    }
}
