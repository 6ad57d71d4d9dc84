package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four optional strings, each sent under an information_request_ key. getJSON leaves out null
 * fields and buildFromJSON reads the same keys, so output read back gives the same values; any key
 * that is absent leaves its field null.
 */
public class InformationRequest {

    private String is_source_did;
    private String is_destination_did;
    private String is_customer_account_number;
    private String is_customer_zip_code;

    /**
     * Default constructor.
     */
    public InformationRequest() {
    }

    /**
     * Get the Source DID.
     * @return The Source DID.
     */
    public String getSourceDID() {
        return is_source_did;
    }
    
    /**
     * Set the Source DID.
     * @param vs_source_did String Source DID to use.
     */
    public void setSourceDID(String vs_source_did) {
        is_source_did = vs_source_did;
    }

    /**
     * Get the Destination DID.
     * @return The Destination DID.
     */
    public String getDestinationDID() {
        return is_destination_did;
    }
    
    /**
     * Set the Destination DID.
     * @param vs_destination_did String Destination DID to use.
     */
    public void setDestinationDID(String vs_destination_did) {
        is_destination_did = vs_destination_did;
    }

    /**
     * Get the Customer Account Number.
     * @return The Customer Account Number.
     */    
    public String getCustomerAccountNumber() {
        return is_customer_account_number;
    }

    /**
     * Set the Customer Account Number.
     * @param vs_customer_account_number The Customer Account Number.
     */    
    public void setCustomerAccountNumber(String vs_customer_account_number) {
        is_customer_account_number = vs_customer_account_number;
    }

    /**
     * Get the Customer Zip Code.
     * @return The Customer Zip Code.
     */    
    public String getCustomerZipCode() {
        return is_customer_zip_code;
    }

    /**
     * Set the Customer Zip Code.
     * @param vs_customer_zip_code The Customer Zip Code.
     */    
    public void setCustomerZipCode(String vs_customer_zip_code) {
        is_customer_zip_code = vs_customer_zip_code;
    }

    /**
     * Get the JSONObject representation of this InformationRequest.
     * @throws JSONException if any parsed data type conversion binds to fail.
     * @return the JSONObject represntation of this InformationRequest.
     */
    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = new JSONObject();

        // Only null is skipped; an empty string is still written and read back as an empty string.
        if (is_source_did != null)
            o_json.put("information_request_source_did", is_source_did);
        if (is_destination_did != null) 
            o_json.put("information_request_destination_did", is_destination_did);
        if (is_customer_account_number != null) 
            o_json.put("information_request_customer_account_number", is_customer_account_number);
        if (is_customer_zip_code != null) 
            o_json.put("information_request_customer_zip_code", is_customer_zip_code);

        return o_json;
    }
  
    /**
     * Build a InformationRequest from JSONObject.
     * @param vo_json the JSONObject built from the JSON response.
     */
    public static InformationRequest buildFromJSON(JSONObject vo_json) {
        // Every field starts as null, and each one is set only when its key is present, so a JSON
        // object with none of the keys gives a request with all fields null.
        InformationRequest o_information_request = new InformationRequest();

        // The same key name as getJSON uses, so the two must change together.
        if (vo_json.has("information_request_source_did")) {
            o_information_request.setSourceDID(vo_json.getString("information_request_source_did"));
        }
        if (vo_json.has("information_request_destination_did")) {
            o_information_request.setDestinationDID(vo_json.getString("information_request_destination_did"));
        }
        if (vo_json.has("information_request_customer_account_number")) {
            o_information_request.setCustomerAccountNumber(vo_json.getString("information_request_customer_account_number"));
        }
        if (vo_json.has("information_request_customer_zip_code")) {
            o_information_request.setCustomerZipCode(vo_json.getString("information_request_customer_zip_code"));
        }

        return o_information_request;
    }
}
