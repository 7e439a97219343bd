package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of the listening and reading mock tests: the mock home with its
 * papers and question types, the sections (listening) or passages (reading) of a paper or of a
 * question type, their questions, and the answers posted for them. Content comes from
 * data/mocks/listening.json and reading.json; the answers are kept per user, topic and question
 * type filter, and each question's state and the right / wrong counts are computed from them and
 * the answer keys in the data.
 */
class MockService {

    private static final String API = "/api.exam-service.example/mokao/";

    private final StubServer server;

    MockService(StubServer server) {
        this.server = server;
        server.route("GET", "/app.example/mokao/{kind}/home", request -> {
            server.user(request);
            JsonObject data = mocks(request.vars.get("kind"));
            JsonArray papers = new JsonArray();
            for (JsonElement paper : data.getAsJsonArray("papers")) {
                JsonObject row = new JsonObject();
                row.add("paperID", paper.getAsJsonObject().get("paperID"));
                row.add("paperName", paper.getAsJsonObject().get("paperName"));
                papers.add(row);
            }
            Map<String, Object> byPaper = new LinkedHashMap<>();
            byPaper.put("tagName", "按套题");
            byPaper.put("papers", papers);
            Map<String, Object> byType = new LinkedHashMap<>();
            byType.put("tagName", "按题型");
            byType.put("questionTypes", data.get("questionTypes"));
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("paper", byPaper);
            home.put("questionType", byType);
            return StubServer.ok(home);
        });
        // .../listening/paper/101/sections, .../reading/questionType/Judgement/passages
        server.route("GET", API + "{kind}/{key}/{value}/{list}", request -> {
            String user = server.user(request);
            String kind = request.vars.get("kind");
            String key = request.vars.get("key");
            String value = request.vars.get("value");
            String item = kind.equalsIgnoreCase("reading") ? "passage" : "section";
            String type = key.equals("questionType") ? value : "";
            if (!request.vars.get("list").equals(item + "s")) {
                return null;
            }
            JsonArray headers = new JsonArray();
            for (JsonElement p : mocks(kind).getAsJsonArray("papers")) {
                JsonObject paper = p.getAsJsonObject();
                if (key.equals("paper") && !paper.get("paperID").getAsString().equals(value)) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonElement t : paper.getAsJsonArray("topics")) {
                    JsonObject topic = t.getAsJsonObject();
                    if (groups(topic, type).size() == 0) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.add(item + "ID", topic.get("id"));
                    row.add(item + "Name", topic.get("name"));
                    row.addProperty("status", server.store.containsKey(answersKey(user, kind, topic.get("id").getAsInt(), type)) ? 1 : 0);
                    items.add(row);
                }
                if (items.size() > 0) {
                    JsonObject header = new JsonObject();
                    header.add("headerName", paper.get("paperName"));
                    header.add(item + "s", items);
                    headers.add(header);
                }
            }
            return StubServer.ok(Collections.singletonMap("headers", headers));
        });
        server.route("GET", API + "{kind}/{id}/questions", request -> {
            String user = server.user(request);
            String kind = request.vars.get("kind");
            String type = request.query.getOrDefault("questionType", "");
            JsonObject topic = topic(kind, Integer.parseInt(request.vars.get("id")));
            if (topic == null) {
                return failure(1301, "题目不存在");
            }
            JsonElement saved = server.store.get(answersKey(user, kind, topic.get("id").getAsInt(), type));
            JsonObject answers = saved == null ? new JsonObject() : saved.getAsJsonObject();
            int correct = 0;
            int total = 0;
            JsonArray groups = groups(topic, type);
            for (JsonElement group : groups) {
                for (JsonElement q : group.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    String answer = answers.has(question.get("questionID").getAsString())
                            ? answers.get(question.get("questionID").getAsString()).getAsString() : "";
                    boolean right = right(question.get("correctAnswer").getAsString(), answer,
                            group.getAsJsonObject().get("questionType").getAsString().equals("MultipleChoice"));
                    question.addProperty("userAnswer", answer);
                    question.addProperty("isCorrect", right ? 1 : 0);
                    correct += right ? 1 : 0;
                    total++;
                }
            }
            topic.add("questionGroups", groups);
            topic.addProperty("status", saved == null ? 0 : 1);
            topic.addProperty("correctCount", saved == null ? 0 : correct);
            topic.addProperty("wrongCount", saved == null ? 0 : total - correct);
            return StubServer.ok(Collections.singletonMap(kind.equalsIgnoreCase("reading") ? "passage" : "section", topic));
        });
        // Submitting answers (POST) and clearing them to answer again (PUT) share the path.
        server.route("POST", API + "{kind}/questions", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            JsonObject topic = topic(request.vars.get("kind"), body.get("bigQuestionID").getAsInt());
            if (topic == null) {
                return failure(1301, "题目不存在");
            }
            JsonObject answers = new JsonObject();
            for (JsonElement a : body.getAsJsonArray("userAnswers")) {
                answers.add(a.getAsJsonObject().get("questionID").getAsString(), a.getAsJsonObject().get("userAnswer"));
            }
            server.store.put(answersKey(user, request.vars.get("kind"), topic.get("id").getAsInt(), type(body)), answers);
            return StubServer.ok(null);
        });
        server.route("PUT", API + "{kind}/questions", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            server.store.remove(answersKey(user, request.vars.get("kind"), body.get("bigQuestionID").getAsInt(), type(body)));
            return StubServer.ok(null);
        });
    }

    private JsonObject mocks(String kind) throws IOException {
        return server.data("mocks/" + (kind.equalsIgnoreCase("reading") ? "reading" : "listening") + ".json").getAsJsonObject();
    }

    private JsonObject topic(String kind, int id) throws IOException {
        for (JsonElement paper : mocks(kind).getAsJsonArray("papers")) {
            for (JsonElement topic : paper.getAsJsonObject().getAsJsonArray("topics")) {
                if (topic.getAsJsonObject().get("id").getAsInt() == id) {
                    return topic.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The question groups of a topic, only those of one question type unless the type is empty. */
    private static JsonArray groups(JsonObject topic, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement group : topic.getAsJsonArray("questionGroups")) {
            if (type.isEmpty() || group.getAsJsonObject().get("questionType").getAsString().equals(type)) {
                out.add(group);
            }
        }
        return out;
    }

    /**
     * An answer is right when it has as many comma-separated parts as the key and each part is one
     * of the key part's "/"-separated alternatives; multiple choice takes its letters in any order.
     */
    private static boolean right(String key, String answer, boolean anyOrder) {
        String[] keys = key.toLowerCase().split(",");
        String[] parts = answer.trim().toLowerCase().split("\\s*,\\s*");
        if (anyOrder) {
            Arrays.sort(keys);
            Arrays.sort(parts);
        }
        if (answer.trim().isEmpty() || keys.length != parts.length) {
            return false;
        }
        for (int i = 0; i < keys.length; i++) {
            if (!Arrays.asList(keys[i].split("/")).contains(parts[i])) {
                return false;
            }
        }
        return true;
    }

    private static String type(JsonObject body) {
        return body.has("questionType") && !body.get("questionType").isJsonNull() ? body.get("questionType").getAsString() : "";
    }

    private static String answersKey(String user, String kind, int id, String type) {
        return "mocks/" + user + "/" + kind.toLowerCase() + "/" + id + "/" + type;
    }

    private static StubServer.Reply failure(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return StubServer.json(200, body);
    }
}
