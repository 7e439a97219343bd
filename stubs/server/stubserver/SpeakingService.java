/*
 * Reads topic cards from speaking/cards.json and follow-along groups from speaking/gold.json on
 * every call, and keeps all user state in server.store. A recording needs three calls in order.
 * First, getUploadParam stores a grant under a random policy. Then the upload route checks the key
 * against that grant, keeps the file in Base64 and records its name as pending under
 * speaking/upload. Last, save moves the pending name to speaking/answer, where answerUrl turns it
 * into a URL served by the OSS GET route. A save with no fresh upload fails with 1209, and each
 * upload can be saved once. The other follow-along steps store typed text instead.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The paths of special practice, speaking: the IELTS topic cards and
 * their questions, the user's recorded answers, and the follow-along speaking groups. Content
 * comes from data/speaking. A recording goes to the upload address that getUploadParam hands out
 * (a file store at /speaking-oss/), is kept there and comes back as the user's audio once the
 * answer is saved.
 */
class SpeakingService {

    private static final String GOLD = "S_GoldSpeaking";
    private static final String OSS = "/speaking-oss/";

    private final StubServer server;

    SpeakingService(StubServer server) {
        this.server = server;
        server.route("GET", "/special/elementary/speaking/findTopicCardPart1Infos", request -> {
            server.user(request);
            JsonArray cards = new JsonArray();
            for (JsonElement topic : cards().getAsJsonArray("part1")) {
                JsonObject card = new JsonObject();
                card.add("topic", topic.getAsJsonObject().get("topic"));
                card.add("sysTopicID", topic.getAsJsonObject().get("sysTopicID"));
                cards.add(card);
            }
            return StubServer.ok(Map.of("topicCardContents", cards));
        });
        server.route("GET", "/special/elementary/speaking/findTopicCardPart2Infos", request -> {
            server.user(request);
            JsonArray cards = new JsonArray();
            for (JsonElement topic : cards().getAsJsonArray("part2")) {
                JsonArray quests = new JsonArray();
                for (JsonElement group : topic.getAsJsonObject().getAsJsonArray("groups")) {
                    JsonObject quest = new JsonObject();
                    quest.add("sysQuestEN", group.getAsJsonObject().get("sysQuestEN"));
                    quest.add("sysTopicGroupID", group.getAsJsonObject().get("sysTopicGroupID"));
                    quests.add(quest);
                }
                JsonObject card = new JsonObject();
                card.add("topic", topic.getAsJsonObject().get("topic"));
                card.add("sysTopicID", topic.getAsJsonObject().get("sysTopicID"));
                card.add("topicQuestions", quests);
                cards.add(card);
            }
            return StubServer.ok(Map.of("topicCardContents", cards));
        });
        server.route("GET", "/special/elementary/speaking/{containerID}/findTopicPart1QuestLists", request -> {
            String user = server.user(request);
            JsonObject topic = find(cards().getAsJsonArray("part1"), "sysTopicID", request.query.get("sysTopicID"));
            if (topic == null) {
                return failure(1201, "话题不存在");
            }
            return StubServer.ok(Map.of("topicQuestions", questionRows(user, topic.getAsJsonArray("questions"))));
        });
        server.route("GET", "/special/elementary/speaking/{containerID}/findTopicPart2QuestLists", request -> {
            String user = server.user(request);
            for (JsonElement topic : cards().getAsJsonArray("part2")) {
                JsonObject group = find(topic.getAsJsonObject().getAsJsonArray("groups"), "sysTopicGroupID",
                        request.query.get("sysTopicGroupID"));
                if (group != null) {
                    JsonArray parts = new JsonArray();
                    for (JsonElement part : group.getAsJsonArray("parts")) {
                        JsonObject row = new JsonObject();
                        row.add("topicPart", part.getAsJsonObject().get("topicPart"));
                        row.add("topicQuestions", questionRows(user, part.getAsJsonObject().getAsJsonArray("questions")));
                        parts.add(row);
                    }
                    Map<String, Object> list = new LinkedHashMap<>();
                    list.put("sysGroupIdx", 1);
                    list.put("topicTitle", topic.getAsJsonObject().get("topic").getAsString());
                    list.put("topicParts", parts);
                    return StubServer.ok(list);
                }
            }
            return failure(1202, "题组不存在");
        });
        server.route("GET", "/special/elementary/speaking/{containerID}/getTopicQuestion", request -> {
            String user = server.user(request);
            return topicQuestion(user, request.query.get("sysTopicQuestID"));
        });
        server.route("POST", "/special/elementary/speaking/{containerID}/saveTopicQuestion", request -> {
            String user = server.user(request);
            String userQuestionID = string(request.json(), "userQuestionID");
            if (userQuestionID == null || !userQuestionID.startsWith("UQ") || question(userQuestionID.substring(2)) == null) {
                return failure(1203, "题目不存在");
            }
            return save(user, userQuestionID);
        });
        server.route("GET", "/special/elementary/speaking/getUploadParam", request -> {
            String user = server.user(request);
            String userQuestionID = request.query.get("userQuestionID");
            if (userQuestionID == null || userQuestionID.isEmpty()) {
                return failure(1204, "缺少题目");
            }
            // The file name and the policy that lets the store take it, as a cloud store's upload
            // credentials do.
            String name = "rec-" + UUID.randomUUID() + ".aac";
            String policy = UUID.randomUUID().toString();
            JsonObject grant = new JsonObject();
            grant.addProperty("user", user);
            grant.addProperty("userQuestionID", userQuestionID);
            grant.addProperty("key", name);
            server.store.put("speaking/policy/" + policy, grant);
            List<Map<String, String>> params = new ArrayList<>();
            params.add(Map.of("key", "key", "value", name));
            params.add(Map.of("key", "policy", "value", policy));
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("uploadUrl", server.url() + OSS + "upload");
            upload.put("params", params);
            return StubServer.ok(upload);
        });
        server.route("POST", OSS + "upload", request -> {
            Map<String, byte[]> form = multipart(request);
            JsonElement grant = form.containsKey("policy")
                    ? server.store.get("speaking/policy/" + new String(form.get("policy"), StandardCharsets.UTF_8)) : null;
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
            if (grant == null || !grant.getAsJsonObject().get("key").getAsString().equals(key) || !form.containsKey("file")) {
                throw new StubServer.Refused(403, "上传凭证无效");
            }
            JsonObject g = grant.getAsJsonObject();
            server.store.put("speaking/file/" + key, new JsonPrimitive(Base64.getEncoder().encodeToString(form.get("file"))));
            server.store.put("speaking/upload/" + g.get("user").getAsString() + "/" + g.get("userQuestionID").getAsString(),
                    new JsonPrimitive(key));
            return StubServer.json(200, Map.of("key", key));
        });
        server.route("GET", OSS + "{name}", request -> {
            JsonElement file = server.store.get("speaking/file/" + request.vars.get("name"));
            if (file == null) {
                throw new StubServer.Refused(404, "no file " + request.vars.get("name"));
            }
            return new StubServer.Reply(200, "audio/aac", Base64.getDecoder().decode(file.getAsString()));
        });
        server.route("GET", "/special/elementary/speaking/getUserAudio", request -> {
            String user = server.user(request);
            String url = answerUrl(user, request.query.get("userQuestionID"));
            return url == null ? failure(1205, "还没有录音") : StubServer.ok(Map.of("url", url));
        });
        server.route("DELETE", "/special/elementary/speaking/deleteUserAnswer", request -> {
            String user = server.user(request);
            if (server.store.remove("speaking/answer/" + user + "/" + request.query.get("userQuestionID")) == null) {
                return failure(1206, "没有可删除的录音");
            }
            return StubServer.ok(null);
        });
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroupsByQuestionType", request -> {
            if (!GOLD.equals(request.query.get("questionType"))) {
                return null;
            }
            server.user(request);
            JsonArray options = new JsonArray();
            JsonObject option = new JsonObject();
            option.addProperty("questionGroupIdx", 0);
            option.addProperty("questionGroup", "口语金牌跟读");
            options.add(option);
            JsonObject category = new JsonObject();
            category.addProperty("questionType", GOLD);
            category.addProperty("questionTypeCN", "跟读模仿");
            category.add("questionGroups", options);
            return StubServer.ok(category);
        });
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroup", request -> {
            if (!GOLD.equals(request.query.get("questionType"))) {
                return null;
            }
            String user = server.user(request);
            JsonArray groups = new JsonArray();
            for (String groupID : gold().keySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("groupID", groupID);
                row.addProperty("groupName", gold().getAsJsonObject(groupID).get("groupName").getAsString());
                row.addProperty("currStatus", goldGroup(user, groupID, null).get("currStatus").getAsInt());
                groups.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("containerID", request.query.get("containerID"));
            list.put("groups", groups);
            return StubServer.ok(list);
        });
        server.route("GET", "/special/elementary/speaking/findSpeakingQuestions", request -> {
            String user = server.user(request);
            String groupID = request.query.get("groupID");
            if (groupID == null || !gold().has(groupID)) {
                return failure(1207, "训练不存在");
            }
            return StubServer.ok(goldGroup(user, groupID, request.query.get("containerID")));
        });
        server.route("POST", "/special/elementary/speaking/{containerID}/saveSpeakingQuestion", request -> {
            String user = server.user(request);
            JsonObject save = request.json();
            String groupID = string(save, "groupID");
            String userQuestionID = string(save, "userQuestionID");
            JsonObject sub = groupID == null || !gold().has(groupID) ? null : goldSubQuestion(groupID, userQuestionID);
            int step = save.has("sysStepIdx") ? save.get("sysStepIdx").getAsInt() : -1;
            if (sub == null || step != sub.get("stepIdx").getAsInt()) {
                return failure(1208, "保存的步骤不对");
            }
            // The recording step counts as done only with an uploaded recording; the other steps
            // keep what the user typed.
            if (step == 2) {
                return save(user, userQuestionID);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("userAnswer", string(save, "userAnswer") == null ? "" : string(save, "userAnswer"));
            server.store.put("speaking/answer/" + user + "/" + userQuestionID, answer);
            return StubServer.ok(userQuestionID);
        });
    }

    private JsonObject cards() throws java.io.IOException {
        return server.data("speaking/cards.json").getAsJsonObject();
    }

    private JsonObject gold() throws java.io.IOException {
        return server.data("speaking/gold.json").getAsJsonObject();
    }

    /** The question rows of a list, each with the user's status (1: answered). */
    private JsonArray questionRows(String user, JsonArray questions) {
        JsonArray rows = new JsonArray();
        int idx = 0;
        for (JsonElement question : questions) {
            String id = question.getAsJsonObject().get("sysTopicQuestID").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("sysTopicQuestID", id);
            row.add("sysQuestEN", question.getAsJsonObject().get("sysQuestEN"));
            row.addProperty("sysQuestIdx", ++idx);
            row.addProperty("currStatus", answerUrl(user, "UQ" + id) == null ? 0 : 1);
            rows.add(row);
        }
        return rows;
    }

    /**
     * One question with its neighbours in its list (-1 at either end), its part (1, 2 or 3) and
     * the user's answer.
     */
    private StubServer.Reply topicQuestion(String user, String id) throws java.io.IOException {
        List<JsonObject> list = new ArrayList<>();
        List<Integer> parts = new ArrayList<>();
        String title = null;
        for (JsonElement topic : cards().getAsJsonArray("part1")) {
            List<JsonObject> questions = objects(topic.getAsJsonObject().getAsJsonArray("questions"));
            if (find(questions, "sysTopicQuestID", id) != null) {
                list = questions;
                title = topic.getAsJsonObject().get("topic").getAsString();
                questions.forEach(q -> parts.add(1));
            }
        }
        for (JsonElement topic : cards().getAsJsonArray("part2")) {
            for (JsonElement group : topic.getAsJsonObject().getAsJsonArray("groups")) {
                List<JsonObject> questions = new ArrayList<>();
                List<Integer> partIdx = new ArrayList<>();
                int part = 2;
                for (JsonElement p : group.getAsJsonObject().getAsJsonArray("parts")) {
                    for (JsonObject q : objects(p.getAsJsonObject().getAsJsonArray("questions"))) {
                        questions.add(q);
                        partIdx.add(part);
                    }
                    part++;
                }
                if (find(questions, "sysTopicQuestID", id) != null) {
                    list = questions;
                    parts.addAll(partIdx);
                    title = topic.getAsJsonObject().get("topic").getAsString();
                }
            }
        }
        JsonObject question = find(list, "sysTopicQuestID", id);
        if (question == null) {
            return failure(1203, "题目不存在");
        }
        int at = list.indexOf(question);
        String userQuestionID = "UQ" + id;
        String answer = answerUrl(user, userQuestionID);
        JsonObject users = server.data("users.json").getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("avatarUrl", users.has(user) ? users.getAsJsonObject(user).get("avatar").getAsString() : "");
        out.addProperty("userQuestionID", userQuestionID);
        out.addProperty("topicType", "Part" + parts.get(at));
        out.addProperty("topicTitle", title);
        for (String key : new String[] {"sysQuestEN", "sysQuestMediaUrl", "sysAnswer", "sysAnswerMediaUrl"}) {
            out.add(key, question.get(key));
        }
        out.addProperty("userAnswerUrl", answer == null ? "" : answer);
        out.addProperty("currStatus", answer == null ? 0 : 1);
        out.addProperty("prevSysTopicQuestID", at == 0 ? -1 : list.get(at - 1).get("sysTopicQuestID").getAsInt());
        out.addProperty("nextSysTopicQuestID", at == list.size() - 1 ? -1 : list.get(at + 1).get("sysTopicQuestID").getAsInt());
        out.addProperty("partIdx", parts.get(at));
        return StubServer.ok(out);
    }

    private JsonObject question(String id) throws java.io.IOException {
        for (String part : new String[] {"part1", "part2"}) {
            for (JsonElement topic : cards().getAsJsonArray(part)) {
                JsonArray groups = topic.getAsJsonObject().has("groups") ? topic.getAsJsonObject().getAsJsonArray("groups") : null;
                if (groups == null) {
                    JsonObject q = find(topic.getAsJsonObject().getAsJsonArray("questions"), "sysTopicQuestID", id);
                    if (q != null) {
                        return q;
                    }
                    continue;
                }
                for (JsonElement group : groups) {
                    for (JsonElement p : group.getAsJsonObject().getAsJsonArray("parts")) {
                        JsonObject q = find(p.getAsJsonObject().getAsJsonArray("questions"), "sysTopicQuestID", id);
                        if (q != null) {
                            return q;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Saves an answer from the recording the user uploaded last for this question. */
    private StubServer.Reply save(String user, String userQuestionID) {
        JsonElement file = server.store.remove("speaking/upload/" + user + "/" + userQuestionID);
        if (file == null) {
            return failure(1209, "请先上传录音");
        }
        JsonObject answer = new JsonObject();
        answer.add("file", file);
        server.store.put("speaking/answer/" + user + "/" + userQuestionID, answer);
        return StubServer.ok(userQuestionID);
    }

    /** Where the user's saved recording of a question is served, or null without one. */
    private String answerUrl(String user, String userQuestionID) {
        JsonElement answer = server.store.get("speaking/answer/" + user + "/" + userQuestionID);
        return answer == null || !answer.getAsJsonObject().has("file") ? null
                : server.url() + OSS + answer.getAsJsonObject().get("file").getAsString();
    }

    /**
     * A follow-along group as the user has got through it: each sub-question done once saved, a
     * step done when all its sub-questions are, the group done when all its steps are.
     */
    private JsonObject goldGroup(String user, String groupID, String containerID) throws java.io.IOException {
        JsonObject group = gold().getAsJsonObject(groupID).deepCopy();
        boolean allDone = true;
        for (JsonElement guide : group.getAsJsonArray("questionGuides")) {
            JsonObject g = guide.getAsJsonObject();
            int currStep = -1;
            for (JsonElement stepElement : g.getAsJsonArray("steps")) {
                JsonObject step = stepElement.getAsJsonObject();
                int done = 0;
                int idx = 0;
                for (JsonElement subElement : step.getAsJsonArray("subQuestionGuides")) {
                    JsonObject sub = subElement.getAsJsonObject();
                    String userQuestionID = "UQ-" + groupID + "-" + sub.get("sysSubQuestionID").getAsString();
                    JsonElement answer = server.store.get("speaking/answer/" + user + "/" + userQuestionID);
                    sub.addProperty("subQuestionIdx", idx++);
                    sub.addProperty("userQuestionID", userQuestionID);
                    sub.addProperty("currStatus", answer == null ? 0 : 1);
                    if (answer != null) {
                        done++;
                        sub.addProperty("userAnswer", step.get("stepIdx").getAsInt() == 2
                                ? answerUrl(user, userQuestionID) : answer.getAsJsonObject().get("userAnswer").getAsString());
                    }
                }
                boolean stepDone = done == step.getAsJsonArray("subQuestionGuides").size();
                step.addProperty("currStatus", stepDone ? 1 : 0);
                step.addProperty("currSubQuestionIdx", stepDone ? 0 : done);
                if (!stepDone && currStep < 0) {
                    currStep = step.get("stepIdx").getAsInt();
                }
            }
            g.addProperty("currStatus", currStep < 0 ? 1 : 0);
            g.addProperty("currStepIdx", currStep < 0 ? 0 : currStep);
            allDone &= currStep < 0;
        }
        group.remove("groupName");
        group.addProperty("containerID", containerID);
        group.addProperty("groupID", groupID);
        group.addProperty("currStatus", allDone ? 1 : 0);
        group.addProperty("currQuestionIdx", 0);
        return group;
    }

    /** The sub-question of a group that a userQuestionID names, with its step's index. */
    private JsonObject goldSubQuestion(String groupID, String userQuestionID) throws java.io.IOException {
        for (JsonElement guide : gold().getAsJsonObject(groupID).getAsJsonArray("questionGuides")) {
            for (JsonElement step : guide.getAsJsonObject().getAsJsonArray("steps")) {
                for (JsonElement sub : step.getAsJsonObject().getAsJsonArray("subQuestionGuides")) {
                    String id = "UQ-" + groupID + "-" + sub.getAsJsonObject().get("sysSubQuestionID").getAsString();
                    if (id.equals(userQuestionID)) {
                        JsonObject out = sub.getAsJsonObject().deepCopy();
                        out.add("stepIdx", step.getAsJsonObject().get("stepIdx"));
                        return out;
                    }
                }
            }
        }
        return null;
    }

    /** The named parts of a multipart/form-data body, each as its bytes. */
    private static Map<String, byte[]> multipart(StubServer.Request request) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = request.header("content-type");
        if (type == null || !type.contains("boundary=")) {
            return out;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so a part's bytes come back unchanged.
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            out.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A business error in the service's envelope. */
    private static StubServer.Reply failure(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }
}
