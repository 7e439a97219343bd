package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of the outside services: push messages. The update
 * package itself is data/files/ielts.apk, served at /files/ielts.apk (see stubs/server/apk).
 * <p>
 * Push: a device binds its JPush registration ID to the user of its token at POST .../push/connect
 * and gets back the alias (the user) and the tags made from its headers (channel, app version).
 * The messages are data/upgrade/push.json; the device reports each one it received and each one
 * opened. The push base is the app's own push host or the setting's /push/, so any first segment
 * is taken. No message is sent to a device (no JPush here): GET /push/messages/{msgId} gives the
 * message with its "extras" as JPush hands them to the app, and who received and opened it;
 * GET /push/devices/{registrationID} gives a binding.
 */
class UpgradeService {

    UpgradeService(StubServer server) {
        server.route("POST", "/{base}/push/connect", request -> {
            String user = server.user(request);
            if (!"2".equals(request.header("apiversion"))) {
                throw new StubServer.Refused(400, "不支持的接口版本");
            }
            String id = request.json().has("registrationID") ? request.json().get("registrationID").getAsString() : "";
            if (id.isEmpty()) {
                throw new StubServer.Refused(400, "缺少registrationID");
            }
            JsonArray tags = new JsonArray();
            tags.add("channel_" + request.header("channel"));
            tags.add("version_" + request.header("appversion"));
            JsonObject device = new JsonObject();
            device.addProperty("user", user);
            device.addProperty("alias", user);
            device.add("tags", tags);
            server.store.put("push/device/" + id, device);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alias", user);
            data.put("tags", tags);
            return StubServer.ok(data);
        });
        for (String state : new String[] {"received", "clicked"}) {
            server.route("POST", "/{base}/push/messages/{id}/" + state, request -> {
                String user = server.user(request);
                message(server, request.vars.get("id"));
                JsonElement users = server.store.computeIfAbsent("push/" + state + "/" + request.vars.get("id"), k -> new JsonArray());
                if (!users.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(user))) {
                    users.getAsJsonArray().add(user);
                }
                return StubServer.ok(null);
            });
        }
        server.route("GET", "/push/messages/{id}", request -> {
            JsonObject message = message(server, request.vars.get("id"));
            for (String state : new String[] {"received", "clicked"}) {
                JsonElement users = server.store.get("push/" + state + "/" + request.vars.get("id"));
                message.add(state, users == null ? new JsonArray() : users);
            }
            return StubServer.ok(message);
        });
        server.route("GET", "/push/devices/{id}", request -> {
            JsonElement device = server.store.get("push/device/" + request.vars.get("id"));
            if (device == null) {
                throw new StubServer.Refused(404, "设备未绑定");
            }
            return StubServer.ok(device);
        });
    }

    private static JsonObject message(StubServer server, String id) throws java.io.IOException {
        JsonObject messages = server.data("upgrade/push.json").getAsJsonObject();
        if (!messages.has(id)) {
            throw new StubServer.Refused(404, "没有这条消息");
        }
        return messages.getAsJsonObject(id);
    }
}
