/*
 * Holds one bank account's details and converts them to and from org.json objects. buildFromJSON
 * reads a response object key by key into a new instance through its setters, passes a nested
 * billing address to Address.buildFromJSON, and getJSON writes the fields back under the same key
 * names. The status string is the one value with resolution rules, and isStatus compares against
 * it, so a status must be set before that call. A list of messages travels with the account data:
 * the constructor creates it empty, and addMessage or the JSON messages array fills it. The
 * session ID is kept only in memory and appears in neither conversion.
 */
package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

//**************************************************************************
public class BankAccount
//**************************************************************************
{
    /**
     * Values for the type field; setType and buildFromJSON accept any string, so these values are
     * not enforced here.
     */
    public static final String XS_BA_TYPE_CHECKING = "CHECKING";
    public static final String XS_BA_TYPE_SAVINGS = "SAVINGS";

    public static final String XS_BA_ENTITY_INDIVIDUAL = "INDIVIDUAL";
    public static final String XS_BA_ENTITY_ORGANIZATION = "ORGANIZATION";

    /**
     * Status values compared by isStatus. DELETED is also forced whenever the parsed JSON carries
     * the deleted flag set to true.
     */
    public static final String XS_BA_STATUS_ACTIVE = "ACTIVE";
    public static final String XS_BA_STATUS_DELETED = "DELETED";
    public static final String XS_BA_STATUS_FAILED = "FAILED";

    private String is_name;
    private String is_alias;
    private String is_type;
    /**
     * Written by setStatus and by buildFromJSON's status steps; null until one of them runs.
     */
    private String is_status;
    private String is_account_number;
    private String is_routing_number;
    private String is_micr_data;
    /**
     * Has a setter but no getter, so the value leaves the object only through getJSON.
     */
    private String is_encrypted_micr_data;
    private String is_token;
    private String is_session_id;
    private Address io_address;
    private String is_custom_field1;
    private String is_custom_field2;
    private String is_custom_field3;
    private String is_custom_field4;
    private String is_custom_field5;
    private String is_custom_field6;
    private String is_custom_field7;
    private String is_custom_field8;
    private String is_custom_field9;
    private String is_custom_field10;
    private String is_cipher_pay_uuid;

    /**
     * Never null once constructed, because the constructor creates it; both addMessage and the
     * loop in getJSON rely on that.
     */
    private ArrayList<String> io_messages;

    //-------------------------------------------------------------
    public void setName(String vs_name) { is_name = vs_name; }
    public String getName() { return is_name; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setAlias(String vs_alias) { is_alias = vs_alias; }
    public String getAlias() { return is_alias; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setType(String vs_type) { is_type = vs_type; }
    public String getType() { return is_type; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setStatus(String vs_status) { is_status = vs_status; }
    public String getStatus() { return is_status; }
    /**
     * Uses a case-sensitive equals on the stored value, so isStatus("active") is false for
     * "ACTIVE". If no status was ever set, is_status is null and this call throws
     * NullPointerException, for example after buildFromJSON on an object without a status key.
     */
    public boolean isStatus(String vs_status) { return (is_status.equals(vs_status)); }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setAccountNumber(String vs_account_number) { is_account_number = vs_account_number; }
    public String getAccountNumber() { return is_account_number; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setRoutingNumber(String vs_routing_number) { is_routing_number = vs_routing_number; }
    public String getRoutingNumber() { return is_routing_number; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setMICRData(String vs_micr_data) { is_micr_data = vs_micr_data; }
    public String getMICRData() { return is_micr_data; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setEncryptedMICRData(String vs_bank_account_encrypted_micr_data) { is_encrypted_micr_data = vs_bank_account_encrypted_micr_data; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setToken(String vs_token) { is_token = vs_token; }
    public String getToken() { return is_token; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public String getSessionID() { return is_session_id; }
    public void setSessionID(String vs_session_id) { is_session_id = vs_session_id; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setBillingAddress(Address vo_address) { io_address = vo_address; }
    /**
     * Returns the stored Address reference itself, so changes made through it show up in later
     * getJSON output.
     */
    public Address getBillingAddress() { return io_address; }
    //-------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField1(String vs_custom_field1) { is_custom_field1 = vs_custom_field1; }
    public String getCustomField1() { return is_custom_field1; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField2(String vs_custom_field2) { is_custom_field2 = vs_custom_field2; }
    public String getCustomField2() { return is_custom_field2; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField3(String vs_custom_field3) { is_custom_field3 = vs_custom_field3; }
    public String getCustomField3() { return is_custom_field3; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField4(String vs_custom_field4) { is_custom_field4 = vs_custom_field4; }
    public String getCustomField4() { return is_custom_field4; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField5(String vs_custom_field5) { is_custom_field5 = vs_custom_field5; }
    public String getCustomField5() { return is_custom_field5; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField6(String vs_custom_field6) { is_custom_field6 = vs_custom_field6; }
    public String getCustomField6() { return is_custom_field6; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField7(String vs_custom_field7) { is_custom_field7 = vs_custom_field7; }
    public String getCustomField7() { return is_custom_field7; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField8(String vs_custom_field8) { is_custom_field8 = vs_custom_field8; }
    public String getCustomField8() { return is_custom_field8; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField9(String vs_custom_field9) { is_custom_field9 = vs_custom_field9; }
    public String getCustomField9() { return is_custom_field9; }
    //------------------------------------------------------------

    //------------------------------------------------------------
    public void setCustomField10(String vs_custom_field10) { is_custom_field10 = vs_custom_field10; }
    public String getCustomField10() { return is_custom_field10; }
    //------------------------------------------------------------

    //-------------------------------------------------------------
    public BankAccount()
    //-------------------------------------------------------------
    {
        // Only the list is created here; every String field and the address stay null until set.
        io_messages = new ArrayList<String>();
    }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public ArrayList<String> getMessages() { return io_messages; }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void addMessage(String vs_message) { io_messages.add(vs_message); }
    //-------------------------------------------------------------

    //-------------------------------------------------------------
    public void setCipherPayUUID(String vs_uuid) { is_cipher_pay_uuid = vs_uuid; }
    public String getCipherPayUUID() { return is_cipher_pay_uuid; }
    //-------------------------------------------------------------

    //------------------------------------------------------------
    public static BankAccount buildFromJSON(JSONObject vo_json) throws JSONException
    //------------------------------------------------------------
    {
        // Builds an account from a response object. Each field is set only when its key is
        // present, so absent keys leave the field null. Status resolution runs in order: the plain
        // or nested status first, then the deleted flag. Only "bank_account_deleted": true turns
        // the status to DELETED; false leaves the status read before.
        BankAccount o_bank_account = new BankAccount();

        // These independent fields can be read in any order; only the status steps below and the
        // deleted flag at the end depend on order.
        if(vo_json.has("bank_account_name") == true) { o_bank_account.setName(vo_json.getString("bank_account_name")); }
        if(vo_json.has("bank_account_alias") == true) { o_bank_account.setAlias(vo_json.getString("bank_account_alias")); }
        if(vo_json.has("bank_account_type") == true) { o_bank_account.setType(vo_json.getString("bank_account_type")); }
        if(vo_json.has("bank_account_account_number") == true) { o_bank_account.setAccountNumber(vo_json.getString("bank_account_account_number")); }
        if(vo_json.has("bank_account_routing_number") == true) { o_bank_account.setRoutingNumber(vo_json.getString("bank_account_routing_number")); }
        if(vo_json.has("bank_account_micr_data") == true) { o_bank_account.setMICRData(vo_json.getString("bank_account_micr_data")); }
        if(vo_json.has("bank_account_encrypted_micr_data") == true) { o_bank_account.setEncryptedMICRData(vo_json.getString("bank_account_encrypted_micr_data")); }
        if(vo_json.has("bank_account_token") == true) { o_bank_account.setToken(vo_json.getString("bank_account_token")); }

        // the status arrives either as a nested status object or as a plain string
        if(vo_json.has("bank_account_status"))
        {
            // The runtime type of the raw value picks the branch:
            // {"bank_account_status":{"bank_account_status_name":"FAILED"}} goes here, while
            // {"bank_account_status":"ACTIVE"} takes the else branch.
            if(vo_json.get("bank_account_status") instanceof JSONObject)
            {
                JSONObject o_status_json = vo_json.getJSONObject("bank_account_status");

                // A nested object without a name key leaves the status null, which later makes
                // isStatus throw.
                if(o_status_json.has("bank_account_status_name")) o_bank_account.setStatus(o_status_json.getString("bank_account_status_name"));
            }
            else
            {
                // Reading getJSON output back also takes this branch, because getJSON writes the
                // status as a plain string.
                o_bank_account.setStatus(vo_json.getString("bank_account_status"));
            }
        }

        if(vo_json.has("bank_account_billing_address") == true)
        {
            // The nested object is parsed by Address and attached only when the key exists, so
            // otherwise the address stays null and getJSON then leaves it out.
            Address o_billing_address = Address.buildFromJSON(vo_json.getJSONObject("bank_account_billing_address"));
            o_bank_account.setBillingAddress(o_billing_address);
        }

        if(vo_json.has("messages"))
        {
            JSONArray o_messages = vo_json.getJSONArray("messages");

            // Each array element is appended in index order; on a fresh instance the list starts
            // empty, so the result mirrors the array exactly.
            for(int n_index = 0; n_index < o_messages.length(); n_index++) { o_bank_account.addMessage(o_messages.getString(n_index)); }
        }

        // Each custom field writes only its own slot, so their order among themselves has no
        // effect.
        if(vo_json.has("bank_account_custom_field1")) o_bank_account.setCustomField1(vo_json.getString("bank_account_custom_field1"));
        if(vo_json.has("bank_account_custom_field2")) o_bank_account.setCustomField2(vo_json.getString("bank_account_custom_field2"));
        if(vo_json.has("bank_account_custom_field3")) o_bank_account.setCustomField3(vo_json.getString("bank_account_custom_field3"));
        if(vo_json.has("bank_account_custom_field4")) o_bank_account.setCustomField4(vo_json.getString("bank_account_custom_field4"));
        if(vo_json.has("bank_account_custom_field5")) o_bank_account.setCustomField5(vo_json.getString("bank_account_custom_field5"));
        if(vo_json.has("bank_account_custom_field6")) o_bank_account.setCustomField6(vo_json.getString("bank_account_custom_field6"));
        if(vo_json.has("bank_account_custom_field7")) o_bank_account.setCustomField7(vo_json.getString("bank_account_custom_field7"));
        if(vo_json.has("bank_account_custom_field8")) o_bank_account.setCustomField8(vo_json.getString("bank_account_custom_field8"));
        if(vo_json.has("bank_account_custom_field9")) o_bank_account.setCustomField9(vo_json.getString("bank_account_custom_field9"));
        if(vo_json.has("bank_account_custom_field10")) o_bank_account.setCustomField10(vo_json.getString("bank_account_custom_field10"));
        if(vo_json.has("bank_account_cipher_pay_uuid")) o_bank_account.setCipherPayUUID(vo_json.getString("bank_account_cipher_pay_uuid"));

        // a deleted flag set to true overrides any status read above
        if(vo_json.optBoolean("bank_account_deleted")) o_bank_account.setStatus(BankAccount.XS_BA_STATUS_DELETED);

        // Worked trace: a status object naming FAILED plus "bank_account_deleted": true returns
        // DELETED; with the flag absent, optBoolean gives false and FAILED stays.
        return o_bank_account;
    }
    //-------------------------------------------------------------

    //------------------------------------------------------------
    public JSONObject getJSON() throws JSONException
    //------------------------------------------------------------
    {
        // Writes the fields under the same keys buildFromJSON reads, so the output parses back to
        // the same values. The exceptions are the session ID and the deleted flag, which are not
        // written; a DELETED status is written as the plain status string instead.
        JSONObject o_json = new JSONObject();

        // org.json's put removes the key when given a null value, so unset fields among these nine
        // are absent from the output rather than written as null.
        o_json.put("bank_account_name", is_name);
        o_json.put("bank_account_alias", is_alias);
        o_json.put("bank_account_type", is_type);
        o_json.put("bank_account_status", is_status);
        o_json.put("bank_account_account_number", is_account_number);
        o_json.put("bank_account_routing_number", is_routing_number);
        o_json.put("bank_account_token", is_token);
        o_json.put("bank_account_micr_data", is_micr_data);
        o_json.put("bank_account_encrypted_micr_data", is_encrypted_micr_data);

        // Nested through the address's own getJSON and skipped when no address was set.
        if(io_address != null) o_json.put("bank_account_billing_address", io_address.getJSON());

        // The messages array is always written, as [] when the list is empty.
        JSONArray o_messages = new JSONArray();

        for(String s_message : io_messages) o_messages.put(s_message);

        o_json.put("messages", o_messages);

        // The custom fields and the UUID are null-checked explicitly, which leaves unset values
        // out just as the put calls above do.
        if(getCustomField1() != null) o_json.put("bank_account_custom_field1", getCustomField1());
        if(getCustomField2() != null) o_json.put("bank_account_custom_field2", getCustomField2());
        if(getCustomField3() != null) o_json.put("bank_account_custom_field3", getCustomField3());
        if(getCustomField4() != null) o_json.put("bank_account_custom_field4", getCustomField4());
        if(getCustomField5() != null) o_json.put("bank_account_custom_field5", getCustomField5());
        if(getCustomField6() != null) o_json.put("bank_account_custom_field6", getCustomField6());
        if(getCustomField7() != null) o_json.put("bank_account_custom_field7", getCustomField7());
        if(getCustomField8() != null) o_json.put("bank_account_custom_field8", getCustomField8());
        if(getCustomField9() != null) o_json.put("bank_account_custom_field9", getCustomField9());
        if(getCustomField10() != null) o_json.put("bank_account_custom_field10", getCustomField10());
        if(is_cipher_pay_uuid != null) o_json.put("bank_account_cipher_pay_uuid", is_cipher_pay_uuid);

        // A new object is built on each call, so changing the returned object does not alter this
        // account.
        return o_json;
    }
    //-------------------------------------------------------------
}
//**************************************************************************
