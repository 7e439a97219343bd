package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths of the exam plan: save and update.
 * <p>
 * The plan is kept under "plan/&lt;user&gt;", where findExamPlanInfo (StartService) reads it: the
 * first-run survey saves all its answers (takenExam, examScore, regExam, examDate in epoch seconds,
 * targetScore, identity), a change of plan replaces the exam date and target score of the stored
 * plan.
 */
class PlanService {

    private static final String BASE = "/ielts-api.example/examPlanInfo/";

    PlanService(StubServer server) {
        server.route("POST", BASE + "saveExamPlanInfo", request -> {
            JsonObject plan = request.json();
            server.store.put("plan/" + server.user(request), plan);
            return StubServer.ok(null);
        });
        server.route("POST", BASE + "updateExamPlanInfo", request -> {
            String key = "plan/" + server.user(request);
            JsonElement stored = server.store.get(key);
            JsonObject plan = stored == null ? new JsonObject() : stored.getAsJsonObject().deepCopy();
            JsonObject change = request.json();
            plan.add("examDate", change.get("examDate"));
            plan.add("targetScore", change.get("targetScore"));
            server.store.put(key, plan);
            return StubServer.ok(null);
        });
    }
}
