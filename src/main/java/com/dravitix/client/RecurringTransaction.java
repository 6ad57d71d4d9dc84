/*
 * Holds one recurring charge and converts it to and from the gateway's JSON. getJSON writes the
 * fields under recurring_transaction_* keys plus a messages array, and buildFromJSON reads the
 * same keys back, nesting BankCard and BankAccount through their own getJSON and buildFromJSON.
 * Dates travel as text in the pattern MM/dd/yyyy HH:mm:ss, formatted and parsed with a new
 * SimpleDateFormat in each call, so the JVM's default time zone applies both ways. The setters
 * store any value without checking it, and the messages list is created empty in the constructor
 * and only grows.
 */
package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A recurring charge of one amount, at one frequency between a start and an end date, against
 * either a BankCard or a BankAccount. An id of 0 means none has been assigned.
 */
public class RecurringTransaction {

    /**
     * Frequency values a caller passes to setFrequency; nothing in this class checks that the
     * frequency is one of them.
     */
    public static final String XS_RT_FREQUENCY_WEEKLY = "WEEKLY";
    public static final String XS_RT_FREQUENCY_MONTHLY = "MONTHLY";

    /**
     * Status values; setStatus and buildFromJSON accept any string, so these two are not enforced
     * here.
     */
    public static final String XS_RT_STATUS_ACTIVE = "ACTIVE";
    public static final String XS_RT_STATUS_CANCELLED = "CANCELLED";

    private int in_recurring_transaction_id;
    private double id_amount;
    private String is_frequency;
    private Date io_start_date;
    private Date io_end_date;
    private String is_status;
    private BankCard io_bank_card;
    private BankAccount io_bank_account;
    /**
     * Never null, since it is set in the constructor and only appended to; getMessages hands out
     * this same list, so a caller's changes show up in the next getJSON.
     */
    private ArrayList<String> io_messages;

    public RecurringTransaction() {
        io_messages = new ArrayList<String>();
    }

    public int getRecurringTransactionID() {
        return in_recurring_transaction_id;
    }

    public void setRecurringTransactionID(int vn_recurring_transaction_id) {
        in_recurring_transaction_id = vn_recurring_transaction_id;
    }

    public void setAmount(double vd_amount) {
        id_amount = vd_amount;
    }

    public void setFrequency(String vs_frequency) {
        is_frequency = vs_frequency;
    }

    public void setStartDate(Date vo_start_date) {
        io_start_date = vo_start_date;
    }

    public void setEndDate(Date vo_end_date) {
        io_end_date = vo_end_date;
    }

    public String getStatus() {
        return is_status;
    }

    public void setStatus(String vs_status) {
        is_status = vs_status;
    }

    public void setBankCard(BankCard vo_bank_card) {
        io_bank_card = vo_bank_card;
    }

    public void setBankAccount(BankAccount vo_bank_account) {
        io_bank_account = vo_bank_account;
    }

    public ArrayList<String> getMessages() {
        return io_messages;
    }

    public void addMessage(String vs_message) {
        io_messages.add(vs_message);
    }

    /**
     * Get the JSONObject representation of this RecurringTransaction. The id is written only once
     * assigned, and the dates, status, card and account only when set.
     */
    public JSONObject getJSON() throws JSONException {
        // HH is the 24-hour clock, so 2:05:09 in the afternoon is written 14:05:09; the formatter
        // is built per call rather than shared, since SimpleDateFormat keeps internal state and is
        // not thread-safe.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        JSONObject o_json = new JSONObject();
        // A zero or negative id is left out, so a new transaction with id 0 is sent without the
        // key, while one with id 17 sends 17.
        if (in_recurring_transaction_id > 0)
            o_json.put("recurring_transaction_id", in_recurring_transaction_id);
        // The amount is always written, as 0.0 if setAmount was never called.
        o_json.put("recurring_transaction_amount", id_amount);
        // org.json's put removes the key when the value is null, so an unset frequency, and
        // likewise an unset status below, is left out rather than written as null.
        o_json.put("recurring_transaction_frequency", is_frequency);
        if (io_start_date != null)
            o_json.put("recurring_transaction_start_date", o_sdf.format(io_start_date));
        if (io_end_date != null)
            o_json.put("recurring_transaction_end_date", o_sdf.format(io_end_date));
        o_json.put("recurring_transaction_status", is_status);
        // Card and account are checked separately, so if both are set, both are written.
        if (io_bank_card != null)
            o_json.put("recurring_transaction_bank_card", io_bank_card.getJSON());
        if (io_bank_account != null)
            o_json.put("recurring_transaction_bank_account", io_bank_account.getJSON());
        // The array is always written, and is empty when there are no messages.
        JSONArray o_messages = new JSONArray();
        for (String s_message : io_messages)
            o_messages.put(s_message);
        o_json.put("messages", o_messages);
        return o_json;
    }

    /**
     * Build a RecurringTransaction from JSON. A date that does not fit the pattern aborts the
     * build with a JSONException, as in the other classes.
     */
    public static RecurringTransaction buildFromJSON(JSONObject vo_json) {
        // SimpleDateFormat parses leniently by default, so a month of 13 rolls into January of the
        // next year, and text after a matching prefix is ignored rather than rejected.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        RecurringTransaction o_recurring_transaction = new RecurringTransaction();
        if (vo_json.has("recurring_transaction_id"))
            o_recurring_transaction.setRecurringTransactionID(vo_json.getInt("recurring_transaction_id"));
        if (vo_json.has("recurring_transaction_amount"))
            o_recurring_transaction.setAmount(vo_json.getDouble("recurring_transaction_amount"));
        if (vo_json.has("recurring_transaction_frequency"))
            o_recurring_transaction.setFrequency(vo_json.getString("recurring_transaction_frequency"));
        try {
            if (vo_json.has("recurring_transaction_start_date"))
                o_recurring_transaction.setStartDate(o_sdf.parse(vo_json.getString("recurring_transaction_start_date")));
            if (vo_json.has("recurring_transaction_end_date"))
                o_recurring_transaction.setEndDate(o_sdf.parse(vo_json.getString("recurring_transaction_end_date")));
        } catch (ParseException ve_e) {
            // The ParseException's detail is dropped, and the caller sees only this fixed message.
            throw new JSONException("Internal Server Error, please contact customer support.");
        }
        if (vo_json.has("recurring_transaction_status"))
            o_recurring_transaction.setStatus(vo_json.getString("recurring_transaction_status"));
        if (vo_json.has("recurring_transaction_bank_card"))
            o_recurring_transaction.setBankCard(BankCard.buildFromJSON(vo_json.getJSONObject("recurring_transaction_bank_card")));
        if (vo_json.has("recurring_transaction_bank_account"))
            o_recurring_transaction.setBankAccount(BankAccount.buildFromJSON(vo_json.getJSONObject("recurring_transaction_bank_account")));
        // Messages are appended in array order to the list the constructor created.
        if (vo_json.has("messages")) {
            JSONArray o_messages = vo_json.getJSONArray("messages");
            for (int n_index = 0; n_index < o_messages.length(); n_index++)
                o_recurring_transaction.addMessage(o_messages.getString(n_index));
        }
        return o_recurring_transaction;
    }
}
