package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The paths of special practice, writing: the phrase library, the
 * writing topic cards and their questions, the four-step writing training and the sentence
 * imitation, with their groups in the shared practice lists. Content comes from data/writing;
 * what the user saves is kept per user and group and comes back in later reads.
 */
class WritingService {

    private static final String TRAINING = "W_SampleTraining";
    private static final String IMITATION = "W_SenSchema";

    private final StubServer server;

    WritingService(StubServer server) {
        this.server = server;
        server.route("GET", "/special/elementary/writing/findPhraseGroups", request -> {
            server.user(request);
            JsonArray groups = new JsonArray();
            for (JsonElement group : data("phrases.json").getAsJsonArray("phraseGroups")) {
                JsonObject row = new JsonObject();
                row.add("phraseGroupID", group.getAsJsonObject().get("phraseGroupID"));
                row.add("phraseGroupName", group.getAsJsonObject().get("phraseGroupName"));
                groups.add(row);
            }
            return StubServer.ok(Map.of("phraseGroups", groups));
        });
        server.route("GET", "/special/elementary/writing/findPhraseLites", request -> {
            server.user(request);
            JsonObject group = find(data("phrases.json").getAsJsonArray("phraseGroups"), "phraseGroupID",
                    request.query.get("phraseGroupID"));
            return group == null ? failure(1001, "词组分组不存在")
                    : StubServer.ok(Map.of("phraseLists", group.get("phrases")));
        });
        server.route("GET", "/special/elementary/writing/findTopicCardInfos", request -> {
            server.user(request);
            return StubServer.ok(Map.of("topicCardInfos", topicCards()));
        });
        server.route("GET", "/special/elementary/writing/findTopicQuestions", request -> {
            server.user(request);
            return topicQuestions(request.query);
        });
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroup", request -> {
            String type = request.query.get("questionType");
            if (!TRAINING.equals(type) && !IMITATION.equals(type)) {
                return null;
            }
            String user = server.user(request);
            JsonArray groups = new JsonArray();
            for (JsonObject group : TRAINING.equals(type) ? trainingGroups()
                    : imitationGroups(request.query.get("questionGroupIdx"))) {
                String id = group.get("groupID").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("groupID", id);
                row.addProperty("groupName", group.get("groupName").getAsString());
                row.addProperty("currStatus", TRAINING.equals(type) ? trainingStatus(user, id) : imitationStatus(user, group));
                groups.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("containerID", request.query.get("containerID"));
            list.put("groups", groups);
            return StubServer.ok(list);
        });
        server.route("GET", "/special-secondary/elementary/practise/findQuestionGroupsByQuestionType", request -> {
            if (!IMITATION.equals(request.query.get("questionType"))) {
                return null;
            }
            server.user(request);
            JsonObject imitation = data("imitation.json");
            JsonArray options = new JsonArray();
            for (JsonElement option : imitation.getAsJsonArray("options")) {
                JsonObject row = new JsonObject();
                row.add("questionGroupIdx", option.getAsJsonObject().get("questionGroupIdx"));
                row.add("questionGroup", option.getAsJsonObject().get("questionGroup"));
                options.add(row);
            }
            JsonObject category = new JsonObject();
            category.add("questionType", imitation.get("questionType"));
            category.add("questionTypeCN", imitation.get("questionTypeCN"));
            category.add("questionGroups", options);
            return StubServer.ok(category);
        });
        server.route("GET", "/special/elementary/writing/findWritingTrainingQuestions", request -> {
            String user = server.user(request);
            JsonObject group = find(trainingGroups(), "groupID", request.query.get("groupID"));
            return group == null ? failure(1002, "训练不存在") : StubServer.ok(training(user, group, request.query.get("containerID")));
        });
        server.route("POST", "/special/elementary/writing/{containerID}/saveWritingTrainingQuestion", request -> {
            String user = server.user(request);
            JsonObject save = request.json();
            JsonObject group = find(trainingGroups(), "groupID", string(save, "groupID"));
            int step = save.has("sysStepIdx") ? save.get("sysStepIdx").getAsInt() : -1;
            int action = save.has("userAction") ? save.get("userAction").getAsInt() : 0;
            if (group == null || !userQuestionID(user, group).equals(string(save, "userQuestionID"))) {
                return failure(1002, "训练不存在");
            }
            if (step < 0 || step >= data("training.json").getAsJsonArray("steps").size() || (action != 1 && action != 2)) {
                return failure(1003, "保存的步骤不对");
            }
            JsonObject progress = trainingProgress(user, group.get("groupID").getAsString(), true);
            if (save.has("userAnswers") && save.get("userAnswers").isJsonArray()) {
                for (JsonElement answer : save.getAsJsonArray("userAnswers")) {
                    JsonObject item = answer.getAsJsonObject();
                    progress.getAsJsonObject("answers").add(item.get("paraIdx").getAsString(), item.get("userAnswer"));
                }
            }
            if (action == 2) {
                progress.getAsJsonObject("done").addProperty(String.valueOf(step), true);
            }
            return StubServer.ok(null);
        });
        server.route("GET", "/special/elementary/writing/findImitateSentenceQuestions", request -> {
            String user = server.user(request);
            JsonObject group = find(imitationGroups(null), "groupID", request.query.get("groupID"));
            return group == null ? failure(1004, "仿写题组不存在") : StubServer.ok(imitation(user, group, request.query.get("containerID")));
        });
        server.route("POST", "/special/elementary/writing/{containerID}/saveImitateSentenceQuestion", request -> {
            String user = server.user(request);
            JsonObject save = request.json();
            JsonObject group = find(imitationGroups(null), "groupID", string(save, "groupID"));
            int step = save.has("sysStepIdx") ? save.get("sysStepIdx").getAsInt() : -1;
            if (group == null || !userQuestionID(user, group).equals(string(save, "userQuestionID"))) {
                return failure(1004, "仿写题组不存在");
            }
            if (step < 0 || step >= group.getAsJsonArray("sentences").size() || string(save, "userAnswer").trim().isEmpty()) {
                return failure(1005, "请填写仿写句子");
            }
            imitationAnswers(user, group.get("groupID").getAsString(), true).addProperty(String.valueOf(step), string(save, "userAnswer"));
            return StubServer.ok(null);
        });
    }

    /** A data file of data/writing. */
    private JsonObject data(String name) throws java.io.IOException {
        return server.data("writing/" + name).getAsJsonObject();
    }

    /** The service's business error: HTTP 200 with a non-zero code. */
    private static StubServer.Reply failure(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", null);
        return StubServer.json(200, body);
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String userQuestionID(String user, JsonObject group) {
        return "UQ-" + user + "-" + group.get("groupID").getAsString();
    }

    // ---- topic cards

    /** Two cards: the questions by year and month, then the themes. */
    private JsonArray topicCards() throws java.io.IOException {
        JsonObject topics = data("topics.json");
        Map<String, TreeSet<String>> monthsByYear = new java.util.TreeMap<>();
        for (JsonElement question : topics.getAsJsonArray("questions")) {
            String date = question.getAsJsonObject().get("topicDate").getAsString();
            monthsByYear.computeIfAbsent(date.substring(0, 4), y -> new TreeSet<>()).add(date);
        }
        JsonArray years = new JsonArray();
        for (Map.Entry<String, TreeSet<String>> year : monthsByYear.entrySet()) {
            JsonArray months = new JsonArray();
            for (String date : year.getValue()) {
                JsonObject month = new JsonObject();
                month.addProperty("monthText", Integer.parseInt(date.substring(5)) + "月");
                month.addProperty("topicDate", date);
                months.add(month);
            }
            JsonObject content = new JsonObject();
            content.addProperty("topicYear", year.getKey());
            content.add("topicMonths", months);
            years.add(content);
        }
        JsonArray themes = new JsonArray();
        for (JsonElement theme : topics.getAsJsonArray("themes")) {
            themes.add(theme.deepCopy());
        }
        JsonArray cards = new JsonArray();
        for (JsonArray contents : new JsonArray[] {years, themes}) {
            JsonObject card = new JsonObject();
            card.add("topicType", topics.get("topicType"));
            card.add("topicContents", contents);
            cards.add(card);
        }
        return cards;
    }

    /**
     * The questions of one month (when topicDate is given) or of one theme, with the neighbouring
     * month or theme: an empty date, or theme ID -1, where there is none.
     */
    private StubServer.Reply topicQuestions(Map<String, String> query) throws java.io.IOException {
        JsonObject topics = data("topics.json");
        String date = query.get("topicDate");
        boolean byDate = date != null && !date.isEmpty();
        int themeID = query.containsKey("topicThemeID") ? Integer.parseInt(query.get("topicThemeID")) : 0;
        Map<Integer, String> themes = new LinkedHashMap<>();
        for (JsonElement theme : topics.getAsJsonArray("themes")) {
            themes.put(theme.getAsJsonObject().get("topicThemeID").getAsInt(), theme.getAsJsonObject().get("topicTheme").getAsString());
        }
        TreeSet<String> dates = new TreeSet<>();
        JsonArray questions = new JsonArray();
        for (JsonElement element : topics.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            dates.add(question.get("topicDate").getAsString());
            int theme = question.get("topicThemeID").getAsInt();
            if (byDate ? question.get("topicDate").getAsString().equals(date) : theme == themeID) {
                JsonObject item = new JsonObject();
                item.add("topicType", topics.get("topicType"));
                item.addProperty("topicTheme", themes.get(theme));
                for (String key : new String[] {"sysQuestTypeCN", "sysQuestEN", "sysQuestImgUrl", "writingGuide", "writingSample"}) {
                    item.add(key, question.get(key));
                }
                questions.add(item);
            }
        }
        if (questions.size() == 0) {
            return failure(1006, "没有这个话题的题目");
        }
        JsonObject quest = new JsonObject();
        if (byDate) {
            quest.addProperty("topicTitle", date.substring(0, 4) + "年" + Integer.parseInt(date.substring(5)) + "月");
            quest.addProperty("prevTopicDate", dates.lower(date) == null ? "" : dates.lower(date));
            quest.addProperty("nextTopicDate", dates.higher(date) == null ? "" : dates.higher(date));
            quest.addProperty("prevTopicThemeID", -1);
            quest.addProperty("nextTopicThemeID", -1);
        } else {
            List<Integer> ids = new ArrayList<>(themes.keySet());
            int at = ids.indexOf(themeID);
            quest.addProperty("topicTitle", themes.get(themeID));
            quest.addProperty("prevTopicThemeID", at > 0 ? ids.get(at - 1) : -1);
            quest.addProperty("nextTopicThemeID", at < ids.size() - 1 ? ids.get(at + 1) : -1);
        }
        quest.add("topicQuestions", questions);
        return StubServer.ok(quest);
    }

    // ---- writing training

    private List<JsonObject> trainingGroups() throws java.io.IOException {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement group : data("training.json").getAsJsonArray("groups")) {
            groups.add(group.getAsJsonObject());
        }
        return groups;
    }

    /**
     * What the user saved of one training: paragraph answers by paraIdx and finished steps. A
     * read of a training never saved gives an empty progress that is not kept.
     */
    private JsonObject trainingProgress(String user, String groupID, boolean keep) {
        String key = "writing/training/" + user + "/" + groupID;
        JsonObject empty = new JsonObject();
        empty.add("answers", new JsonObject());
        empty.add("done", new JsonObject());
        if (keep) {
            server.store.putIfAbsent(key, empty);
        }
        return server.store.getOrDefault(key, empty).getAsJsonObject();
    }

    /** 0 untouched, 1 started, 2 every step finished. */
    private int trainingStatus(String user, String groupID) throws java.io.IOException {
        JsonElement progress = server.store.get("writing/training/" + user + "/" + groupID);
        if (progress == null) {
            return 0;
        }
        int steps = data("training.json").getAsJsonArray("steps").size();
        return progress.getAsJsonObject().getAsJsonObject("done").size() == steps ? 2 : 1;
    }

    /**
     * The four steps of one training, each with the question, its paragraphs (with the user's
     * saved answers), expressions and materials. The current step is the first unfinished one.
     */
    private JsonObject training(String user, JsonObject group, String containerID) throws java.io.IOException {
        String groupID = group.get("groupID").getAsString();
        JsonObject progress = trainingProgress(user, groupID, false);
        JsonObject answers = progress.getAsJsonObject("answers");
        JsonObject done = progress.getAsJsonObject("done");
        JsonArray names = data("training.json").getAsJsonArray("steps");
        JsonArray paras = new JsonArray();
        JsonArray groupParas = group.getAsJsonArray("paras");
        for (int i = 0; i < groupParas.size(); i++) {
            JsonObject para = groupParas.get(i).getAsJsonObject().deepCopy();
            para.addProperty("paraIdx", i);
            para.addProperty("userAnswer", answers.has(String.valueOf(i)) ? answers.get(String.valueOf(i)).getAsString() : "");
            paras.add(para);
        }
        int current = 0;
        while (current < names.size() - 1 && done.has(String.valueOf(current))) {
            current++;
        }
        JsonArray steps = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            int status = done.has(String.valueOf(i)) ? 1 : 0;
            JsonObject sub = new JsonObject();
            sub.addProperty("sysSubQuestionID", group.get("sysQuestionID").getAsString() + "-" + i);
            sub.add("questionTextEN", group.get("questionTextEN"));
            sub.add("questionTextCN", group.get("questionTextCN"));
            sub.addProperty("currStatus", status);
            sub.addProperty("userQuestionID", userQuestionID(user, group));
            sub.add("paraInfos", paras);
            sub.add("materialInfos", group.get("materials"));
            sub.add("expressionInfos", group.get("expressions"));
            JsonArray subs = new JsonArray();
            subs.add(sub);
            JsonObject step = new JsonObject();
            step.addProperty("stepIdx", i);
            step.add("stepName", names.get(i));
            step.addProperty("currStatus", status);
            step.addProperty("currSubQuestionIdx", 0);
            step.add("subQuestGuides", subs);
            steps.add(step);
        }
        int status = done.size() == names.size() ? 1 : 0;
        JsonObject guide = new JsonObject();
        guide.addProperty("questionType", TRAINING);
        guide.add("sysQuestionID", group.get("sysQuestionID"));
        guide.addProperty("currStatus", status);
        guide.addProperty("currStepIdx", current);
        guide.add("steps", steps);
        JsonArray guides = new JsonArray();
        guides.add(guide);
        JsonObject training = new JsonObject();
        training.addProperty("containerID", containerID);
        training.addProperty("groupID", groupID);
        training.addProperty("currStatus", status);
        training.addProperty("currQuestionIdx", 0);
        training.add("questionGuides", guides);
        return training;
    }

    // ---- sentence imitation

    /** The imitation groups of one filter option, or of all options when the index is null. */
    private List<JsonObject> imitationGroups(String optionIdx) throws java.io.IOException {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement option : data("imitation.json").getAsJsonArray("options")) {
            if (optionIdx == null || option.getAsJsonObject().get("questionGroupIdx").getAsString().equals(optionIdx)) {
                for (JsonElement group : option.getAsJsonObject().getAsJsonArray("groups")) {
                    groups.add(group.getAsJsonObject());
                }
            }
        }
        return groups;
    }

    /** The user's imitations of one group, by step index; kept only when one is saved. */
    private JsonObject imitationAnswers(String user, String groupID, boolean keep) {
        String key = "writing/imitation/" + user + "/" + groupID;
        if (keep) {
            server.store.putIfAbsent(key, new JsonObject());
        }
        return server.store.getOrDefault(key, new JsonObject()).getAsJsonObject();
    }

    /** 0 untouched, 1 started, 2 every sentence imitated. */
    private int imitationStatus(String user, JsonObject group) {
        JsonElement answers = server.store.get("writing/imitation/" + user + "/" + group.get("groupID").getAsString());
        if (answers == null || answers.getAsJsonObject().size() == 0) {
            return 0;
        }
        return answers.getAsJsonObject().size() == group.getAsJsonArray("sentences").size() ? 2 : 1;
    }

    /**
     * One step per sentence to imitate, each with its own schema; the current step is the first
     * sentence not yet imitated.
     */
    private JsonObject imitation(String user, JsonObject group, String containerID) throws java.io.IOException {
        JsonObject imitation = data("imitation.json");
        String groupID = group.get("groupID").getAsString();
        JsonObject answers = imitationAnswers(user, groupID, false);
        JsonArray sentences = group.getAsJsonArray("sentences");
        JsonArray schemas = new JsonArray();
        JsonArray steps = new JsonArray();
        int current = -1;
        for (int i = 0; i < sentences.size(); i++) {
            JsonObject sentence = sentences.get(i).getAsJsonObject();
            JsonObject schema = new JsonObject();
            schema.add("schemaEN", sentence.get("schemaEN"));
            schema.addProperty("schemaIdx", i);
            schemas.add(schema);
            String answer = answers.has(String.valueOf(i)) ? answers.get(String.valueOf(i)).getAsString() : "";
            int status = answer.isEmpty() ? 0 : 1;
            if (status == 0 && current == -1) {
                current = i;
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("sysSubQuestionID", group.get("sysQuestionID").getAsString() + "-" + i);
            sub.addProperty("subQuestionIdx", 0);
            sub.add("questionTextCN", imitation.get("questionTextCN"));
            sub.add("sentenceCN", sentence.get("sentenceCN"));
            sub.addProperty("subQuestionSchemaIdx", i);
            sub.add("sysAnswer", sentence.get("sysAnswer"));
            sub.addProperty("userAnswer", answer);
            sub.addProperty("userQuestionID", userQuestionID(user, group));
            sub.addProperty("currStatus", status);
            JsonArray subs = new JsonArray();
            subs.add(sub);
            JsonObject step = new JsonObject();
            step.addProperty("stepIdx", i);
            step.addProperty("stepName", "仿写" + (i + 1));
            step.addProperty("currStatus", status);
            step.addProperty("currSubQuestionIdx", 0);
            step.add("subQuestionGuides", subs);
            steps.add(step);
        }
        int status = current == -1 ? 1 : 0;
        JsonObject guide = new JsonObject();
        guide.add("sysQuestionID", group.get("sysQuestionID"));
        guide.addProperty("currStatus", status);
        guide.addProperty("currStepIdx", current == -1 ? 0 : current);
        guide.add("schemas", schemas);
        guide.add("steps", steps);
        JsonArray guides = new JsonArray();
        guides.add(guide);
        JsonObject question = new JsonObject();
        question.addProperty("containerID", containerID);
        question.addProperty("groupID", groupID);
        question.addProperty("currStatus", status);
        question.addProperty("currQuestionIdx", 0);
        question.add("questionType", imitation.get("questionType"));
        question.add("questionGuides", guides);
        return question;
    }
}
