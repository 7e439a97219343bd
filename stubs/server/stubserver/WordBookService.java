package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of word books and the word level test.
 *
 * Word books (data/wordbook/books.json): the first listing of the word book tab creates the
 * user's own copy of every book ("UWB-user-type") and says so once with isNewCreate; the user's
 * book list, its study tasks and its leak-filling counts are read through that copy.
 *
 * Word level test (data/wordbook/measure.json, by test type): one measure per user and test type
 * ("UM-user-type"); the answers posted are kept, its status follows them (0 none, 2 some, 1 all)
 * and the report is worked out from them and the answer keys.
 */
class WordBookService {

    /** The service's business error codes, sent with HTTP 200 as the app expects. */
    private static final int NOT_FOUND = 10404;
    private static final int NOT_FINISHED = 10400;

    private final StubServer server;

    WordBookService(StubServer server) {
        this.server = server;
        server.route("GET", "/ielts-api.example/wordBooks/findUserWordBooks", request -> {
            String user = server.user(request);
            JsonObject data = server.data("wordbook/books.json").getAsJsonObject();
            boolean created = server.store.put("wordbook/created/" + user, new JsonPrimitive(true)) != null;
            JsonArray books = new JsonArray();
            for (JsonElement book : data.getAsJsonArray("books")) {
                JsonObject item = userBook(user, book.getAsJsonObject());
                item.remove("tasks");
                item.remove("stat");
                books.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isNewCreate", created ? 0 : 1);
            out.put("enrollActivities", data.get("enrollActivities"));
            out.put("wordBookDatas", books);
            return StubServer.ok(out);
        });
        server.route("GET", "/wordbook-api.example/wordBooks/findUserWordBooks", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject book : userBooks(server.user(request))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"wordBookType", "wordBookName", "currStatus", "totalWords", "timeMark", "testType", "progress"}) {
                    item.add(key, book.get(key));
                }
                item.add("UserWordBookID", book.get("userWordBookID"));
                list.add(item);
            }
            return StubServer.ok(Collections.singletonMap("userWordBookList", list));
        });
        server.route("GET", "/wordbook/wordBooks/{id}/findTasks", request -> {
            JsonObject book = book(server.user(request), request.vars.get("id"));
            if (!book.has("tasks")) {
                return business(NOT_FOUND, "该词书没有待学习任务");
            }
            JsonObject tasks = book.getAsJsonObject("tasks").deepCopy();
            tasks.add("wordBookPicUrl", book.get("wordBookPicUrl"));
            return StubServer.ok(tasks);
        });
        server.route("GET", "/wordbook/wordBooks/{id}/getFaStatInP2", request -> {
            JsonObject book = book(server.user(request), request.vars.get("id"));
            if (!book.has("stat")) {
                return business(NOT_FOUND, "该词书还没有漏洞填补统计");
            }
            return StubServer.ok(Collections.singletonMap("wordBookStat", book.get("stat")));
        });

        server.route("GET", "/wordbook-api.example/userMeasures/measureInfo/{testType}", request -> {
            String user = server.user(request);
            String testType = request.vars.get("testType");
            JsonObject measure = measures().getAsJsonObject(testType);
            if (measure == null) {
                return business(NOT_FOUND, "没有这个测评");
            }
            String id = "UM-" + user + "-" + testType;
            JsonObject info = new JsonObject();
            info.addProperty("userMeasureID", id);
            info.addProperty("currStatus", status(id, measure));
            info.add("measureQuestInfo", measure.get("tips"));
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonObject out = new JsonObject();
            out.addProperty("testType", testType);
            out.addProperty("currMeasureIdx", 0);
            out.add("measureInfos", infos);
            return StubServer.ok(out);
        });
        server.route("GET", "/wordbook-api.example/userMeasures/{id}/measureWords", request -> {
            String id = request.vars.get("id");
            JsonObject measure = measure(server.user(request), id);
            JsonObject answers = answers(id);
            JsonArray guides = new JsonArray();
            int next = -1;
            JsonArray words = measure.getAsJsonArray("words");
            for (int i = 0; i < words.size(); i++) {
                JsonObject word = words.get(i).getAsJsonObject();
                boolean answered = answers.has(questId(id, i));
                if (!answered && next < 0) {
                    next = i;
                }
                JsonObject guide = new JsonObject();
                guide.addProperty("userQuestID", questId(id, i));
                guide.addProperty("wordIdx", i);
                guide.addProperty("sysMeasureIdx", 0);
                guide.add("wordEN", word.get("wordEN"));
                guide.addProperty("currStatus", answered ? 1 : 0);
                guide.add("questChoices", word.get("choices"));
                guides.add(guide);
            }
            JsonObject out = new JsonObject();
            out.addProperty("userMeasureID", id);
            out.addProperty("testType", testType(id));
            out.addProperty("currQuestIdx", Math.max(next, 0));
            out.addProperty("currStatus", status(id, measure));
            out.add("questGuides", guides);
            return StubServer.ok(out);
        });
        server.route("POST", "/wordbook-api.example/userMeasures/{id}/answers", request -> {
            String id = request.vars.get("id");
            JsonObject measure = measure(server.user(request), id);
            JsonObject answer = request.json();
            String quest = answer.has("UserQuestID") ? answer.get("UserQuestID").getAsString() : "";
            if (word(measure, id, quest) == null || !answer.has("UserAnswer")) {
                return business(NOT_FOUND, "没有这道题");
            }
            JsonObject answers = answers(id);
            answers.add(quest, answer.get("UserAnswer"));
            server.store.put("wordreview/answers/" + id, answers);
            return StubServer.ok(null);
        });
        StubServer.Handler report = request -> {
            String id = request.vars.get("id");
            JsonObject measure = measure(server.user(request), id);
            if (status(id, measure) != 1) {
                return business(NOT_FINISHED, "还有单词没有作答");
            }
            return StubServer.ok(report(server.user(request), id, measure));
        };
        server.route("POST", "/wordbook-api.example/userMeasures/{id}/report", report);
        server.route("GET", "/wordbook-api.example/userMeasures/{id}/report", report);
        server.route("DELETE", "/wordbook-api.example/userMeasures/{id}", request -> {
            String id = request.vars.get("id");
            measure(server.user(request), id);
            server.store.remove("wordreview/answers/" + id);
            return StubServer.ok(null);
        });
    }

    /** A book of the data as the user's copy: its ID and its progress in per cent. */
    private static JsonObject userBook(String user, JsonObject book) {
        JsonObject item = book.deepCopy();
        item.addProperty("userWordBookID", "UWB-" + user + "-" + book.get("wordBookType").getAsInt());
        item.addProperty("progress", book.get("finishedWordCount").getAsInt() * 100 / book.get("totalWords").getAsInt());
        return item;
    }

    /** The user's copies, once the word book tab has created them. */
    private List<JsonObject> userBooks(String user) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        if (server.store.containsKey("wordbook/created/" + user)) {
            for (JsonElement book : server.data("wordbook/books.json").getAsJsonObject().getAsJsonArray("books")) {
                out.add(userBook(user, book.getAsJsonObject()));
            }
        }
        return out;
    }

    private JsonObject book(String user, String id) throws Exception {
        for (JsonObject book : userBooks(user)) {
            if (book.get("userWordBookID").getAsString().equals(id)) {
                return book;
            }
        }
        throw new StubServer.Refused(404, "没有这本词书");
    }

    private JsonObject measures() throws Exception {
        return server.data("wordbook/measure.json").getAsJsonObject();
    }

    /** The measure of the test type in the ID, if the ID is the user's. */
    private JsonObject measure(String user, String id) throws Exception {
        String type = testType(id);
        JsonObject measure = measures().getAsJsonObject(type);
        if (measure == null || !id.equals("UM-" + user + "-" + type)) {
            throw new StubServer.Refused(404, "没有这个测评");
        }
        return measure;
    }

    private static String testType(String id) {
        return id.substring(id.lastIndexOf('-') + 1);
    }

    private static String questId(String id, int index) {
        return id + "-Q" + index;
    }

    private static JsonObject word(JsonObject measure, String id, String quest) {
        JsonArray words = measure.getAsJsonArray("words");
        for (int i = 0; i < words.size(); i++) {
            if (questId(id, i).equals(quest)) {
                return words.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject answers(String id) {
        JsonElement answers = server.store.get("wordreview/answers/" + id);
        return answers == null ? new JsonObject() : answers.getAsJsonObject().deepCopy();
    }

    /** 0 not started, 2 under way, 1 every word answered. */
    private int status(String id, JsonObject measure) {
        int answered = answers(id).size();
        return answered == 0 ? 0 : answered < measure.getAsJsonArray("words").size() ? 2 : 1;
    }

    /** The report: right, wrong and unknown ("U") words against the keys, and the vocabulary. */
    private JsonObject report(String user, String id, JsonObject measure) throws Exception {
        JsonObject answers = answers(id);
        JsonArray words = measure.getAsJsonArray("words");
        List<String> right = new ArrayList<>();
        List<String> missed = new ArrayList<>();
        int unknown = 0;
        for (int i = 0; i < words.size(); i++) {
            JsonObject word = words.get(i).getAsJsonObject();
            String answer = answers.get(questId(id, i)).getAsString();
            if (answer.equals(word.get("answer").getAsString())) {
                right.add(word.get("wordEN").getAsString());
            } else {
                missed.add(word.get("wordEN").getAsString());
                unknown += answer.equals("U") ? 1 : 0;
            }
        }
        JsonArray lines = new JsonArray();
        lines.add(String.format("答对 %d 个，答错 %d 个，不认识 %d 个", right.size(), missed.size() - unknown, unknown));
        lines.add("已掌握：" + (right.isEmpty() ? "无" : String.join("、", right)));
        lines.add("需复习：" + (missed.isEmpty() ? "无" : String.join("、", missed)));
        JsonObject users = server.data("users.json").getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("userVocabulary", measure.get("vocabulary").getAsInt() * right.size() / words.size());
        out.addProperty("avatarUrl", users.has(user) ? users.getAsJsonObject(user).get("avatar").getAsString()
                : server.url() + "/files/avatar.png");
        out.addProperty("shareImgUrl", server.url() + "/files/wordreview_share.png");
        out.add("measureResult", lines);
        return out;
    }

    private static StubServer.Reply business(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }
}
