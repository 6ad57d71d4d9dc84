/*
 * Holds a merchant application record (account, locations, response messages, codes, flags and SDK
 * fields) and converts it to and from org.json objects. getJSON writes each field under a fixed
 * merchant_application_* key and hands the account and each location to their own getJSON.
 * buildFromJSON reads the same keys back through the setters and add methods, handing nested
 * objects to Account.buildFromJSON and Location.buildFromJSON. Optional fields are left out on
 * output when null, or when zero for the int id and program ID, so a round trip returns them to
 * their defaults. sessionId lives only in memory and in toString; neither JSON method writes or
 * reads it.
 */
package com.velnovel.client;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * VelnoVel class per API documentation
 */
public class VelnoVel {
    private Account account;
    /**
     * Starts empty rather than null, so getJSON always emits an array (possibly empty) and
     * addLocation never has to create the list.
     */
    private ArrayList<Location>locations = new ArrayList<Location>();
    /**
     * Keyed by the field argument of addResponseMessage; a second message for the same field
     * replaces the first.
     */
    private Map<String,String> responseMessages = new HashMap<String,String>();
    private int responseCode;
    private String apiVersion;
    private String key;
    /**
     * Zero doubles as unset: getJSON omits the id when it is 0, so an id of 0 is never sent.
     */
    private int id;
    private String code;
    private String sessionId;
    private boolean autoBoard;
    private boolean autoBoardSuccess;
    private String sdkUsername;
    private String sdkPassword;
    private String sdkKey;
    /**
     * Follows the same zero-as-unset rule as id, for merchant_application_program_id.
     */
    private int programId;
    
    //Getters and Setters
    public Account getAccount(){
        return this.account;
    }
    
    public void setAccount(Account account){
        this.account = account;
    }
    
    /**
     * Returns the live list, not a copy, so adding or removing through it changes what getJSON
     * serializes.
     */
    public ArrayList<Location> getLocations(){
        return this.locations;
    }
    
    public void addLocation(Location location){
        this.locations.add(location);
    }
    
    /**
     * Returns the live map; entries put into it directly are serialized just like those from
     * addResponseMessage.
     */
    public Map<String,String> getResponseMessages(){
        return this.responseMessages;
    }
    
    public void addResponseMessage(String field, String responseMessage){
        this.responseMessages.put(field, responseMessage);
    }
    
    public int getResponseCode(){
        return this.responseCode;
    }
    
    public void setResponseCode(int responseCode){
        this.responseCode = responseCode;
    }
    
    public String getApiVersion(){
        return this.apiVersion;
    }
    
    public void setApiVersion(String apiVersion){
        this.apiVersion = apiVersion;
    }
    
    public String getKey(){
        return this.key;
    }
    
    public void setKey(String key){
        this.key = key;
    }
    
    public int getId(){
        return this.id;
    }
    
    public void setId(int id){
        this.id = id;
    }
    
    public String getCode(){
        return this.code;
    }
    
    public void setCode(String code){
        this.code = code;
    }
    
    public int getProgramID(){
        return this.programId;
    }
    
    public void setProgramID(int programId){
        this.programId = programId;
    }
    
    public String getSessionID(){
        return this.sessionId;
    }
    
    public void setSessionID(String sessionId){
        this.sessionId = sessionId;
    }
    
    public boolean isAutoBoard(){
        return this.autoBoard;
    }
    
    public void setAutoBoard(boolean autoBoard){
        this.autoBoard = autoBoard;
    }
    
    public boolean isAutoBoardSuccess(){
        return this.autoBoardSuccess;
    }
    
    public void setAutoBoardSuccess(boolean autoBoardSuccess){
        this.autoBoardSuccess = autoBoardSuccess;
    }
    
    public String getSDKUsername(){
        return this.sdkUsername;
    }
    
    public void setSDKUsername(String sdkUsername){
        this.sdkUsername = sdkUsername;
    }
    
    public String getSDKPassword(){
        return this.sdkPassword;
    }
    
    public void setSDKPassword(String sdkPassword){
        this.sdkPassword = sdkPassword;
    }
    
    public String getSDKKey(){
        return this.sdkKey;
    }
    
    public void setSDKKey(String sdkKey){
        this.sdkKey = sdkKey;
    }        
    
    /**
     * Format VelnoVel class into a JSONObject object
     * @return JSONObject object per API requirements
     */    
    public JSONObject getJSON(){
        // Only the set values are written, except for the locations array, the response-messages
        // object, the response code and both auto-board flags, which are always present; a fresh
        // object yields an empty array, an empty object, code 0 and both flags false.
        JSONObject json = new JSONObject();
        if(this.account!=null)
            json.put("merchant_application_account", this.account.getJSON());
        JSONArray locationArray = new JSONArray();
        JSONObject locationJson;
        // The array keeps addLocation's insertion order, which buildFromJSON restores when reading
        // it back.
        for (Location location : this.locations){
            locationJson = location.getJSON();
            locationArray.put(locationJson);
        }
        json.put("merchant_application_locations", locationArray);
        JSONObject responseMessagesJson = new JSONObject();
        Iterator<Map.Entry<String,String>> it = this.responseMessages.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String,String> pair = it.next();
            // toString on a null key or value throws NullPointerException here, so every entry
            // must have both set before getJSON is called.
            responseMessagesJson.put(pair.getKey().toString(), pair.getValue().toString());
        }
        json.put("merchant_application_response_messages", responseMessagesJson);
        json.put("merchant_application_response_code", this.responseCode);
        if(this.apiVersion != null)
            json.put("merchant_application_api_version", this.apiVersion);
        if(this.key != null)
            json.put("merchant_application_key", this.key);
        // With id 0 the key is left out, and buildFromJSON then leaves id at its default 0, so 0
        // survives a round trip as absent.
        if(this.id != 0)
            json.put("merchant_application_id", this.id);
        if(this.code != null)
            json.put("merchant_application_code", this.code);
        json.put("merchant_application_auto_board", this.autoBoard);
        json.put("merchant_application_auto_board_success", this.autoBoardSuccess);
        if(this.sdkUsername != null)
            json.put("merchant_application_sdk_username", this.sdkUsername);
        if(this.sdkPassword != null)
            json.put("merchant_application_sdk_password", this.sdkPassword);
        if(this.sdkKey != null)
            json.put("merchant_application_sdk_key", this.sdkKey);
        if(this.programId != 0)
            json.put("merchant_application_program_id", this.programId);
        return json;
    }
    
    /**
     * Parse JSONObject to a VelnoVel object
     * @param json JSONObject per API requirements
     * @return VelnoVel
     */
    public static VelnoVel buildFromJSON(JSONObject json) {
        // Starts from defaults (null, 0, false, empty collections) and overwrites only the keys
        // present in json; absent keys keep those defaults. json must be non-null because has is
        // called on it directly. A present value that the org.json getter can't convert to the
        // requested type throws JSONException and aborts the whole parse.
        VelnoVel merchantApp = new VelnoVel();
        if(json.has("merchant_application_account"))
            merchantApp.setAccount(Account.buildFromJSON(json.getJSONObject("merchant_application_account")));
        if(json.has("merchant_application_locations")){
            // Every element must be a JSON object; getJSONObject throws on any other element type.
            // Locations are appended in array order.
            JSONArray array = json.getJSONArray("merchant_application_locations"); 
            for(int i = 0; i < array.length(); i++) {
                merchantApp.addLocation(Location.buildFromJSON(array.getJSONObject(i)));
            }
        }
        if(json.has("merchant_application_response_messages")){
            JSONObject responseMessagesJson = json.getJSONObject("merchant_application_response_messages");
            // Entries go into a HashMap, which keeps no order, so the key order does not matter.
            Iterator<String> keys = responseMessagesJson.keys();  
            while(keys.hasNext() ) {  
                String key = keys.next();  
                merchantApp.addResponseMessage(key, responseMessagesJson.getString(key));  
            }
        }
        // An absent code stays 0, which matches the value getJSON always writes for an object
        // whose code was never set.
        if(json.has("merchant_application_response_code"))
            merchantApp.setResponseCode(json.getInt("merchant_application_response_code"));
        if(json.has("merchant_application_api_version"))
            merchantApp.setApiVersion(json.getString("merchant_application_api_version"));
        if(json.has("merchant_application_key"))
            merchantApp.setKey(json.getString("merchant_application_key"));
        if(json.has("merchant_application_id"))
            merchantApp.setId(json.getInt("merchant_application_id"));
        if(json.has("merchant_application_code"))
            merchantApp.setCode(json.getString("merchant_application_code"));
        if(json.has("merchant_application_auto_board"))
            merchantApp.setAutoBoard(json.getBoolean("merchant_application_auto_board"));
        if(json.has("merchant_application_auto_board_success"))
            merchantApp.setAutoBoardSuccess(json.getBoolean("merchant_application_auto_board_success"));
        if(json.has("merchant_application_sdk_username"))
            merchantApp.setSDKUsername(json.getString("merchant_application_sdk_username"));
        if(json.has("merchant_application_sdk_password"))
            merchantApp.setSDKPassword(json.getString("merchant_application_sdk_password"));
        if(json.has("merchant_application_sdk_key"))
            merchantApp.setSDKKey(json.getString("merchant_application_sdk_key"));
        if(json.has("merchant_application_program_id"))
            merchantApp.setProgramID(json.getInt("merchant_application_program_id"));
        return merchantApp;
    }

    @Override
    public String toString() {
        // The labels here use io_, is_, in_ and ib_ prefixes rather than the JSON keys, so
        // buildFromJSON can't parse this text. Unlike getJSON, it includes sessionId.
        return "VelnoVel{" + "io_account=" + account + ","
                                   + " io_locations=" + locations + ","
                                   + " io_response_messages=" + responseMessages + ","
                                   + " in_response_code=" + responseCode + ","
                                   + " is_api_version=" + apiVersion + ","
                                   + " is_key=" + key + ","
                                   + " in_id=" + id + ","
                                   + " is_code=" + code + ","
                                   + " is_session_id=" + sessionId + ","
                                   + " ib_auto_board=" + autoBoard + ","
                                   + " ib_auto_board_success=" + autoBoardSuccess + ","
                                   + " is_sdk_username=" + sdkUsername + ","
                                   + " is_sdk_password=" + sdkPassword + ","
                                   + " is_sdk_key=" + sdkKey + ","
                                   + " in_program_id=" + programId + '}';
    }
}
