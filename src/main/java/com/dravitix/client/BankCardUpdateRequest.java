package com.dravitix.client;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds one bank card update request. An ID of 0 means none has been assigned. The status is
 * written to JSON as a plain string and read back from a plain string or a nested object.
 */
public class BankCardUpdateRequest {

    private int in_update_request_id = 0;
    private String is_status;
    private BankCardUpdate io_bank_card_update;
    private ArrayList<String> io_messages;

    public static final String XS_BCUR_STATUS_PENDING = "PENDING";
    public static final String XS_BCUR_STATUS_FULFILLED = "FULFILLED";
    public static final String XS_BCUR_STATUS_FAILED = "FAILED";
    
    public BankCardUpdateRequest() {
        io_messages = new ArrayList<String>();
    }
    
    /**
     * Get the Update Request ID, if one has been assigned.
     * @return Integer ID UPDATE_REQUEST_ID if one has been assigned, otherwise 0.
     */
    public int getUpdateRequestID() {
        return in_update_request_id;
    }
    
    /**
     * Set the Update Request ID.
     * @param vn_update_request_id Integer ID UPDATE_REQUEST_ID of an Update Request on the system.
     */
    public void setUpdateRequestID(int vn_update_request_id) {
        in_update_request_id = vn_update_request_id;
    }

    /**
     * Get the status of the Update Request.
     * @return String status the name of the UPDATE_REQUEST_STATUS, or null if one has not been assigned.
     */
    public String getStatus() {
        return is_status;
    }

    /**
     * Set the status of the Update Request.
     * @param vs_status String status the name of the UPDATE_REQUEST_STATUS.
     */
    public void setStatus(String vs_status) {
        is_status = vs_status;
    }

    /**
     * Check whether the status of the Update Request matches the input string.
     * @param vs_status String status the name of the UPDATE_REQUEST_STATUS to check against.
     */
    public boolean isStatus(String vs_status) {
        // Called on the argument, so a null argument throws NullPointerException, while an unset
        // status just gives false.
        return vs_status.equals(is_status);
    }
    
    /**
     * Get the BankCardUpdate for this update request.
     * @return BankCardUpdate that was used for this update request.
     */
    public BankCardUpdate getBankCardUpdate() {
        return io_bank_card_update;
    }

    /**
     * Set the BankCardUpdate Credit Card for this update request.
     * @param vo_bank_card_update BankCardUpdate used for this update request.
     */
    public void setBankCardUpdate(BankCardUpdate vo_bank_card_update) {
        io_bank_card_update = vo_bank_card_update;
    }

    /**
     * Get ArrayList<String> io_messages returned from the transaction.
     * @return The ArrayList<String> io_messages returned.
     */
    public ArrayList<String> getMessages() {
        // This returns the live list, so changes made by the caller show up in this request.
        return io_messages;
    }

    /**
     * Add a message, mainly used internally while building from JSON.
     */
    public void addMessage(String vs_message) {
        io_messages.add(vs_message);
    }

    /**
     * Get the JSONObject representation of this BankCardUpdateRequest.
     * @return JSONObject reprsentation of this BankCardUpdateRequest.
     */
    public JSONObject getJSON() {
        JSONObject o_return = new JSONObject();
        // 0 is the "not assigned" value, so an ID of 0 is never sent.
        if (in_update_request_id != 0)
            o_return.put("bank_card_update_request_id",in_update_request_id);
        if (is_status != null) {
            // This is written as a plain string, which buildFromJSON reads as well as the object
            // form holding bank_card_update_request_status_name.
            o_return.put("bank_card_update_request_status", is_status);
        }
        if (io_bank_card_update != null)
            o_return.put("bank_card_update", io_bank_card_update.getJSON());

        return o_return; 
    }

    /**
     * Build a BankCardUpdateRequest from JSON. Data variations will cause errors.
     * @param vo_json JSONObject o_data returned from converting an HTTP return as JSON. 
     * @return BankCardUpdateRequest coppied from JSON data.
     */
    public static BankCardUpdateRequest buildFromJSON(JSONObject vo_json) {
        BankCardUpdateRequest o_bank_card_update_request = new BankCardUpdateRequest();
        if (vo_json.has("bank_card_update_request_id"))
            o_bank_card_update_request.setUpdateRequestID(vo_json.getInt("bank_card_update_request_id"));
        // The status is read as a plain string, as getJSON writes it, or from a wrapper object
        // holding bank_card_update_request_status_name; otherwise it stays null.
        if (vo_json.opt("bank_card_update_request_status") instanceof String)
            o_bank_card_update_request.setStatus(vo_json.getString("bank_card_update_request_status"));
        else if ((vo_json.has("bank_card_update_request_status")) && (vo_json.getJSONObject("bank_card_update_request_status").has("bank_card_update_request_status_name"))) {
            o_bank_card_update_request.setStatus(vo_json.getJSONObject("bank_card_update_request_status").getString("bank_card_update_request_status_name"));
        }
        if (vo_json.has("bank_card_update")) {
            // Messages are not read here; the list stays empty unless addMessage is called.
            o_bank_card_update_request.setBankCardUpdate(BankCardUpdate.buildFromJSON(vo_json.getJSONObject("bank_card_update")));
        }
        return o_bank_card_update_request;
    }
}
