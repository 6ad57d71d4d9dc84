package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One customer payment. Every field is optional: unset strings are null, and the amount and IDs
 * are 0. getJSON and buildFromJSON use the same keys, so output read back gives the same values,
 * except that IDs of 0 or less are left out and come back as 0; an ID of -5 returns as 0.
 */
public class CustomerPayment {
    
    private String is_customer_id;
    private String is_source_did;
    private String is_destination_did;
    private String is_customer_account_number;
    private String is_customer_zip_code;
    private double id_payment_amount;
    private int in_bank_card_transaction_id;
    private int in_bank_account_transaction_id;
    private String is_session_id;

    /**
     * Default constructor.
     */
    public CustomerPayment() {
    }

    /**
     * Get the Customer ID.
     * @return The Customer ID.
     */
    public String getCustomerID() {
        return is_customer_id;
    }
    
    /**
     * Set the Customer ID.
     * @param vs_customer_id String Customer ID to use.
     */
    public void setCustomerID(String vs_customer_id) {
        is_customer_id = vs_customer_id;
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
     * @param vs_customer_account_number String Customer Account Number to use.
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
     * Get the Payment Amount.
     * @return The Payment Amount.
     */    
    public double getPaymentAmount() {
        return id_payment_amount;
    }

    /**
     * Set the Payment Amount.
     * @param vd_payment_amount The Payment Amount.
     */    
    public void setPaymentAmount(double vd_payment_amount) {
        id_payment_amount = vd_payment_amount;
    }

    /**
     * Get the Bank Card Transaction ID, if one as been set or assigned.
     * @return Bank Card Transaction ID, or 0 if one is not available.
     */    
    public int getBankCardTransactionID() {
        return in_bank_card_transaction_id;
    }

    /**
     * Set the Bank Card Transaction ID.
     * @param vn_bank_card_transaction_id The id of the Bank Card Transaction.
     */    
    public void setBankCardTransactionID(int vn_bank_card_transaction_id) {
        in_bank_card_transaction_id = vn_bank_card_transaction_id;
    }

    /**
     * Get the Bank Account Transaction ID, if one as been set or assigned.
     * @return Bank Account Transaction ID, or 0 if one is not available.
     */    
    public int getBankAccountTransactionID() {
        return in_bank_account_transaction_id;
    }

    /**
     * Set the Bank Account Transaction ID.
     * @param vn_bank_account_transaction_id The id of the Bank Account Transaction.
     */    
    public void setBankAccountTransactionID(int vn_bank_account_transaction_id) {
        in_bank_account_transaction_id = vn_bank_account_transaction_id;
    }

    /**
     * Get the Session ID.
     * @return Session ID.
     */
    public String getSessionID() {
        return is_session_id;
    }

    /**
     * Set the Session ID.
     * @param vs_session_id The Session ID to be used and returned with this payment.
     */
    public void setSessionID(String vs_session_id) {
        is_session_id = vs_session_id;
    }

    /**
     * Get the JSONObject representation of this CustomerPayment.
     * @throws JSONException if any parsed data type conversion binds to fail.
     * @return the JSONObject represntation of this CustomerPayment.
     */
    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = new JSONObject();

        // Only null is skipped; an empty string is still sent.
        if (is_customer_id != null) {
            o_json.put("customer_payment_customer_id", is_customer_id);
        }
        if (is_source_did != null) {
            o_json.put("customer_payment_source_did", is_source_did);
        }
        if (is_destination_did != null) {
            o_json.put("customer_payment_destination_did", is_destination_did);
        }
        if (is_customer_account_number != null) {
            o_json.put("customer_payment_customer_account_number", is_customer_account_number);
        }
        if (is_customer_zip_code != null) {
            o_json.put("customer_payment_customer_zip_code", is_customer_zip_code);
        }
        // The amount is always written, as 0.0 when unset, so reading this output back always sets
        // the amount.
        o_json.put("customer_payment_payment_amount", id_payment_amount);
        // Only positive IDs are sent; 0 is the "not available" value the getters describe.
        if (in_bank_card_transaction_id > 0) {
            o_json.put("bank_card_transaction_id", in_bank_card_transaction_id);
        }
        // Same rule as the bank card ID: only a positive value is sent.
        if (in_bank_account_transaction_id > 0) {
            o_json.put("bank_account_transaction_id", in_bank_account_transaction_id);
        }
        if (is_session_id != null) {
            o_json.put("customer_payment_session_id", is_session_id);
        }

        return o_json;
    }
  
    /**
     * Build a CustomerPayment from JSONObject.
     * @param vo_json the JSONObject built from the JSON response.
     */
    public static CustomerPayment buildFromJSON(JSONObject vo_json) {
        // Keys that are absent leave the defaults: null strings, an amount of 0.0 and IDs of 0.
        CustomerPayment o_customer_payment = new CustomerPayment();

        if (vo_json.has("customer_payment_customer_id")) {
            o_customer_payment.setCustomerID(vo_json.getString("customer_payment_customer_id"));
        }
        if (vo_json.has("customer_payment_source_did")) {
            o_customer_payment.setSourceDID(vo_json.getString("customer_payment_source_did"));
        }
        if (vo_json.has("customer_payment_destination_did")) {
            o_customer_payment.setDestinationDID(vo_json.getString("customer_payment_destination_did"));
        }
        if (vo_json.has("customer_payment_customer_account_number")) {
            o_customer_payment.setCustomerAccountNumber(vo_json.getString("customer_payment_customer_account_number"));
        }
        if (vo_json.has("customer_payment_customer_zip_code")) {
            o_customer_payment.setCustomerZipCode(vo_json.getString("customer_payment_customer_zip_code"));
        }
        if (vo_json.has("customer_payment_payment_amount")) {
            // Read with getDouble, the same numeric form getJSON writes.
            o_customer_payment.setPaymentAmount(vo_json.getDouble("customer_payment_payment_amount"));
        }
        if (vo_json.has("bank_card_transaction_id")) {
            // A missing key keeps the ID at 0, matching the "not available" value.
            o_customer_payment.setBankCardTransactionID(vo_json.getInt("bank_card_transaction_id"));
        }
        if (vo_json.has("bank_account_transaction_id")) {
            o_customer_payment.setBankAccountTransactionID(vo_json.getInt("bank_account_transaction_id"));
        }
        if (vo_json.has("customer_payment_session_id")) {
            o_customer_payment.setSessionID(vo_json.getString("customer_payment_session_id"));
        }
        

        return o_customer_payment;
    }
}
