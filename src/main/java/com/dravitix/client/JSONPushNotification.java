package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification of type JSON: besides the id, type and ref id it carries a JSON object,
 * under push_notification_json, that the caller reads, for example with Chargeback.buildFromJSON.
 */
public class JSONPushNotification extends PushNotification {
    private JSONObject io_json;

    public JSONObject getPushNotificationJSON() {
        return io_json;
    }

    public static JSONPushNotification buildFromJSON(JSONObject vo_json) {
        JSONPushNotification o_push_notification = new JSONPushNotification();
        o_push_notification.readJSON(vo_json);
        if (vo_json.has("push_notification_json"))
            o_push_notification.io_json = vo_json.getJSONObject("push_notification_json");
        return o_push_notification;
    }

    @Override
    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = super.getJSON();
        o_json.put("push_notification_json", io_json);
        return o_json;
    }
}
