package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of exam news, article lists and exam memories.
 * <p>
 * Content comes from data/news: the guide tags and the official items (home.json), the articles of
 * each tag (articles.json) and the exam memories by date (tracks.json). The home's headlines are
 * the newest articles of their tags and the newest exam dates, as many as home.json's
 * headlineSizes say; the lists are served page by page, pageIndex counting from 1, with hasNext 1
 * while a later page exists.
 */
class NewsService {

    private static final String BASE = "/api.example/infos/";

    private final StubServer server;

    NewsService(StubServer server) {
        this.server = server;
        server.route("GET", BASE + "home", request -> {
            server.user(request);
            JsonObject home = server.data("news/home.json").getAsJsonObject();
            JsonObject sizes = home.getAsJsonObject("headlineSizes");
            JsonObject headlines = new JsonObject();
            headlines.add("examPreparations", headline("ExamPreparation", sizes));
            headlines.add("examExperiences", headline("ExamExperience", sizes));
            headlines.add("answerRadios", headline("AnswerRadio", sizes));
            headlines.add("examTracks", first(tracks().getAsJsonArray("tracks"), sizes.get("tracks").getAsInt()));
            headlines.add("ieltsOfficials", home.get("ieltsOfficials"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("examTags", home.get("examTags"));
            data.put("headlines", headlines);
            return StubServer.ok(data);
        });
        server.route("GET", BASE + "exam/tracks", request -> {
            server.user(request);
            JsonObject tracks = tracks();
            int page = page(request);
            JsonArray all = tracks.getAsJsonArray("tracks");
            JsonObject topInfo = new JsonObject();
            topInfo.addProperty("tagType", "ExamTracks");
            topInfo.addProperty("hasNext", hasNext(all, page, tracks.get("pageSize").getAsInt()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("topInfo", topInfo);
            data.put("articles", slice(all, page, tracks.get("pageSize").getAsInt()));
            return StubServer.ok(data);
        });
        server.route("GET", BASE + "{type}/articles", request -> {
            server.user(request);
            JsonObject articles = articles();
            JsonObject tag = articles.getAsJsonObject("tags").getAsJsonObject(request.vars.get("type"));
            if (tag == null) {
                return failure(404, "没有这个分类");
            }
            int page = page(request);
            int size = articles.get("pageSize").getAsInt();
            JsonArray all = tag.getAsJsonArray("articles");
            JsonObject topInfo = new JsonObject();
            topInfo.add("title", tag.get("title"));
            topInfo.addProperty("tagType", request.vars.get("type"));
            topInfo.addProperty("articleCount", all.size());
            topInfo.addProperty("hasNext", hasNext(all, page, size));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("topInfo", topInfo);
            data.put("articles", slice(all, page, size));
            return StubServer.ok(data);
        });
    }

    private JsonObject articles() throws IOException {
        return server.data("news/articles.json").getAsJsonObject();
    }

    private JsonObject tracks() throws IOException {
        return server.data("news/tracks.json").getAsJsonObject();
    }

    /** A headline section of the home: its tag and the tag's newest articles. */
    private JsonObject headline(String tagType, JsonObject sizes) throws IOException {
        JsonObject section = new JsonObject();
        section.addProperty("tagType", tagType);
        section.add("articles", first(articles().getAsJsonObject("tags").getAsJsonObject(tagType).getAsJsonArray("articles"),
                sizes.get(tagType).getAsInt()));
        return section;
    }

    private static JsonArray first(JsonArray all, int count) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int page(StubServer.Request request) {
        String index = request.query.get("pageIndex");
        return index == null ? 1 : Math.max(1, Integer.parseInt(index));
    }

    private static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int hasNext(JsonArray all, int page, int size) {
        return page * size < all.size() ? 1 : 0;
    }

    private static StubServer.Reply failure(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }
}
