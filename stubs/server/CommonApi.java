// Stand-in for the app's backend API: the endpoints of the app's start path (config, push setting, server time).
package server;

import com.google.gson.JsonObject;

/**
 * GET v1/cms/common/config_app: the app switches of config.json.
 * POST v1/cms/client/update_set: stores a device's push setting; POST v1/cms/push/userinfo reads it back.
 * GET get_server_time: the server's clock (also in the Date header of every reply).
 */
public class CommonApi {

    public CommonApi(StandInServer server) {
        Store store = server.store;
        server.route("/v1/cms/common/config_app", call -> call.ok(store.file("config.json")));

        server.route("/v1/cms/client/update_set", call -> {
            String device = call.param("device");
            String isPush = call.param("is_push");
            if (device == null || device.isEmpty()) {
                call.fail(100, "device 不能为空");
                return;
            }
            if (!"0".equals(isPush) && !"1".equals(isPush)) {
                call.fail(101, "is_push 只能是 0 或 1");
                return;
            }
            store.pushSettings.put(device, isPush);
            call.ok(pushSetting(device, isPush, call.param("device_type", "android")));
        });

        server.route("/v1/cms/push/userinfo", call -> {
            String device = call.param("device", call.cookies.get("device_id"));
            if (device == null || device.isEmpty()) {
                call.fail(100, "device 不能为空");
                return;
            }
            call.ok(pushSetting(device, store.pushSettings.getOrDefault(device, "1"), call.param("device_type", "android")));
        });

        server.route("/get_server_time", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("server_time", store.now() / 1000);
            call.ok(data);
        });
    }

    public static JsonObject pushSetting(String device, String isPush, String deviceType) {
        JsonObject data = new JsonObject();
        data.addProperty("device", device);
        data.addProperty("device_type", deviceType);
        data.addProperty("is_push", isPush);
        return data;
    }
}
