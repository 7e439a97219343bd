package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of special practice, listening: the practice categories
 * and groups, word dictation, word translation, phrase translation, sentence fill, key information
 * and the vocabulary lists. Content comes from data/listening; what the user answers is kept per
 * practice container (the one HomeActivity was given), and statuses, scores and right / wrong
 * counts are computed from those answers and the answer keys in the data.
 */
class ListeningService {

    private static final String MAIN = "/special/elementary/listening/{containerID}/";
    private static final String SECONDARY = "/special-secondary/elementary/listening/";

    private final StubServer server;

    ListeningService(StubServer server) {
        this.server = server;
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroupsByPracticeType", request -> {
            if (!"Listening".equals(request.query.get("practiceType"))) {
                return null;
            }
            String user = server.user(request);
            if (!owns(user, request.query.get("containerID"), request.query.get("testType"))) {
                return failure(1101, "练习容器不存在");
            }
            JsonArray categories = new JsonArray();
            for (JsonElement type : practice()) {
                JsonArray options = new JsonArray();
                JsonArray names = type.getAsJsonObject().getAsJsonArray("options");
                for (int i = 0; i < names.size(); i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("questionGroupIdx", i);
                    option.add("questionGroup", names.get(i));
                    options.add(option);
                }
                JsonObject category = new JsonObject();
                category.add("questionType", type.getAsJsonObject().get("questionType"));
                category.add("questionTypeCN", type.getAsJsonObject().get("questionTypeCN"));
                category.add("questionGroups", options);
                categories.add(category);
            }
            return StubServer.ok(Map.of("allPracticeGroups", categories));
        });
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroup", request -> {
            JsonObject type = type(request.query.get("questionType"));
            if (type == null) {
                return null;
            }
            String user = server.user(request);
            String containerID = request.query.get("containerID");
            if (!owns(user, containerID, request.query.get("testType"))) {
                return failure(1101, "练习容器不存在");
            }
            JsonArray groups = new JsonArray();
            for (JsonElement group : type.getAsJsonArray("groups")) {
                JsonObject g = group.getAsJsonObject();
                if (g.get("questionGroupIdx").getAsString().equals(request.query.get("questionGroupIdx"))) {
                    JsonObject row = new JsonObject();
                    row.add("groupID", g.get("groupID"));
                    row.add("groupName", g.get("groupName"));
                    row.addProperty("currStatus", answered(containerID, g) == g.getAsJsonArray("questions").size() ? 1 : 0);
                    groups.add(row);
                }
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("containerID", containerID);
            list.put("groups", groups);
            return StubServer.ok(list);
        });
        practicePaths(MAIN, "L_WordDict", "findWordDictation", "saveWordDictation");
        practicePaths(SECONDARY + "{containerID}/", "L_WordTrans", "findWordTranslation", "saveWordTranslation");
        practicePaths(MAIN, "L_PhraTrans", "findPhraTranslation", "savePhraTranslation");
        practicePaths(MAIN, "L_EnSenFill", "findEnSenFill", "saveEnSenFill");
        practicePaths(MAIN, "L_KeyWordDictation", "findKeyWordDictations", "saveKeyWordDictation");
        server.route("GET", MAIN + "findEnSenFillResult", request -> {
            String user = server.user(request);
            String containerID = request.vars.get("containerID");
            JsonObject group = group("L_EnSenFill", request.query.get("groupID"));
            if (!owns(user, containerID, request.query.get("testType")) || group == null) {
                return failure(1102, "练习组不存在");
            }
            JsonArray results = new JsonArray();
            int correct = 0;
            int error = 0;
            JsonArray questions = group.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i).getAsJsonObject();
                JsonElement answer = server.store.get(key(containerID, question));
                int score = answer == null ? -1 : score("L_EnSenFill", question, answer);
                correct += score == 100 ? 1 : 0;
                error += score == 0 ? 1 : 0;
                JsonObject row = new JsonObject();
                row.add("sysQuestionID", question.get("sysQuestionID"));
                row.addProperty("questionIdx", i);
                row.addProperty("score", score);
                results.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("correctCount", correct);
            info.put("errorCount", error);
            info.put("userResults", results);
            return StubServer.ok(info);
        });
        server.route("GET", SECONDARY + "findGlossariesType", request -> {
            server.user(request);
            JsonArray types = new JsonArray();
            for (JsonElement type : glossaries()) {
                JsonObject row = new JsonObject();
                row.add("glossariesType", type.getAsJsonObject().get("glossariesType"));
                JsonArray categories = new JsonArray();
                type.getAsJsonObject().getAsJsonObject("categories").keySet().forEach(categories::add);
                row.add("categories", categories);
                types.add(row);
            }
            return StubServer.ok(Map.of("glossariesTypes", types));
        });
        server.route("GET", SECONDARY + "findGlossariesByCategory", request -> {
            server.user(request);
            for (JsonElement type : glossaries()) {
                JsonObject categories = type.getAsJsonObject().getAsJsonObject("categories");
                if (categories.has(String.valueOf(request.query.get("category")))) {
                    return StubServer.ok(Map.of("words", categories.get(request.query.get("category"))));
                }
            }
            return failure(1103, "词汇分类不存在");
        });
    }

    /** The find and save paths of one question type. */
    private void practicePaths(String base, String questionType, String find, String save) {
        server.route("GET", base + find, request -> {
            String user = server.user(request);
            String containerID = request.vars.get("containerID");
            JsonObject group = group(questionType, request.query.get("groupID"));
            if (!owns(user, containerID, request.query.get("testType")) || group == null) {
                return failure(1102, "练习组不存在");
            }
            return StubServer.ok(detail(questionType, containerID, group));
        });
        server.route("POST", base + save, request -> {
            String user = server.user(request);
            String containerID = request.vars.get("containerID");
            JsonObject body = request.json();
            JsonObject group = group(questionType, body.has("groupID") ? body.get("groupID").getAsString() : null);
            if (!owns(user, containerID, request.query.get("testType")) || group == null) {
                return failure(1102, "练习组不存在");
            }
            for (JsonElement question : group.getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("sysQuestionID").equals(body.get("sysQuestionID"))) {
                    JsonElement answer = answer(body);
                    if (answer == null) {
                        return failure(1104, "缺少答案");
                    }
                    server.store.put(key(containerID, question.getAsJsonObject()), answer);
                    return StubServer.ok(null);
                }
            }
            return failure(1103, "题目不存在");
        });
    }

    /**
     * A group as the practice screens read it: each question with the user's answer, its score and
     * status; the group finished once every question is answered, and the next question to do.
     */
    private JsonObject detail(String questionType, String containerID, JsonObject group) {
        JsonArray guides = new JsonArray();
        int correct = 0;
        int error = 0;
        int next = -1;
        int total = 0;
        JsonArray questions = group.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject question = questions.get(i).getAsJsonObject().deepCopy();
            JsonElement answer = server.store.get(key(containerID, question));
            question.addProperty("userQuestionID", containerID + "-" + question.get("sysQuestionID").getAsString());
            question.addProperty("questionIdx", i);
            question.addProperty("sortIdx", i);
            question.addProperty("currStatus", answer == null ? 0 : 1);
            if (questionType.equals("L_EnSenFill") || questionType.equals("L_KeyWordDictation")) {
                question.add("userAnswers", answer == null ? new JsonArray() : answer);
            } else if (answer != null) {
                question.add("userAnswer", answer);
            }
            if (questionType.equals("L_WordDict")) {
                question.add("sysAnswer", question.get("wordEN"));
            }
            if (answer == null) {
                next = next < 0 ? i : next;
            } else {
                int score = score(questionType, question, answer);
                question.addProperty("score", score);
                total += score;
                correct += score == 100 ? 1 : 0;
                error += score == 100 ? 0 : 1;
            }
            guides.add(question);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("containerID", containerID);
        detail.add("groupID", group.get("groupID"));
        detail.addProperty("questionType", questionType);
        detail.addProperty("currStatus", next < 0 ? 1 : 0);
        detail.addProperty("currQuestionIdx", next < 0 ? questions.size() : next);
        detail.addProperty("correctCount", correct);
        detail.addProperty("errorCount", error);
        detail.addProperty("avgScore", correct + error == 0 ? 0 : total / (correct + error));
        detail.add("questionGuides", guides);
        return detail;
    }

    /** 100 when the answer matches the key (every blank, for fill questions), else 0. */
    private static int score(String questionType, JsonObject question, JsonElement answer) {
        switch (questionType) {
            case "L_WordDict":
                return answer.getAsString().equalsIgnoreCase(question.get("wordEN").getAsString()) ? 100 : 0;
            case "L_EnSenFill":
            case "L_KeyWordDictation":
                JsonArray keys = question.getAsJsonArray("readAbleAnswers");
                JsonArray given = answer.getAsJsonArray();
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i).getAsJsonObject().get("sysAnswer").getAsString();
                    if (i >= given.size() || !given.get(i).getAsString().trim().equalsIgnoreCase(key)) {
                        return 0;
                    }
                }
                return 100;
            default:
                return answer.getAsString().equals(question.get("sysAnswer").getAsString()) ? 100 : 0;
        }
    }

    /** The posted answer: one string, or the blanks' strings in order. */
    private static JsonElement answer(JsonObject body) {
        if (body.has("userAnswer") && !body.get("userAnswer").isJsonNull()) {
            return body.get("userAnswer");
        }
        if (!body.has("userAnswers") || !body.get("userAnswers").isJsonArray()) {
            return null;
        }
        JsonArray blanks = new JsonArray();
        for (JsonElement blank : body.getAsJsonArray("userAnswers")) {
            blanks.add(blank.isJsonObject() ? blank.getAsJsonObject().get("userAnswer") : blank);
        }
        return blanks;
    }

    private int answered(String containerID, JsonObject group) {
        int count = 0;
        for (JsonElement question : group.getAsJsonArray("questions")) {
            count += server.store.containsKey(key(containerID, question.getAsJsonObject())) ? 1 : 0;
        }
        return count;
    }

    private static String key(String containerID, JsonObject question) {
        return "listening/" + containerID + "/" + question.get("sysQuestionID").getAsString();
    }

    /** Whether the start gave this user that practice container (for that test type, if one is sent). */
    private boolean owns(String user, String containerID, String testType) {
        String key = "container/" + user + "/" + (testType == null ? "" : testType);
        for (Map.Entry<String, JsonElement> entry : server.store.entrySet()) {
            if ((testType == null ? entry.getKey().startsWith(key) : entry.getKey().equals(key))
                    && entry.getValue().getAsString().equals(containerID)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject type(String questionType) throws IOException {
        for (JsonElement type : practice()) {
            if (type.getAsJsonObject().get("questionType").getAsString().equals(questionType)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject group(String questionType, String groupID) throws IOException {
        for (JsonElement group : type(questionType).getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("groupID").getAsString().equals(groupID)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray practice() throws IOException {
        return server.data("listening/practice.json").getAsJsonArray();
    }

    private JsonArray glossaries() throws IOException {
        return server.data("listening/glossaries.json").getAsJsonArray();
    }

    /** A business error: the envelope with a non-zero code. */
    private static StubServer.Reply failure(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return StubServer.json(200, body);
    }
}
