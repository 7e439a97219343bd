package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * The requests of the app's start: the user's info and exam plan, the container of the user's
 * special practice, the version check, the home tab's content and the course-page click record.
 */
class StartService {

    StartService(StubServer server) {
        server.route("POST", "/apptoefl.example/service/createContainerID", request -> {
            String key = "container/" + server.user(request) + "/" + request.query.get("testType");
            JsonElement id = server.store.computeIfAbsent(key,
                    k -> new com.google.gson.JsonPrimitive("C" + Integer.toHexString(k.hashCode())));
            return StubServer.ok(Collections.singletonMap("containerID", id.getAsString()));
        });
        server.route("GET", "/ielts-api.example/examPlanInfo/findExamPlanInfo", request -> {
            String user = server.user(request);
            JsonObject info = server.data("users.json").getAsJsonObject().has(user)
                    ? server.data("users.json").getAsJsonObject().getAsJsonObject(user) : new JsonObject();
            JsonElement plan = server.store.get("plan/" + user);
            if (plan == null && info.has("examInDays")) {
                long examDate = System.currentTimeMillis() / 1000 + info.get("examInDays").getAsLong() * 86400;
                info.addProperty("examDate", examDate);
            } else if (plan != null) {
                for (String key : plan.getAsJsonObject().keySet()) {
                    info.add(key, plan.getAsJsonObject().get(key));
                }
            }
            long examDate = info.has("examDate") ? info.get("examDate").getAsLong() : 0;
            info.addProperty("examDays", examDate == 0 ? -1 : (examDate - System.currentTimeMillis() / 1000 + 86399) / 86400);
            info.addProperty("needFillUserInfo", plan == null && !info.has("examDate") ? 1 : 0);
            info.remove("examInDays");
            return StubServer.ok(info);
        });
        server.route("GET", "/proxy.example/version/check", request -> {
            JsonObject version = server.data("version.json").getAsJsonObject();
            if (server.store.containsKey("version")) {
                version.add("latestVersion", server.store.get("version"));
            }
            return StubServer.ok(version);
        });
        server.route("GET", "/app.example/home", request -> {
            server.user(request);
            return StubServer.ok(server.data("home.json"));
        });
        server.route("POST", "/appielts.example/enrollActivities/saveClickAction", request -> {
            JsonObject click = request.json();
            server.store.put("click/" + server.user(request) + "/" + click.get("enrollActivityID").getAsString(), click);
            return StubServer.ok(null);
        });
    }
}
