package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing address that BankCard, BankAccount, BankCardTransaction and BankAccountTransaction
 * nest under their *_billing_address keys. Fields that are null are left out of the JSON.
 */
public class Address {
    private String is_name;
    private String is_line1;
    private String is_line2;
    private String is_city;
    private String is_state;
    private String is_zipcode;
    private String is_country;

    public void setName(String vs_name) {
        is_name = vs_name;
    }

    public void setLine1(String vs_line1) {
        is_line1 = vs_line1;
    }

    public void setLine2(String vs_line2) {
        is_line2 = vs_line2;
    }

    public void setCity(String vs_city) {
        is_city = vs_city;
    }

    public void setState(String vs_state) {
        is_state = vs_state;
    }

    public void setZipcode(String vs_zipcode) {
        is_zipcode = vs_zipcode;
    }

    public void setCountry(String vs_country) {
        is_country = vs_country;
    }

    /**
     * Get the JSONObject representation of this Address.
     * @return JSONObject representation of this Address.
     */
    public JSONObject getJSON() throws JSONException {
        JSONObject o_json = new JSONObject();
        if (is_name != null)
            o_json.put("address_name", is_name);
        if (is_line1 != null)
            o_json.put("address_line1", is_line1);
        if (is_line2 != null)
            o_json.put("address_line2", is_line2);
        if (is_city != null)
            o_json.put("address_city", is_city);
        if (is_state != null)
            o_json.put("address_state", is_state);
        if (is_zipcode != null)
            o_json.put("address_zipcode", is_zipcode);
        if (is_country != null)
            o_json.put("address_country", is_country);
        return o_json;
    }

    /**
     * Build an Address from JSON; a missing key leaves its field null.
     * @param vo_json the nested address object.
     * @return Address copied from the JSON data.
     */
    public static Address buildFromJSON(JSONObject vo_json) {
        Address o_address = new Address();
        if (vo_json.has("address_name"))
            o_address.setName(vo_json.getString("address_name"));
        if (vo_json.has("address_line1"))
            o_address.setLine1(vo_json.getString("address_line1"));
        if (vo_json.has("address_line2"))
            o_address.setLine2(vo_json.getString("address_line2"));
        if (vo_json.has("address_city"))
            o_address.setCity(vo_json.getString("address_city"));
        if (vo_json.has("address_state"))
            o_address.setState(vo_json.getString("address_state"));
        if (vo_json.has("address_zipcode"))
            o_address.setZipcode(vo_json.getString("address_zipcode"));
        if (vo_json.has("address_country"))
            o_address.setCountry(vo_json.getString("address_country"));
        return o_address;
    }

    @Override
    public String toString() {
        return "Address{" + "is_name=" + is_name + ", is_line1=" + is_line1 + ", is_line2=" + is_line2 + ", is_city=" + is_city + ", is_state=" + is_state + ", is_zipcode=" + is_zipcode + ", is_country=" + is_country + '}';
    }
}
