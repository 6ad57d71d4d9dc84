package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification the gateway pushes to the merchant's URL: its id, its type and the id of the
 * record it is about. BaseCommerceClient.handlePushNotification builds it from the decrypted body
 * and preparePushNotificationResponse writes it back.
 */
public class PushNotification {
    private int in_id;
    private String is_type;
    private int in_ref_id;

    public int getID() {
        return in_id;
    }

    public String getType() {
        return is_type;
    }

    public int getRefID() {
        return in_ref_id;
    }

    /**
     * Copy the keys that are present into this notification.
     */
    protected void readJSON(JSONObject vo_json) {
        if (vo_json.has("push_notification_id"))
            in_id = vo_json.getInt("push_notification_id");
        if (vo_json.has("push_notification_type"))
            is_type = vo_json.getString("push_notification_type");
        if (vo_json.has("push_notification_ref_id"))
            in_ref_id = vo_json.getInt("push_notification_ref_id");
    }

    public static PushNotification buildFromJSON(JSONObject vo_json) {
        PushNotification o_push_notification = new PushNotification();
        o_push_notification.readJSON(vo_json);
        return o_push_notification;
    }

    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = new JSONObject();
        o_json.put("push_notification_id", in_id);
        o_json.put("push_notification_type", is_type);
        o_json.put("push_notification_ref_id", in_ref_id);
        return o_json;
    }
}
