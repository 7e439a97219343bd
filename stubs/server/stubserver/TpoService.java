package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The paths of TPO practice lists, questions, answers and results. Content
 * comes from data/tpo/{reading,listening,speaking,writing}.json: the filters of each list and its
 * papers, whose items carry their questions under "content". What the app posts is kept per user:
 * reading and listening answers per question, the speaking recording (uploaded to the upload
 * address this service hands out) and its saved answer, the writing draft or final text; the lists
 * show each item's progress from them, and the questions come back with the user's answers.
 */
class TpoService {

    private static final String UPLOAD = "/upload/tpo-speaking";

    private final StubServer server;

    TpoService(StubServer server) {
        this.server = server;
        list("/app.example/tpo/reading/findPassages", "reading");
        list("/app.example/tpo/listening/findListenings", "listening");
        list("/app.example/tpo/speaking/findSpeakingTasks", "speaking");
        list("/app.example/tpo/writing/findWritings", "writing");
        questions("reading", "/api.example/tpo/reading/findQuestions", "sysPassageID", "userReadingQuestID",
                "/exam-app.example/tpo/reading/saveUserAnswer", "userReadingID", "/api.example/tpo/reading/deleteUserAnswer", "sysReadingPassageID");
        questions("listening", "/app.example/tpo/listening/findQuestions", "sysListeningID", "userListeningQuestID",
                "/app.example/tpo/listening/saveUserAnswer", "userListeningQuestID", "/app.example/tpo/listening/deleteUserAnswer", "sysListeningID");
        speaking();
        writing();
    }

    /** A practice list: the filters, and each paper's items with the user's progress. */
    private void list(String path, String kind) {
        server.route("GET", path, request -> {
            String user = server.user(request);
            JsonObject list = server.data("tpo/" + kind + ".json").getAsJsonObject();
            for (JsonElement paper : list.getAsJsonArray("sysPapers")) {
                for (JsonElement i : paper.getAsJsonObject().getAsJsonArray("questItems")) {
                    JsonObject item = i.getAsJsonObject();
                    JsonObject content = item.remove("content").getAsJsonObject();
                    String id = item.get("id").getAsString();
                    if (content.has("questions")) {
                        int answered = 0;
                        for (JsonElement q : content.getAsJsonArray("questions")) {
                            answered += server.store.containsKey(answerKey(kind, user, questionId(q))) ? 1 : 0;
                        }
                        int total = content.getAsJsonArray("questions").size();
                        item.addProperty("finishedStatus", answered == 0 ? 0 : answered == total ? 2 : 1);
                        item.addProperty("currQuestIdx", answered + 1);
                        item.addProperty("totalQuest", total);
                    } else {
                        JsonElement answer = server.store.get(answerKey(kind, user, id));
                        item.addProperty("finishedStatus", answer == null ? 0 : answer.getAsJsonObject().get("currStatus").getAsInt());
                    }
                }
            }
            return StubServer.ok(list);
        });
    }

    /** Reading and listening: the passage or lecture with the user's answers, saving one answer, deleting them all. */
    private void questions(String kind, String find, String idParam, String userIdField, String save, String userIdKey, String delete,
            String deleteParam) {
        server.route("GET", find, request -> {
            String user = server.user(request);
            JsonObject content = content(kind, request.query.get(idParam));
            int costTime = 0;
            for (JsonElement q : content.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonElement answer = server.store.get(answerKey(kind, user, questionId(q)));
                question.addProperty(userIdField, "U-" + questionId(q));
                question.addProperty("userAnswer", answer == null ? "" : answer.getAsJsonObject().get("userAnswer").getAsString());
                costTime += answer == null ? 0 : answer.getAsJsonObject().get("costTime").getAsInt();
            }
            content.addProperty("costTime", costTime);
            return StubServer.ok(content);
        });
        server.route("POST", save, request -> {
            String user = server.user(request);
            JsonObject answer = request.json();
            String questionId = answer.get(userIdKey).getAsString().replaceFirst("^U-", "");
            if (!questionIds(kind).contains(questionId)) {
                throw new StubServer.Refused(404, "no such question " + questionId);
            }
            // The app sends the seconds spent since its last save of the question.
            JsonElement old = server.store.get(answerKey(kind, user, questionId));
            JsonObject saved = new JsonObject();
            saved.addProperty("userAnswer", answer.get("userAnswer").getAsString());
            saved.addProperty("costTime", answer.get("costTime").getAsInt() + (old == null ? 0 : old.getAsJsonObject().get("costTime").getAsInt()));
            server.store.put(answerKey(kind, user, questionId), saved);
            return StubServer.ok(null);
        });
        server.route("DELETE", delete, request -> {
            String user = server.user(request);
            for (JsonElement q : content(kind, request.query.get(deleteParam)).getAsJsonArray("questions")) {
                server.store.remove(answerKey(kind, user, questionId(q)));
            }
            return StubServer.ok(null);
        });
    }

    /** Speaking: the task, the upload of a recording, saving it as the answer, playing it back, deleting it. */
    private void speaking() {
        server.route("GET", "/app.example/tpo/speaking/findQuestions", request -> {
            String user = server.user(request);
            String id = request.query.get("sysSpeakingTaskID");
            JsonObject task = content("speaking", id);
            JsonElement answer = server.store.get(answerKey("speaking", user, id));
            task.addProperty("sysSpeakingTaskID", id);
            task.addProperty("userSpeakingTaskID", "U-" + id);
            task.addProperty("currStatus", answer == null ? 0 : answer.getAsJsonObject().get("currStatus").getAsInt());
            task.addProperty("costTime", answer == null ? 0 : answer.getAsJsonObject().get("costTime").getAsInt());
            return StubServer.ok(task);
        });
        server.route("GET", "/api.example/tpo/speaking/getUploadParam", request -> {
            String user = server.user(request);
            String id = request.query.get("userSpeakingTaskID").replaceFirst("^U-", "");
            content("speaking", id);
            String token = UUID.randomUUID().toString();
            server.store.put("tpo/upload/" + token, new JsonPrimitive(user + "/" + id));
            JsonObject param = new JsonObject();
            param.addProperty("key", "token");
            param.addProperty("value", token);
            JsonArray params = new JsonArray();
            params.add(param);
            JsonObject data = new JsonObject();
            data.addProperty("uploadUrl", server.url() + UPLOAD);
            data.add("params", params);
            return StubServer.ok(data);
        });
        // The storage service: a multipart form with the token handed out above and the file.
        server.route("POST", UPLOAD, request -> {
            String token = part(request, "token");
            JsonElement owner = token == null ? null : server.store.remove("tpo/upload/" + token);
            byte[] file = filePart(request);
            if (owner == null || file == null) {
                throw new StubServer.Refused(403, "upload refused");
            }
            server.store.put("tpo/recording/" + owner.getAsString(), new JsonPrimitive(Base64.getEncoder().encodeToString(file)));
            return StubServer.json(200, Collections.singletonMap("key", token));
        });
        server.route("GET", UPLOAD + "/{user}/{file}", request -> {
            JsonElement file = server.store.get("tpo/recording/" + request.vars.get("user") + "/" + request.vars.get("file").replace(".aac", ""));
            if (file == null) {
                throw new StubServer.Refused(404, "no recording");
            }
            return new StubServer.Reply(200, "audio/aac", Base64.getDecoder().decode(file.getAsString()));
        });
        server.route("POST", "/app.example/tpo/speaking/saveUserAnswer", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            String id = body.get("userSpeakingTaskID").getAsString().replaceFirst("^U-", "");
            if (!server.store.containsKey("tpo/recording/" + user + "/" + id)) {
                return StubServer.json(200, error(20001, "请先上传录音"));
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("currStatus", 2);
            saved.addProperty("costTime", body.get("costTime").getAsInt());
            server.store.put(answerKey("speaking", user, id), saved);
            return StubServer.ok(null);
        });
        server.route("GET", "/app.example/tpo/speaking/getUserAudio", request -> {
            String user = server.user(request);
            String id = request.query.get("userSpeakingTaskID").replaceFirst("^U-", "");
            if (!server.store.containsKey(answerKey("speaking", user, id))) {
                return StubServer.json(200, error(20002, "没有录音"));
            }
            return StubServer.ok(Collections.singletonMap("url", server.url() + UPLOAD + "/" + user + "/" + id + ".aac"));
        });
        server.route("DELETE", "/app.example/tpo/speaking/deleteUserAnswer", request -> {
            String user = server.user(request);
            String id = request.query.get("sysSpeakingTaskID");
            server.store.remove(answerKey("speaking", user, id));
            server.store.remove("tpo/recording/" + user + "/" + id);
            return StubServer.ok(null);
        });
    }

    /** Writing: the task with the user's text, saving a draft (status 1) or the final text (status 2). */
    private void writing() {
        server.route("GET", "/api.exam-app.example/tpo/writing/findQuestions", request -> {
            String user = server.user(request);
            String id = request.query.get("sysWritingID");
            JsonObject task = content("writing", id);
            JsonElement answer = server.store.get(answerKey("writing", user, id));
            task.addProperty("sysWritingID", id);
            task.addProperty("userWritingID", "U-" + id);
            task.addProperty("userAnswer", answer == null ? "" : answer.getAsJsonObject().get("userAnswer").getAsString());
            task.addProperty("costTime", answer == null ? 0 : answer.getAsJsonObject().get("costTime").getAsInt());
            return StubServer.ok(task);
        });
        server.route("POST", "/api.exam-app.example/tpo/writing/saveUserAnswer", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            String id = body.get("userWritingID").getAsString().replaceFirst("^U-", "");
            content("writing", id);
            JsonElement old = server.store.get(answerKey("writing", user, id));
            JsonObject saved = new JsonObject();
            saved.addProperty("userAnswer", body.get("userAnswer").getAsString());
            // The app sends the seconds written since its last save; a final text stays final.
            saved.addProperty("costTime", body.get("costTime").getAsInt() + (old == null ? 0 : old.getAsJsonObject().get("costTime").getAsInt()));
            saved.addProperty("currStatus", Math.max(body.get("currStatus").getAsInt(), old == null ? 0 : old.getAsJsonObject().get("currStatus").getAsInt()));
            server.store.put(answerKey("writing", user, id), saved);
            return StubServer.ok(null);
        });
    }

    private static String answerKey(String kind, String user, String id) {
        return "tpo/" + kind + "/" + user + "/" + id;
    }

    private static String questionId(JsonElement question) {
        JsonObject q = question.getAsJsonObject();
        return (q.has("sysReadingQuestID") ? q.get("sysReadingQuestID") : q.get("sysListeningQuestID")).getAsString();
    }

    /** The content of one item of a list, or a refusal when there is none. */
    private JsonObject content(String kind, String id) throws IOException {
        for (JsonElement paper : server.data("tpo/" + kind + ".json").getAsJsonObject().getAsJsonArray("sysPapers")) {
            for (JsonElement item : paper.getAsJsonObject().getAsJsonArray("questItems")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject().getAsJsonObject("content");
                }
            }
        }
        throw new StubServer.Refused(404, "no such item " + id);
    }

    private Set<String> questionIds(String kind) throws IOException {
        Set<String> ids = new HashSet<>();
        for (JsonElement paper : server.data("tpo/" + kind + ".json").getAsJsonObject().getAsJsonArray("sysPapers")) {
            for (JsonElement item : paper.getAsJsonObject().getAsJsonArray("questItems")) {
                for (JsonElement q : item.getAsJsonObject().getAsJsonObject("content").getAsJsonArray("questions")) {
                    ids.add(questionId(q));
                }
            }
        }
        return ids;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    /** The text of a multipart form field. */
    private static String part(StubServer.Request request, String name) {
        for (String[] p : parts(request)) {
            if (p[0].contains("name=\"" + name + "\"") && !p[0].contains("filename=")) {
                return new String(p[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The bytes of the multipart form's file. */
    private static byte[] filePart(StubServer.Request request) {
        for (String[] p : parts(request)) {
            if (p[0].contains("filename=")) {
                return p[1].getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The parts of a multipart body as {headers, content}, bytes kept as ISO-8859-1 text. */
    private static List<String[]> parts(StubServer.Request request) {
        List<String[]> out = new ArrayList<>();
        String type = request.header("content-type");
        if (type == null || !type.contains("boundary=")) {
            return out;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.endsWith("\r\n")) {
                out.add(new String[] {part.substring(0, split), part.substring(split + 4, part.length() - 2)});
            }
        }
        return out;
    }
}
