/*
 * Serves the grammar and sentence-analysis routes from fixed JSON read afresh under reading/, and
 * keeps answers in server.store under keys that key builds as reading/part/user/container/id. A
 * grammar save is refused unless every question in the set is answered, and it then stores one
 * object keyed by sysQuestionID. A sentence-analysis save adds one answer, keyed by "U" plus
 * sysQuestionID, to a copy from senAnswers and stores it back. Status and score are worked out on
 * each read: answer gives 100 only when the answer string equals sysAnswer, and a step or group is
 * done once each sub-question has an answer. The practise handlers return null for any question
 * type but R_SenAnalysis.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of special practice, reading: the grammar topics with their
 * practice sets (data/reading/grammar.json) and the sentence-analysis groups
 * (data/reading/senanalysis.json). Answers are kept per user and container; scores and right/wrong
 * counts come from the answer keys in the data.
 */
class ReadingService {

    private static final String BASE = "/special-secondary/elementary/";
    private static final String SEN_TYPE = "R_SenAnalysis";

    private final StubServer server;

    ReadingService(StubServer server) {
        this.server = server;
        server.route("GET", BASE + "grammar/findGrammarTypes", request -> {
            server.user(request);
            JsonObject types = new JsonObject();
            types.add("grammarInfos", data("grammar.json").get("grammarInfos"));
            return StubServer.ok(types);
        });
        server.route("GET", BASE + "grammar/findGrammarCollections", request -> {
            String user = server.user(request);
            JsonArray sets = data("grammar.json").getAsJsonObject("collections").getAsJsonArray(request.query.get("categoryID"));
            if (sets == null) {
                return refused("没有这个语法分类");
            }
            JsonArray infos = new JsonArray();
            int done = 0;
            for (int i = 0; i < sets.size(); i++) {
                String plan = sets.get(i).getAsJsonObject().get("planCollectionID").getAsString();
                boolean saved = server.store.containsKey(key("grammar", user, request.query.get("containerID"), plan));
                done += saved ? 1 : 0;
                JsonObject info = new JsonObject();
                info.addProperty("userCollectionID", "U" + plan);
                info.addProperty("planCollectionID", plan);
                info.addProperty("planCollectionIdx", i);
                info.addProperty("currStatus", saved ? 1 : 0);
                infos.add(info);
            }
            JsonObject gather = new JsonObject();
            gather.addProperty("categoryID", request.query.get("categoryID"));
            gather.addProperty("currStatus", done == sets.size() ? 1 : 0);
            gather.add("collectionInfos", infos);
            return StubServer.ok(gather);
        });
        server.route("GET", BASE + "grammar/findGrammarQuestions", request -> {
            String user = server.user(request);
            String plan = request.query.get("planCollectionID");
            JsonObject set = grammarSet(plan);
            if (set == null) {
                return refused("没有这套练习");
            }
            JsonElement answers = server.store.get(key("grammar", user, request.query.get("containerID"), plan));
            JsonArray guides = new JsonArray();
            JsonArray questions = set.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i).getAsJsonObject().deepCopy();
                String id = question.get("sysQuestionID").getAsString();
                question.addProperty("questionIdx", i);
                question.addProperty("userQuestionID", "U" + id);
                answer(question, answers == null ? null : answers.getAsJsonObject().get(id));
                guides.add(question);
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("currStatus", answers == null ? 0 : 1);
            choice.addProperty("currQuestionIdx", 0);
            choice.addProperty("containerID", request.query.get("containerID"));
            choice.addProperty("planCollectionID", plan);
            choice.addProperty("userCollectionID", "U" + plan);
            choice.add("questionGuides", guides);
            return StubServer.ok(choice);
        });
        server.route("POST", BASE + "grammar/{container}/saveGrammarQuestion", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            String plan = body.has("userCollectionID") ? body.get("userCollectionID").getAsString().substring(1) : "";
            JsonObject set = grammarSet(plan);
            if (set == null) {
                return refused("没有这套练习");
            }
            JsonObject answers = new JsonObject();
            for (JsonElement item : body.getAsJsonArray("userAnswers")) {
                answers.add(item.getAsJsonObject().get("sysQuestionID").getAsString(), item.getAsJsonObject().get("userAnswer"));
            }
            for (JsonElement question : set.getAsJsonArray("questions")) {
                if (!answers.has(question.getAsJsonObject().get("sysQuestionID").getAsString())) {
                    return refused("请完成全部题目后提交");
                }
            }
            server.store.put(key("grammar", user, request.vars.get("container"), plan), answers);
            return StubServer.ok(null);
        });

        // The practise paths serve every module's lists; these answer only the sentence analysis.
        server.route("GET", BASE + "practise/findQuestionGroupsByQuestionType", request -> {
            server.user(request);
            if (!SEN_TYPE.equals(request.query.get("questionType"))) {
                return null;
            }
            JsonObject category = new JsonObject();
            category.add("questionType", data("senanalysis.json").get("questionType"));
            category.add("questionTypeCN", data("senanalysis.json").get("questionTypeCN"));
            category.add("questionGroups", data("senanalysis.json").get("questionGroups"));
            return StubServer.ok(category);
        });
        server.route("GET", BASE + "practise/findQuestionGroup", request -> {
            String user = server.user(request);
            if (!SEN_TYPE.equals(request.query.get("questionType"))) {
                return null;
            }
            JsonArray groups = new JsonArray();
            for (JsonElement element : data("senanalysis.json").getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                if (group.get("questionGroupIdx").getAsString().equals(request.query.get("questionGroupIdx"))) {
                    JsonObject row = new JsonObject();
                    row.add("groupID", group.get("groupID"));
                    row.add("groupName", group.get("groupName"));
                    row.addProperty("currStatus", senAnswered(group, senAnswers(user, request.query.get("containerID"), group)) ? 1 : 0);
                    groups.add(row);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("containerID", request.query.get("containerID"));
            list.add("groups", groups);
            return StubServer.ok(list);
        });
        server.route("GET", BASE + "reading/{container}/findSenAnalysis", request -> {
            String user = server.user(request);
            JsonObject group = senGroup(request.query.get("groupID"));
            if (group == null) {
                return refused("没有这组题目");
            }
            JsonObject answers = senAnswers(user, request.vars.get("container"), group);
            JsonArray clauses = new JsonArray();
            for (int i = 0; i < group.getAsJsonArray("senClauses").size(); i++) {
                JsonObject clause = group.getAsJsonArray("senClauses").get(i).getAsJsonObject().deepCopy();
                clause.addProperty("senClauseIdx", i);
                clause.add("senClauseENTag", clause.get("senClauseEN"));
                clauses.add(clause);
            }
            JsonArray steps = new JsonArray();
            int currStep = -1;
            for (int s = 0; s < group.getAsJsonArray("steps").size(); s++) {
                JsonObject step = group.getAsJsonArray("steps").get(s).getAsJsonObject().deepCopy();
                int answered = 0;
                for (JsonElement sub : step.getAsJsonArray("subQuestionGuides")) {
                    String id = sub.getAsJsonObject().get("sysQuestionID").getAsString();
                    sub.getAsJsonObject().addProperty("userQuestionID", "U" + id);
                    answer(sub.getAsJsonObject(), answers.get("U" + id));
                    answered += answers.has("U" + id) ? 1 : 0;
                }
                int count = step.getAsJsonArray("subQuestionGuides").size();
                step.addProperty("stepIdx", s);
                step.addProperty("currStatus", answered == count ? 1 : 0);
                step.addProperty("currSubQuestionIdx", Math.min(answered, count - 1));
                if (currStep < 0 && answered < count) {
                    currStep = s;
                }
                steps.add(step);
            }
            boolean done = currStep < 0;
            JsonObject guide = new JsonObject();
            guide.add("sentenceId", group.get("groupID"));
            guide.addProperty("questionIdx", 0);
            guide.add("sentenceEN", group.get("sentenceEN"));
            guide.add("sentenceCN", group.get("sentenceCN"));
            guide.addProperty("sentenceType", "4");
            guide.add("senClauses", clauses);
            guide.add("analysis", group.get("analysis"));
            guide.add("steps", steps);
            guide.addProperty("currStatus", done ? 1 : 0);
            guide.addProperty("currStepIdx", done ? steps.size() - 1 : currStep);
            JsonArray guides = new JsonArray();
            guides.add(guide);
            JsonObject detail = new JsonObject();
            detail.addProperty("containerID", request.vars.get("container"));
            detail.add("groupID", group.get("groupID"));
            detail.addProperty("currStatus", done ? 1 : 0);
            detail.addProperty("currQuestionIdx", 0);
            detail.addProperty("questionType", SEN_TYPE);
            detail.add("questionGuides", guides);
            return StubServer.ok(detail);
        });
        server.route("POST", BASE + "reading/{container}/saveSenAnalysis", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            JsonObject group = body.has("groupID") ? senGroup(body.get("groupID").getAsString()) : null;
            String question = body.has("userQuestionID") ? body.get("userQuestionID").getAsString() : "";
            if (group == null || senQuestion(group, question) == null) {
                return refused("没有这道题目");
            }
            if (!body.has("userAnswer") || body.get("userAnswer").isJsonNull()) {
                return refused("请选择答案");
            }
            JsonObject answers = senAnswers(user, request.vars.get("container"), group);
            answers.add(question, body.get("userAnswer"));
            server.store.put(key("sen", user, request.vars.get("container"), group.get("groupID").getAsString()), answers);
            return StubServer.ok(null);
        });
        server.route("GET", BASE + "reading/{container}/findSenAnalysisResult", request -> {
            String user = server.user(request);
            JsonObject group = senGroup(request.query.get("groupID"));
            if (group == null) {
                return refused("没有这组题目");
            }
            JsonObject answers = senAnswers(user, request.vars.get("container"), group);
            JsonArray results = new JsonArray();
            int right = 0;
            for (JsonElement step : group.getAsJsonArray("steps")) {
                for (JsonElement sub : step.getAsJsonObject().getAsJsonArray("subQuestionGuides")) {
                    JsonObject result = new JsonObject();
                    result.add("sysQuestionID", sub.getAsJsonObject().get("sysQuestionID"));
                    result.addProperty("questionIdx", results.size());
                    answer(result, answers.get("U" + sub.getAsJsonObject().get("sysQuestionID").getAsString()), sub.getAsJsonObject());
                    right += result.get("score").getAsInt() > 0 ? 1 : 0;
                    results.add(result);
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("containerID", request.vars.get("container"));
            summary.add("groupID", group.get("groupID"));
            summary.add("sentenceEN", group.get("sentenceEN"));
            summary.add("sentenceCN", group.get("sentenceCN"));
            summary.add("analysis", group.get("analysis"));
            summary.addProperty("currStatus", senAnswered(group, answers) ? 1 : 0);
            summary.addProperty("questionType", SEN_TYPE);
            summary.addProperty("correctCount", right);
            summary.addProperty("errorCount", results.size() - right);
            summary.add("userResults", results);
            return StubServer.ok(summary);
        });
    }

    private JsonObject data(String name) throws Exception {
        return server.data("reading/" + name).getAsJsonObject();
    }

    private static String key(String part, String user, String container, String id) {
        return "reading/" + part + "/" + user + "/" + container + "/" + id;
    }

    /** A business error in the service's envelope: HTTP 200 with a non-zero code. */
    private static StubServer.Reply refused(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 1);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }

    /** Marks a question with the user's answer (or as not answered) and its score against the key. */
    private static void answer(JsonObject question, JsonElement userAnswer) {
        answer(question, userAnswer, question);
    }

    private static void answer(JsonObject target, JsonElement userAnswer, JsonObject key) {
        boolean answered = userAnswer != null && !userAnswer.isJsonNull();
        if (answered) {
            target.add("userAnswer", userAnswer);
        }
        target.addProperty("currStatus", answered ? 1 : 0);
        target.addProperty("score", answered && userAnswer.getAsString().equals(key.get("sysAnswer").getAsString()) ? 100 : 0);
    }

    private JsonObject grammarSet(String plan) throws Exception {
        for (Map.Entry<String, JsonElement> category : data("grammar.json").getAsJsonObject("collections").entrySet()) {
            for (JsonElement set : category.getValue().getAsJsonArray()) {
                if (set.getAsJsonObject().get("planCollectionID").getAsString().equals(plan)) {
                    return set.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject senGroup(String groupId) throws Exception {
        for (JsonElement group : data("senanalysis.json").getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("groupID").getAsString().equals(groupId)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject senQuestion(JsonObject group, String userQuestionId) {
        for (JsonElement step : group.getAsJsonArray("steps")) {
            for (JsonElement sub : step.getAsJsonObject().getAsJsonArray("subQuestionGuides")) {
                if (("U" + sub.getAsJsonObject().get("sysQuestionID").getAsString()).equals(userQuestionId)) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's answers in a group, by userQuestionID; a copy, so a change is kept only when stored. */
    private JsonObject senAnswers(String user, String container, JsonObject group) {
        JsonElement stored = server.store.get(key("sen", user, container, group.get("groupID").getAsString()));
        return stored == null ? new JsonObject() : stored.getAsJsonObject().deepCopy();
    }

    private static boolean senAnswered(JsonObject group, JsonObject answers) {
        for (JsonElement step : group.getAsJsonArray("steps")) {
            for (JsonElement sub : step.getAsJsonObject().getAsJsonArray("subQuestionGuides")) {
                if (!answers.has("U" + sub.getAsJsonObject().get("sysQuestionID").getAsString())) {
                    return false;
                }
            }
        }
        return true;
    }
}
