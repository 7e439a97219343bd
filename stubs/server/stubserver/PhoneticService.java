package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of the phonetic book: the book's intro video and modules,
 * a module's knowledge types with their points, and one point's syllable, introduction and
 * examples. Content comes from data/phonetic: book.json holds the modules and their lists,
 * points.json each point's details under its ID, with the module it belongs to.
 */
class PhoneticService {

    /** The service's code for a module or point that does not exist (unnamed.ApiUrls.CODE_11404). */
    private static final int NOT_FOUND = 11404;

    PhoneticService(StubServer server) {
        server.route("GET", "/phonetic/phoneticBook/info", request -> {
            server.user(request);
            JsonObject book = server.data("phonetic/book.json").getAsJsonObject();
            for (JsonElement module : book.getAsJsonArray("modules")) {
                module.getAsJsonObject().remove("knowledges");
            }
            return StubServer.ok(book);
        });
        server.route("GET", "/phonetic/phoneticBook/moduleKnowledges/{type}", request -> {
            server.user(request);
            for (JsonElement module : server.data("phonetic/book.json").getAsJsonObject().getAsJsonArray("modules")) {
                if (module.getAsJsonObject().get("moduleType").getAsString().equals(request.vars.get("type"))) {
                    return StubServer.ok(module.getAsJsonObject().get("knowledges"));
                }
            }
            return failure("没有这个模块");
        });
        server.route("GET", "/phonetic/phoneticBook/knowledgePoints/{type}/{id}", request -> {
            server.user(request);
            JsonObject points = server.data("phonetic/points.json").getAsJsonObject();
            JsonObject point = points.has(request.vars.get("id")) ? points.getAsJsonObject(request.vars.get("id")) : null;
            if (point == null || !point.remove("moduleType").getAsString().equals(request.vars.get("type"))) {
                return failure("没有这个知识点");
            }
            return StubServer.ok(point);
        });
    }

    /** A business error in the service's envelope. */
    private static StubServer.Reply failure(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", NOT_FOUND);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }
}
