package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Carries cipher text, plain text and a KSN. The message list is created in the constructor and
 * never reassigned, so getMessages never returns null.
 */
public class CipherInfo {
    private String is_cipher_text;
    private String is_plain_text;
    private String is_ksn;
    private ArrayList<String> io_messages;
    
    /**
     * Default constructor.
     */
    public CipherInfo() {
        io_messages = new ArrayList<String>();
    }

    /**
     * Set the Cipher Text.
     * @param vs_cipher_text String encrypted data.
     */
    public void setCipherText(String vs_cipher_text) {
        is_cipher_text = vs_cipher_text;
    }
    
    /**
     * Get Cipher Text.
     * @return The Cipher Text.
     */
    public String getCipherText() {
        return is_cipher_text;
    }
    
    /**
     * Set the Plain Text.
     * @param vs_plain_text String decrypted data.
     */
    public void setPlainText(String vs_plain_text) {
        is_plain_text = vs_plain_text;
    }

    /**
     * Get Plain Text.
     * @return The Plain Text.
     */
    public String getPlainText() {
        return is_plain_text;
    }

    /**
     * Set the KSN.
     * @param vs_ksn String encryption tool KSN.
     */
    public void setKsn(String vs_ksn) {
        is_ksn = vs_ksn;
    }

    /**
     * Get KSN.
     * @return The KSN.
     */
    public String getKsn() {
        return is_ksn;
    }

    /**
     * Get ArrayList<String> io_messages returned from the CipherInfo transaction.
     * @return The ArrayList<String> io_messages returned.
     */
    public ArrayList<String> getMessages() {
        // This returns the live list, so the caller's changes affect this object and its JSON.
        return io_messages;
    }

    /**
     * Add a message, mainly used internally while building from JSON.
     */
    public void addMessage(String vs_message) {
        io_messages.add(vs_message);
    }

    /**
     * Build a CipherInfo from JSON. Data variations will cause errors.
     * @param vo_json JSONObject o_data returned from converting an HTTP return as JSON. 
     * @return CipherInfo coppied from JSON data.
     */
    public static CipherInfo buildFromJSON(JSONObject vo_json) {
        CipherInfo o_cipher_info = new CipherInfo();

        JSONArray o_messages;
        if (vo_json.has("cipher_text"))
            o_cipher_info.setCipherText(vo_json.getString("cipher_text"));
        if (vo_json.has("plain_text"))
            o_cipher_info.setPlainText(vo_json.getString("plain_text"));
        if (vo_json.has("ksn"))
            o_cipher_info.setKsn(vo_json.getString("ksn"));
        // Messages are appended in array order after any added earlier. Each element is read with
        // getString.
        if (vo_json.has("messages")) {
            o_messages = vo_json.getJSONArray("messages");
            for (int n_index = 0; n_index < o_messages.length(); n_index ++) {
                o_cipher_info.addMessage(o_messages.getString(n_index));
            }
        }
        return o_cipher_info;
    }
    
    /**
     * Get the JSONObject representation of this CipherInfo.
     * @return JSONObject reprsentation of this CipherInfo.
     */
    public JSONObject getJSON() {
        JSONObject o_json = new JSONObject();
        if (is_cipher_text != null) {
            o_json.put("cipher_text", getCipherText());  // is_cipher_text
        }
        if (is_plain_text != null) {
            o_json.put("plain_text", getPlainText());  // is_plain_text
        }
        if (is_ksn != null) {
            o_json.put("ksn", getKsn()); // is_ksn
        }

        // Messages
        JSONArray o_messages = new JSONArray();
        for (String s_message : io_messages) {
            o_messages.put(s_message);
        }
        // Messages are always written, as an empty array when there are none, while the text
        // fields are left out when null.
        o_json.put("messages", o_messages); // io_messages

        return o_json;
    }
}
