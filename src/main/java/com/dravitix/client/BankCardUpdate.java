/*
 * Holds a bank card's original number, token and expiry beside its updated number and expiry, plus
 * a status and three timestamps, and converts them to and from JSON. getJSON writes each field
 * under a bank_card_update_ key, formatting dates as MM/dd/yyyy HH:mm:ss and leaving out null
 * dates and a null status. buildFromJSON reads those keys back, setting a field only when its key
 * is present. It accepts each date either as that formatted string or as epoch milliseconds, and
 * the status as a plain string or as an object holding its name. Instances share no state, and
 * each conversion builds its own SimpleDateFormat.
 */
package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * CLASS: BankCardUpdate
 *
 * Description: Holds the original and the updated information of a bank card.
 *
 */
public class BankCardUpdate
{
    // Status
    public static final String XS_BCU_STATUS_NEW = "NEW";
    /**
     * isStatus matches with equals, so a status read from JSON must equal one of these strings
     * exactly, case included.
     */
    public static final String XS_BCU_STATUS_PENDING = "PENDING";
    public static final String XS_BCU_STATUS_UPDATED = "UPDATED";

    // Update ID
    private int in_update_id;

    // Original Bank Card Number
    private String is_original_number;

    // Original Bank Card Token
    private String is_original_token;

    // Original Bank Card Expiration Month
    private String is_original_expiration_month;

    // Original Bank Card Expiration Year
    private String is_original_expiration_year;

    // Updated Bank Card Number
    private String is_updated_number;

    // Updated Bank Card Expiration Month
    private String is_updated_expiration_month;

    // Updated Bank Card Expiration Year
    private String is_updated_expiration_year;

    // Status
    private String is_status;

    // Creation Date
    private Date io_creation_date;

    // Updated Date
    private Date io_updated_date;

    // Latest Request Date
    private Date io_latest_request_date;

    /**
     *
     * Method: isStatus
     *
     * Description: Check to see if the status on the object is the one requested.
     *
     * @param vs_status
     * @return true if the object has the given status
     */
    public boolean isStatus(String vs_status)
    {
        // equals is called on the argument, so a null is_status just gives false while a null
        // vs_status throws NullPointerException.
        return vs_status.equals(is_status);
    }

    /**
     *
     * Method: getJSON
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getJSON() throws JSONException
    {
        JSONObject o_json = new JSONObject();

        // A new formatter per call, because SimpleDateFormat keeps mutable state and is not safe
        // to share across threads; HH is the 24-hour clock, so no AM/PM marker is written or
        // needed on parse.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        // in_update_id is a primitive int, so this key is always written, as 0 when setUpdateID
        // was never called.
        o_json.put("bank_card_update_id", getUpdateID());
        // In org.json, put with a null value removes the key, so any of these strings left null is
        // missing from the output rather than written as null.
        o_json.put("bank_card_update_original_number", getOriginalNumber());
        o_json.put("bank_card_update_original_token", getOriginalToken());
        o_json.put("bank_card_update_original_expiration_month", getOriginalExpirationMonth());
        o_json.put("bank_card_update_original_expiration_year", getOriginalExpirationYear());
        o_json.put("bank_card_update_updated_number", is_updated_number);
        o_json.put("bank_card_update_updated_expiration_month", getUpdatedExpirationMonth());
        o_json.put("bank_card_update_updated_expiration_year", getUpdatedExpirationYear());

        // Set Creation Date
        if (getCreationDate() != null)
        {
            // Formatted in the JVM's default time zone, month first: 2:05:09 PM on the 5th of
            // March becomes 03/05, then the year, then 14:05:09.
            o_json.put("bank_card_update_creation_date", o_sdf.format(getCreationDate()));
        }

        // Lastest Request Date
        if (getLatestRequestDate() != null)
        {
            o_json.put("bank_card_update_latest_request_date", o_sdf.format(getLatestRequestDate()));
        }

        // Updated Date
        if (getUpdatedDate() != null)
        {
            // All three dates use the same slash-containing pattern, which is what buildFromJSON
            // looks for to choose string parsing over milliseconds.
            o_json.put("bank_card_update_updated_date", o_sdf.format(getUpdatedDate()));
        }

        // Add Status
        if (getStatus() != null)
        {
            // The status is written here as a plain string. buildFromJSON reads it back as well as
            // the nested object that holds bank_card_update_status_name.
            o_json.put("bank_card_update_status", getStatus());
        }

        return o_json;
    }

    /**
     *
     * Method: buildFromJSON
     *
     * Description: Build object from JSON representation
     *
     * @param vo_json JSON
     * @return BankCardUpdate
     */
    public static BankCardUpdate buildFromJSON(JSONObject vo_json)
    {
        // Keys that are absent leave their defaults: null for strings, dates and status, 0 for the
        // update id.
        BankCardUpdate o_bank_card_update = new BankCardUpdate();

        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        if (vo_json.has("bank_card_update_id"))
        {
            // getInt throws JSONException when the value cannot be read as an int, which aborts
            // the whole build.
            o_bank_card_update.setUpdateID(vo_json.getInt("bank_card_update_id"));
        }

        if (vo_json.has("bank_card_update_original_number"))
        {
            o_bank_card_update.setOriginalNumber(vo_json.getString("bank_card_update_original_number"));
        }

        if (vo_json.has("bank_card_update_original_token"))
        {
            o_bank_card_update.setOriginalToken(vo_json.getString("bank_card_update_original_token"));
        }

        if (vo_json.has("bank_card_update_original_expiration_month"))
        {
            o_bank_card_update.setOriginalExpirationMonth(vo_json.getString("bank_card_update_original_expiration_month"));
        }

        if (vo_json.has("bank_card_update_original_expiration_year"))
        {
            o_bank_card_update.setOriginalExpirationYear(vo_json.getString("bank_card_update_original_expiration_year"));
        }

        if (vo_json.has("bank_card_update_updated_number"))
        {
            o_bank_card_update.setUpdatedNumber(vo_json.getString("bank_card_update_updated_number"));
        }

        if (vo_json.has("bank_card_update_updated_expiration_month"))
        {
            o_bank_card_update.setUpdatedExpirationMonth(vo_json.getString("bank_card_update_updated_expiration_month"));
        }

        if (vo_json.has("bank_card_update_updated_expiration_year"))
        {
            o_bank_card_update.setUpdatedExpirationYear(vo_json.getString("bank_card_update_updated_expiration_year"));
        }

        if (vo_json.has("bank_card_update_creation_date"))
        {
            // Date Container
            Date o_creation_date = null;

            // Formatted date string, otherwise milliseconds
            if (vo_json.get("bank_card_update_creation_date").toString().contains("/"))
            {
                try
                {
                    o_creation_date = o_sdf.parse(vo_json.get("bank_card_update_creation_date").toString());
                }
                catch (ParseException ve_e)
                {
                    // On a ParseException o_creation_date stays null, so null is stored below and
                    // the build continues instead of failing.
                    ve_e.getMessage();
                }
            }
            else
            {
                // getLong throws JSONException if the value has no slash and also cannot be read
                // as a long.
                o_creation_date = new Date(vo_json.getLong("bank_card_update_creation_date"));
            }

            // Runs even when parsing failed, so the key's presence can still leave the date null.
            o_bank_card_update.setCreationDate(o_creation_date);
        }

        if (vo_json.has("bank_card_update_updated_date"))
        {
            Date o_updated_date = null;

            // Formatted date string, otherwise milliseconds
            if (vo_json.get("bank_card_update_updated_date").toString().contains("/"))
            {
                try
                {
                    // Same rules as the creation date: a slash means the MM/dd/yyyy HH:mm:ss
                    // pattern, and a parse failure leaves null.
                    o_updated_date = o_sdf.parse(vo_json.get("bank_card_update_updated_date").toString());
                }
                catch (ParseException ve_e)
                {
                    ve_e.getMessage();
                }
            }
            else
            {
                // Without a slash the value is taken as epoch milliseconds.
                o_updated_date = new Date(vo_json.getLong("bank_card_update_updated_date"));
            }

            o_bank_card_update.setUpdatedDate(o_updated_date);
        }

        if (vo_json.has("bank_card_update_latest_request_date"))
        {
            Date o_latest_request_date = null;

            // Formatted date string, otherwise milliseconds
            if (vo_json.get("bank_card_update_latest_request_date").toString().contains("/"))
            {
                try
                {
                    // Parsed with the same formatter instance; it is used sequentially within this
                    // one call only.
                    o_latest_request_date = o_sdf.parse(vo_json.get("bank_card_update_latest_request_date").toString());
                }
                catch (ParseException ve_e)
                {
                    ve_e.getMessage();
                }
            }
            else
            {
                o_latest_request_date = new Date(vo_json.getLong("bank_card_update_latest_request_date"));
            }

            // A malformed formatted string reaches here as null, replacing nothing since the
            // object is new.
            o_bank_card_update.setLatestRequestDate(o_latest_request_date);
        }

        // Status is read as a plain string, as getJSON writes it, or as an object holding the
        // status name
        if (vo_json.opt("bank_card_update_status") instanceof String)
        {
            // opt returns null for a missing key, so this test fails and has() below also fails,
            // leaving the status null.
            o_bank_card_update.setStatus(vo_json.getString("bank_card_update_status"));
        }
        else if (vo_json.has("bank_card_update_status"))
        {
            // If bank_card_update_status_name is missing from the object, the status stays null.
            if (vo_json.getJSONObject("bank_card_update_status").has("bank_card_update_status_name"))
            {
                // getJSONObject throws JSONException when the status is neither a string nor an
                // object, for example a number such as 3.
                o_bank_card_update.setStatus(vo_json.getJSONObject("bank_card_update_status").getString("bank_card_update_status_name"));
            }
        }

        // getJSON writes the status back as a plain string, so a status read from the object form
        // comes out flattened.
        return o_bank_card_update;
    }

    /**
     *
     * Method: getUpdateID
     *
     * Description: Unique identifier of the Bankcard Update
     *
     * @return int Identifier
     */
    public int getUpdateID()
    {
        // Returns 0 when the JSON had no bank_card_update_id and nothing set it.
        return in_update_id;
    }

    /**
     *
     * Method: setUpdateID
     *
     * Description: Unique identifier of the Bankcard Update
     *
     * @param vn_update_id
     */
    public void setUpdateID(int vn_update_id)
    {
        in_update_id = vn_update_id;
    }

    public String getOriginalNumber()
    {
        return is_original_number;
    }

    public void setOriginalNumber(String vs_original_number)
    {
        is_original_number = vs_original_number;
    }

    public String getOriginalExpirationMonth()
    {
        return is_original_expiration_month;
    }

    public void setOriginalExpirationMonth(String vs_original_expiration_month)
    {
        is_original_expiration_month = vs_original_expiration_month;
    }

    public String getOriginalExpirationYear()
    {
        return is_original_expiration_year;
    }

    public void setOriginalExpirationYear(String vs_original_expiration_year)
    {
        is_original_expiration_year = vs_original_expiration_year;
    }

    public String getUpdatedNumber()
    {
        return is_updated_number;
    }

    public void setUpdatedNumber(String vs_updated_number)
    {
        is_updated_number = vs_updated_number;
    }

    public String getUpdatedExpirationMonth()
    {
        return is_updated_expiration_month;
    }

    public void setUpdatedExpirationMonth(String vs_updated_expiration_month)
    {
        is_updated_expiration_month = vs_updated_expiration_month;
    }

    public String getUpdatedExpirationYear()
    {
        return is_updated_expiration_year;
    }

    public void setUpdatedExpirationYear(String vs_updated_expiration_year)
    {
        is_updated_expiration_year = vs_updated_expiration_year;
    }

    public Date getCreationDate()
    {
        return io_creation_date;
    }

    public void setCreationDate(Date vo_creation_date)
    {
        io_creation_date = vo_creation_date;
    }

    public Date getUpdatedDate()
    {
        return io_updated_date;
    }

    public void setUpdatedDate(Date vo_updated_date)
    {
        io_updated_date = vo_updated_date;
    }

    public Date getLatestRequestDate()
    {
        return io_latest_request_date;
    }

    public void setLatestRequestDate(Date vo_latest_request_date)
    {
        io_latest_request_date = vo_latest_request_date;
    }

    public String getStatus()
    {
        return is_status;
    }

    public void setStatus(String vs_status)
    {
        is_status = vs_status;
    }

    /**
     * Only the original side carries a token; there is no updated token field for getJSON to
     * write.
     */
    public String getOriginalToken()
    {
        return is_original_token;
    }

    public void setOriginalToken(String vs_original_token)
    {
        is_original_token = vs_original_token;
    }
}
