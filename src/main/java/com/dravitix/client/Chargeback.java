package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one chargeback. Dates are written as MM/dd/yyyy HH:mm:ss text in the JVM's default time
 * zone. buildFromJSON accepts either that text or epoch milliseconds for each date.
 */
public class Chargeback {
    private String is_mid;
    private Date io_received_date;
    private String is_card_number;
    private Date io_transaction_authorization_date;
    private Date io_transaction_settlement_date;
    private double id_transaction_amount;
    private String is_authorization_code;
    private String is_transaction_acquirer_reference_number;
    private String is_reason_code;
    private int in_bank_card_transaction_id;
    private String is_status;

    public Chargeback() {
    }

    /**
     * Set the MID for this Chargeback.
     * @param vs_mid String MID for this Chargeback.
     */
    public void setChargebackMID(String vs_mid) {
        is_mid = vs_mid;
    }

    /**
     * Get the MID for this Chargeback.
     * @return String MID for this Chargeback.
     */
    public String getChargebackMID() {
        return is_mid;
    }

    /**
     * Set Received Date as a Date instance.
     * @param vo_received_date java.util.Date o_received_date to set.
     */
    public void setReceivedDate(Date vo_received_date) {
        io_received_date = vo_received_date;
    }

    /**
     * Get Received Date as a Date instance.
     * @return java.util.Date o_received_date.
     */
    public Date getReceivedDate() {
        return io_received_date;
    }

    /**
     * Set the Card Number for this Chargeback.
     * @param vs_card_number String Card Number for this Chargeback.
     */
    public void setCardNumber(String vs_card_number) {
        is_card_number = vs_card_number;
    }

    /**
     * Get the Card Number for this Chargeback.
     * @return String Card Number for this Chargeback.
     */
    public String getCardNumber() {
        return is_card_number;
    }

    /**
     * Set the Transaction Authorization Date as a Date instance.
     * @param vo_transaction_authorization_date java.util.Date o_transaction_authorization_date to set.
     */
    public void setTransactionAuthorizationDate(Date vo_transaction_authorization_date) {
        io_transaction_authorization_date = vo_transaction_authorization_date;
    }

    /**
     * Get the Transaction Authorization Date as a Date instance.
     * @return java.util.Date o_transaction_authorization_date.
     */
    public Date getTransactionAuthorizationDate() {
        return io_transaction_authorization_date;
    }


    /**
     * Set the Transaction Settlement Date as a Date instance.
     * @param vo_transaction_settlement_date java.util.Date o_transaction_settlement_date to set.
     */
    public void setTransactionSettlementDate(Date vo_transaction_settlement_date) {
        io_transaction_settlement_date = vo_transaction_settlement_date;
    }

    /**
     * Get the Transaction Settlement Date as a Date instance.
     * @return java.util.Date o_transaction_settlement_date.
     */
    public Date getTransactionSettlementDate() {
        return io_transaction_settlement_date;
    }

    
    /**
     * Set the Transaction Amount for this Chargeback.
     * @param vd_transaction_amount double to use for this Chargeback.
     */
    public void setTransactionAmount(double vd_transaction_amount) {
        id_transaction_amount = vd_transaction_amount;
    }

    /**
     * Get the Transaction Amount for this Chargeback.
     * @return double id_transaction_amount
     */
    public double getTransactionAmount() {
        return id_transaction_amount;
    }

    /**
     * Set the Authorization Code for this Chargeback.
     * @param vs_authorization_code String to use for this Chargeback.
     */
    public void setAuthorizationCode(String vs_authorization_code) {
        is_authorization_code = vs_authorization_code;
    }

    /**
     * Get the Authorization Code for this Chargeback.
     * @return String is_authorization_code
     */
    public String getAuthorizationCode() {
        return is_authorization_code;
    }

    /**
     * Set the Acquirer Reference Number for this Chargeback.
     * @param vs_transaction_acquirer_reference_number String to use for this Chargeback.
     */
    public void setTransactionAcquirerReferenceNumber(String vs_transaction_acquirer_reference_number) {
        is_transaction_acquirer_reference_number = vs_transaction_acquirer_reference_number;
    }

    /**
     * Get the Acquirer Reference Number for this Chargeback.
     * @return String is_transaction_acquirer_reference_number
     */
    public String getTransactionAcquirerReferenceNumber() {
        return is_transaction_acquirer_reference_number;
    }

    /**
     * Set the Reason Code for this Chargeback.
     * @param vs_reason_code String to use for this Chargeback.
     */
    public void setReasonCode(String vs_reason_code) {
        is_reason_code = vs_reason_code;
    }

    /**
     * Get the Reason Code for this Chargeback.
     * @return String is_reason_code
     */
    public String getReasonCode() {
        return is_reason_code;
    }

    /**
     * Set the Status for this Chargeback.
     * @param vs_status String to use for this Chargeback.
     */
    public void setStatus(String vs_status) {
        is_status = vs_status;
    }

    /**
     * Get the Status for this Chargeback.
     * @return String is_status
     */
    public String getStatus() {
        return is_status;
    }

    /**
     * Set the Bank Card Transaction ID for this Chargeback.
     * @param vn_bank_card_transaction_id int to use for this Chargeback.
     */
    public void setBankCardTransactionID(int vn_bank_card_transaction_id) {
        in_bank_card_transaction_id = vn_bank_card_transaction_id;
    }

    /**
     * Get the Bank Card Transaction ID for this Chargeback.
     * @return int in_bank_card_transaction_id
     */
    public int getBankCardTransactionID() {
        return in_bank_card_transaction_id;
    }

    /**
     * Get the JSONObject representation of this Chargeback.
     * @throws JSONException if any parsed data type conversion binds to fail.
     * @return the JSONObject represntation of this Chargeback.
     */
    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = new JSONObject();
        // The pattern is month first on a 24-hour clock and must match the one in buildFromJSON. A
        // new instance is made per call because SimpleDateFormat keeps internal state and is not
        // thread-safe.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        // Only a positive ID is sent; 0, the unset value, and negative values are left out.
        if (0 < in_bank_card_transaction_id) {
            o_json.put("bank_card_transaction_id", in_bank_card_transaction_id);
        }
        if (is_mid != null) {
            o_json.put("chargeback_mid", is_mid); 
        }
        if (io_received_date != null) {
            o_json.put("chargeback_received_date", o_sdf.format(io_received_date));
        }
        // The key is always present; a missing card number is sent as the text "NO CARD NUMBER",
        // which buildFromJSON would read back as the card number.
        if (is_card_number == null) {
            o_json.put("chargeback_card_number", "NO CARD NUMBER");
        } else {
            o_json.put("chargeback_card_number", is_card_number);
        }
        if (io_transaction_authorization_date != null) {
            o_json.put("chargeback_transaction_authorization_date", o_sdf.format(io_transaction_authorization_date));
        }
        if (io_transaction_settlement_date != null) {
            o_json.put("chargeback_transaction_settlement_date", o_sdf.format(io_transaction_settlement_date));
        }
        // This is always written, as 0.0 when no amount was set.
        o_json.put("chargeback_transaction_amount", id_transaction_amount);
        if (is_authorization_code != null) {
            o_json.put("chargeback_authorization_code", is_authorization_code);
        }
        if (is_transaction_acquirer_reference_number != null) {
            o_json.put("chargeback_transaction_acquirer_reference_number", is_transaction_acquirer_reference_number);
        }
        if (is_reason_code != null) {
            o_json.put("chargeback_reason_code", is_reason_code);
        }

        // This is written as a plain string, which buildFromJSON reads as well as the nested
        // object form.
        if (is_status != null) {
            o_json.put("chargeback_status", is_status);
        }

        return o_json;
    }
    
    /**
     * Build a Chargeback from JSONObject.
     * @param vo_json the JSONObject built from the JSON response.
     */
    public static Chargeback buildFromJSON(JSONObject vo_json) {
        Chargeback o_chargeback = new Chargeback();
        // Same pattern as getJSON, so text written there parses back here to the second.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        if (vo_json.has("bank_card_transaction_id")) {
            o_chargeback.setBankCardTransactionID(vo_json.getInt("bank_card_transaction_id"));
        }
        if (vo_json.has("chargeback_mid")) {
            o_chargeback.setChargebackMID(vo_json.getString("chargeback_mid"));
        }
        if (vo_json.has("chargeback_card_number")) {
            o_chargeback.setCardNumber(vo_json.getString("chargeback_card_number"));
        }
        if (vo_json.has("chargeback_transaction_amount")) {
            // The value is read as text and parsed; text that is not a number throws
            // NumberFormatException out of this method. For example, "12.50" becomes 12.5.
            o_chargeback.setTransactionAmount(Double.parseDouble(vo_json.get("chargeback_transaction_amount").toString()));
        }
        if (vo_json.has("chargeback_authorization_code")) {
            o_chargeback.setAuthorizationCode(vo_json.getString("chargeback_authorization_code"));
        }
        if (vo_json.has("chargeback_transaction_acquirer_reference_number")) {
            o_chargeback.setTransactionAcquirerReferenceNumber(vo_json.getString("chargeback_transaction_acquirer_reference_number"));
        }
        if (vo_json.has("chargeback_reason_code")) {
            o_chargeback.setReasonCode(vo_json.getString("chargeback_reason_code"));
        }
        // The status is read as a plain string, as getJSON writes it, or from a nested object
        // holding chargeback_status_name.
        if (vo_json.opt("chargeback_status") instanceof String) {
            o_chargeback.setStatus(vo_json.getString("chargeback_status"));
        }
        else if ((vo_json.has("chargeback_status")) && (vo_json.getJSONObject("chargeback_status").has("chargeback_status_name"))) {
            o_chargeback.setStatus(vo_json.getJSONObject("chargeback_status").getString("chargeback_status_name"));
        }

        if (vo_json.has("chargeback_received_date")) {
            Date o_received_date = null;
            // A '/' marks formatted text. Anything else is read as epoch milliseconds, so 1000
            // means one second after the epoch.
            if (vo_json.get("chargeback_received_date").toString().contains("/")) {
                // MM/dd/yyyy HH:mm:ss
                try {
                    // Text that fails to parse leaves the date null, and no exception leaves this
                    // method. SimpleDateFormat is lenient by default, so a month of 13 rolls over
                    // into January of the next year rather than failing.
                    o_received_date = o_sdf.parse(vo_json.get("chargeback_received_date").toString());
                } catch (Exception ve_e) {
                    ve_e.getMessage();
                }
            } else {
                o_received_date = new Date(vo_json.getLong("chargeback_received_date"));   
            }
            o_chargeback.setReceivedDate(o_received_date);
        }

        if (vo_json.has("chargeback_transaction_authorization_date")) {
            Date o_authorization_date = null;
            // The same text-or-milliseconds rule as the received date applies here, and a parse
            // failure likewise leaves the date null.
            if (vo_json.get("chargeback_transaction_authorization_date").toString().contains("/")) {
                // MM/dd/yyyy HH:mm:ss
                try {
                    o_authorization_date = o_sdf.parse(vo_json.get("chargeback_transaction_authorization_date").toString());
                } catch (Exception ve_e) {
                    ve_e.getMessage();
                }
            } else {
                o_authorization_date = new Date(vo_json.getLong("chargeback_transaction_authorization_date"));   
            }
            o_chargeback.setTransactionAuthorizationDate(o_authorization_date);
        }

        if (vo_json.has("chargeback_transaction_settlement_date")) {
            Date o_settlement_date = null;
            // The same text-or-milliseconds rule applies here, and a parse failure likewise leaves
            // the date null.
            if (vo_json.get("chargeback_transaction_settlement_date").toString().contains("/")) {
                // MM/dd/yyyy HH:mm:ss
                try {
                    o_settlement_date = o_sdf.parse(vo_json.get("chargeback_transaction_settlement_date").toString());
                } catch (Exception ve_e) {
                    ve_e.getMessage();
                }
            } else {
                o_settlement_date = new Date(vo_json.getLong("chargeback_transaction_settlement_date"));   
            }
            o_chargeback.setTransactionSettlementDate(o_settlement_date);
        }

        return o_chargeback;
    }

}
