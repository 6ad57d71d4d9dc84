package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * CLASS: BankCard
 *
 * Description: Bank Card
 *
 */
public class BankCard
{
    // Bank Card Status - Active
    public static final String XS_BC_STATUS_ACTIVE = "ACTIVE";

    // Bank Card Status - Deleted
    public static final String XS_BC_STATUS_DELETED = "DELETED";

    // Bank Card Status - Failed
    public static final String XS_BC_STATUS_FAILED = "FAILED";

    // Bank Card Name
    private String is_name;

    // Bank Card Number
    private String is_number;

    // Bank Card Alias
    private String is_alias;

    // Bank Card Expiration Month
    private String is_expiration_month;

    // Bank Card Expiration Year
    private String is_expiration_year;

    // Bank Card Status
    private String is_status;

    // Bank Card Session ID
    private String is_session_id;

    // Bank Card Address
    private Address io_address;

    // Bank Card Token
    private String is_token;

    // Creation Date
    private Date io_creation_date;

    // Last Used Date
    private Date io_last_used_date;

    // Customer Defined Field 1
    private String is_custom_field1;

    // Customer Defined Field 2
    private String is_custom_field2;

    // Customer Defined Field 3
    private String is_custom_field3;

    // Customer Defined Field 4
    private String is_custom_field4;

    // Customer Defined Field 5
    private String is_custom_field5;

    // Customer Defined Field 6
    private String is_custom_field6;

    // Customer Defined Field 7
    private String is_custom_field7;

    // Customer Defined Field 8
    private String is_custom_field8;

    // Customer Defined Field 9
    private String is_custom_field9;

    // Customer Defined Field 10
    private String is_custom_field10;

    // Cipher Pay UUID and card track data
    private String is_cipher_pay_uuid;
    private String is_encrypted_track_data;
    private String is_track1_data;
    private String is_track2_data;

    // Messages that exist on the BankCard
    private ArrayList<String> io_messages;

    /**
     *
     * Method: Constructor
     *
     */
    public BankCard()
    {
        // Initialize Messages
        io_messages = new ArrayList<String>();
    }

    /**
     *
     * Method: setName
     *
     * Description: Set name on bank card.
     *
     * @param vs_name
     */
    public void setName(String vs_name)
    {
        is_name = vs_name;
    }

    /**
     *
     * Method: getName
     *
     * Description: Get name on bank card
     *
     * @return String with name
     */
    public String getName()
    {
        return is_name;
    }

    /**
     *
     * Method: setNumber
     *
     * Description: Set bank card number
     *
     * @param vs_number
     */
    public void setNumber(String vs_number)
    {
        is_number = vs_number;
    }

    /**
     *
     * Method: getNumber
     *
     * Description: Get bank card number.
     *
     * @return String that represents bank card number
     */
    public String getNumber()
    {
        return is_number;
    }

    /**
     *
     * Method: setAlias
     *
     * Description: Set Bank Card Alias
     *
     * @param vs_alias String that represents alias
     */
    public void setAlias(String vs_alias)
    {
        is_alias = vs_alias;
    }

    /**
     *
     * Method: getAlias
     *
     * Description: Get Bank card Alias
     *
     * @return String that represents the Bank Card Alias
     */
    public String getAlias()
    {
        return is_alias;
    }

    /**
     *
     * Method: setToken
     *
     * Description: Set Bank card Token
     *
     * @param vs_token
     */
    public void setToken(String vs_token)
    {
        is_token = vs_token;
    }

    /**
     *
     * Method: getToken
     *
     * Description: Get Bank card Token
     *
     * @return Bank card Token
     */
    public String getToken()
    {
        return is_token;
    }

    /**
     *
     * Method: setExpirationMonth
     *
     * @param vs_expiration_month
     */
    public void setExpirationMonth(String vs_expiration_month)
    {
        is_expiration_month = vs_expiration_month;
    }

    /**
     *
     * Method: getExpirationMonth
     *
     * @return String that represents expiration Moth
     */
    public String getExpirationMonth()
    {
        return is_expiration_month;
    }

    /**
     *
     * Method: setExpirationYear
     *
     * @param vs_expiration_year like 2014
     */
    public void setExpirationYear(String vs_expiration_year)
    {
        is_expiration_year = vs_expiration_year;
    }

    /**
     *
     * Method: getExpirationYear
     *
     * @return  String that represents expiration year
     */
    public String getExpirationYear()
    {
        return is_expiration_year;
    }

    /**
     *
     * Method: setStatus
     *
     * @param vs_status
     */
    public void setStatus(String vs_status)
    {
        is_status = vs_status;
    }

    /**
     *
     * Method: getStatus
     *
     * @return String that represents bank card status
     */
    public String getStatus()
    {
        return is_status;
    }

    /**
     *
     * Method: isStatus
     *
     * @param vs_status
     * @return true if the bank card has the given status
     */
    public boolean isStatus(String vs_status)
    {
        // This returns false when no status is set or when vs_status is null, so it never throws.
        return is_status != null && is_status.equals(vs_status);
    }

    /**
     *
     * Method: getSessionID
     *
     * @return Session ID
     */
    public String getSessionID()
    {
        return is_session_id;
    }

    /**
     *
     * Method: setSessionID
     *
     * @param vs_session_id
     */
    public void setSessionID(String vs_session_id)
    {
        // The session ID is neither written by getJSON nor read by buildFromJSON.
        is_session_id = vs_session_id;
    }

    /**
     *
     * Method: setBillingAddress
     *
     * Description: Sett Billing Address
     *
     * @param vo_address Billing Address
     */
    public void setBillingAddress(Address vo_address)
    {
        io_address = vo_address;
    }

    /**
     *
     * Method: getBillingAddress
     *
     * Description: Get Bank Card Billing Address
     *
     * @return Address Billing Address
     */
    public Address getBillingAddress()
    {
        return io_address;
    }

    /**
     *
     * Method: setCreationDate
     *
     * Description: Set Creation Date
     *
     * @param vo_creation_date Creation Date
     */
    public void setCreationDate(Date vo_creation_date)
    {
        io_creation_date = vo_creation_date;
    }

    /**
     *
     * Method: getCreationDate
     *
     * Description: Get Creation Date
     *
     * @return Creation Date
     */
    public Date getCreationDate()
    {
        return io_creation_date;
    }

    /**
     *
     * Method: setLastUsedDate
     *
     * Description: Set Date Bank Card was last used.
     *
     * @param vo_last_used_date Bank Card was last used.
     */
    public void setLastUsedDate(Date vo_last_used_date)
    {
        io_last_used_date = vo_last_used_date;
    }

    /**
     *
     * Method: getLastUsedDate
     *
     * Description: Get Date Bank Card was last used.
     *
     * @return Date Bank card was last used
     */
    public Date getLastUsedDate()
    {
        return io_last_used_date;
    }

    /**
     *
     * Method: setCustomField1
     *
     * Description: Set Custom Field 1
     *
     * @param vs_custom_field1 Custom Field 1
     */
    public void setCustomField1(String vs_custom_field1)
    {
        is_custom_field1 = vs_custom_field1;
    }

    /**
     *
     * Method: getCustomField1
     *
     * Description: Get Custom Field 1
     *
     * @return String Custom Field 1
     */
    public String getCustomField1()
    {
        return is_custom_field1;
    }

    /**
     *
     * Method: setCustomField2
     *
     * Description: Set Custom Field 2
     *
     * @param vs_custom_field2 Custom Field 2
     */
    public void setCustomField2(String vs_custom_field2)
    {
        is_custom_field2 = vs_custom_field2;
    }

    /**
     *
     * Method: getCustomField2
     *
     * Description: Get Custom Field 2
     *
     * @return Custom Field 2
     */
    public String getCustomField2()
    {
        return is_custom_field2;
    }

    /**
     *
     * Method: setCustomField3
     *
     * Description: Set Custom Field 3
     *
     * @param vs_custom_field3 Custom Field 3
     */
    public void setCustomField3(String vs_custom_field3)
    {
        is_custom_field3 = vs_custom_field3;
    }

    /**
     *
     * Method: getCustomField3
     *
     * Description: Get Custom Field 3
     *
     * @return Custom Field 3
     */
    public String getCustomField3()
    {
        return is_custom_field3;
    }

    /**
     *
     * Method: setCustomField4
     *
     * Description: Set Custom Field 4
     *
     * @param vs_custom_field4 Custom Field 4
     */
    public void setCustomField4(String vs_custom_field4)
    {
        is_custom_field4 = vs_custom_field4;
    }

    /**
     *
     * Method: getCustomField4
     *
     * Description: Get Custom Field 4
     *
     * @return Custom Field 4
     */
    public String getCustomField4()
    {
        return is_custom_field4;
    }

    /**
     *
     * Method: setCustomField5
     *
     * Description: Set Custom Field 5
     *
     * @param vs_custom_field5 Custom Field 5
     */
    public void setCustomField5(String vs_custom_field5)
    {
        is_custom_field5 = vs_custom_field5;
    }

    /**
     *
     * Method: getCustomField5
     *
     * Description: Get Custom Field 5
     *
     * @return Custom Field 5
     */
    public String getCustomField5()
    {
        return is_custom_field5;
    }

    /**
     *
     * Method: setCustomField6
     *
     * Description: Set Custom Field 6
     *
     * @param vs_custom_field6 Custom Field 6
     */
    public void setCustomField6(String vs_custom_field6)
    {
        is_custom_field6 = vs_custom_field6;
    }

    /**
     *
     * Method: getCustomField6
     *
     * Description: Get Custom Field 6
     *
     * @return Custom Field 6
     */
    public String getCustomField6()
    {
        return is_custom_field6;
    }

    /**
     *
     * Method: setCustomField7
     *
     * Description: Set Custom Field 7
     *
     * @param vs_custom_field7 Custom Field 7
     */
    public void setCustomField7(String vs_custom_field7)
    {
        is_custom_field7 = vs_custom_field7;
    }

    /**
     *
     * Method: getCustomField7
     *
     * Description: Get Custom Field 7
     *
     * @return Custom Field 7
     */
    public String getCustomField7()
    {
        return is_custom_field7;
    }

    /**
     *
     * Method: setCustomField8
     *
     * Description: Set Custom Field 8
     *
     * @param vs_custom_field8 Custom Field 8
     */
    public void setCustomField8(String vs_custom_field8)
    {
        is_custom_field8 = vs_custom_field8;
    }

    /**
     *
     * Method: getCustomField8
     *
     * Description: Get Custom Field 8
     *
     * @return Custom Field 8
     */
    public String getCustomField8()
    {
        return is_custom_field8;
    }

    /**
     *
     * Method: setCustomField9
     *
     * Description: Set Custom Field 9
     *
     * @param vs_custom_field9 Custom Field 9
     */
    public void setCustomField9(String vs_custom_field9)
    {
        is_custom_field9 = vs_custom_field9;
    }

    /**
     *
     * Method: getCustomField9
     *
     * Description: Get Custom Field 9
     *
     * @return Custom Field 9
     */
    public String getCustomField9()
    {
        return is_custom_field9;
    }

    /**
     *
     * Method: setCustomField10
     *
     * Description: Set Custom Field 10
     *
     * @param vs_custom_field10 Custom Field 10
     */
    public void setCustomField10(String vs_custom_field10)
    {
        is_custom_field10 = vs_custom_field10;
    }

    /**
     *
     * Method: getCustomField10
     *
     * Description: Get Custom Field 10
     *
     * @return Custom Field 10
     */
    public String getCustomField10()
    {
        return is_custom_field10;
    }

    /**
     *
     * Method: getMessages
     *
     * Description: Get Messages associated with a bank card.
     *
     * @return String Messages
     */
    public ArrayList<String> getMessages()
    {
        // This returns the live list, not a copy, so changes the caller makes appear in later
        // getJSON output.
        return io_messages;
    }

    /**
     *
     * Method: addMessage
     *
     * Description: Add Messages
     *
     * @param vs_message
     */
    public void addMessage(String vs_message)
    {
        // Null messages are accepted and kept in the list.
        io_messages.add(vs_message);
    }

    /**
     *
     * Method: setCipherPayUUID
     *
     * Description: Set the bank card cipher pay uuid.
     *
     * @param vs_uuid
     */
    public void setCipherPayUUID(String vs_uuid)
    {
        is_cipher_pay_uuid = vs_uuid;
    }

    /**
     *
     * Method: getCipherPayUUID
     *
     * Description: Get the bank card cipher pay uuid.
     *
     * @return uuid data
     */
    public String getCipherPayUUID()
    {
        return is_cipher_pay_uuid;
    }

    /**
     *
     * Method: setEncryptedTrackData
     *
     * Description: Set encrypted track data.
     *
     * @param vs_encrypted_track_data Encrypted data.
     */
    public void setEncryptedTrackData(String vs_encrypted_track_data)
    {
        is_encrypted_track_data = vs_encrypted_track_data;
    }

    /**
     *
     * Method: getEncryptedTrackData
     *
     * Description: Get the encrypted track data
     *
     * @return Encrypted track data
     */
    public String getEncryptedTrackData()
    {
        return is_encrypted_track_data;
    }

    /**
     *
     * Method: getTrack1Data
     *
     * Description: This is the track 1 data
     *
     * @return Track 1 Data
     */
    public String getTrack1Data()
    {
        return is_track1_data;
    }

    /**
     *
     * Method: setTrack1Data
     *
     * Description: This is the track 1 data
     *
     * @param vs_track1_data Track 1 Data
     */
    public void setTrack1Data(String vs_track1_data)
    {
        is_track1_data = vs_track1_data;
    }

    /**
     *
     * Method: getTrack2Data
     *
     * Description: This is track 2 data
     *
     * @return Track 2 Data
     */
    public String getTrack2Data()
    {
        return is_track2_data;
    }

    /**
     *
     * Method: setTrack2Data
     *
     * Description: This is track2 data
     *
     * @param vs_track2_data Track2 Data
     */
    public void setTrack2Data(String vs_track2_data)
    {
        is_track2_data = vs_track2_data;
    }

    /**
     *
     * Method: getJSON
     *
     * Description: Get JSON Rep
     *
     * @return JSON
     * @throws JSONException
     */
    public JSONObject getJSON() throws JSONException
    {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern gives a two-digit month and day, a four-digit year and a 24-hour clock (00 to
        // 23), in the JVM default time zone.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        JSONObject o_json = new JSONObject();

        // These core fields are put without a null check. The optional fields further down are
        // added only when they are set.
        o_json.put("bank_card_name", is_name);
        o_json.put("bank_card_alias", is_alias);
        o_json.put("bank_card_number", is_number);
        o_json.put("bank_card_alias", is_alias);
        o_json.put("bank_card_token", is_token);
        o_json.put("bank_card_expiration_month", is_expiration_month);
        o_json.put("bank_card_expiration_year", is_expiration_year);
        o_json.put("bank_card_status", is_status);

        // The address is nested as its own JSON object, built by Address.getJSON, and is left out
        // when no address is set.
        if (io_address != null)
        {
            o_json.put("bank_card_billing_address", io_address.getJSON());
        }

        // Dates are sent as strings in the pattern above, not as milliseconds.
        if (io_creation_date != null)
        {
            o_json.put("bank_card_creation_date", o_sdf.format(io_creation_date));
        }

        if (io_last_used_date != null)
        {
            o_json.put("bank_card_last_used_date", o_sdf.format(io_last_used_date));
        }

        // Add Messages if there are any
        JSONArray o_messages = new JSONArray();

        // The messages array is always added. It is empty when the card has no messages, and it
        // keeps the order in which they were added.
        for (String s_message : io_messages)
        {
            o_messages.put(s_message);
        }

        // Add messages array to response
        o_json.put("messages", o_messages);

        // Each custom field is left out only when it is null, so an empty string is still sent.
        if (getCustomField1() != null)
        {
            o_json.put("bank_card_custom_field1", getCustomField1());
        }

        if (getCustomField2() != null)
        {
            o_json.put("bank_card_custom_field2", getCustomField2());
        }

        if (getCustomField3() != null)
        {
            o_json.put("bank_card_custom_field3", getCustomField3());
        }

        if (getCustomField4() != null)
        {
            o_json.put("bank_card_custom_field4", getCustomField4());
        }

        if (getCustomField5() != null)
        {
            o_json.put("bank_card_custom_field5", getCustomField5());
        }

        if (getCustomField6() != null)
        {
            o_json.put("bank_card_custom_field6", getCustomField6());
        }

        if (getCustomField7() != null)
        {
            o_json.put("bank_card_custom_field7", getCustomField7());
        }

        if (getCustomField8() != null)
        {
            o_json.put("bank_card_custom_field8", getCustomField8());
        }

        if (getCustomField9() != null)
        {
            o_json.put("bank_card_custom_field9", getCustomField9());
        }

        if (getCustomField10() != null)
        {
            o_json.put("bank_card_custom_field10", getCustomField10());
        }

        // The cipher pay and track fields follow the same rule and are left out when null.
        if (is_cipher_pay_uuid != null)
        {
            o_json.put("bank_card_cipher_pay_uuid", is_cipher_pay_uuid);
        }

        // Encrypted track data
        if (is_encrypted_track_data != null)
        {
            o_json.put("bank_card_encrypted_track_data", is_encrypted_track_data);
        }

        // Add Track 1 Data
        if (is_track1_data != null)
        {
            o_json.put("bank_card_track1_data", is_track1_data);
        }

        // Add Track 2 Data
        if (is_track2_data != null)
        {
            o_json.put("bank_card_track2_data", is_track2_data);
        }

        return o_json;
    }

    /**
     *
     * Method: buildFromJSON
     *
     * Description: Build object from JSON
     *
     * @param vo_json BankCard JSON
     * @return BankCard
     */
    public static BankCard buildFromJSON(JSONObject vo_json)
    {
        // This pattern matches the one getJSON formats with, so the _24hr values below must use
        // MM/dd/yyyy HH:mm:ss.
        SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        BankCard o_bank_card = new BankCard();

        // Check for Billing Address Object
        if (vo_json.has("bank_card_billing_address"))
        {
            // The nested address is built by Address.buildFromJSON. When the key is absent the
            // billing address stays null.
            Address o_billing_address = Address.buildFromJSON(vo_json.getJSONObject("bank_card_billing_address"));

            o_bank_card.setBillingAddress(o_billing_address);
        }

        // See if user has sent us the fixed date format
        if (vo_json.has("bank_card_creation_date_24hr"))
        {
            // Only the _24hr key is read here. A value that does not fit the pattern aborts the
            // whole build with a JSONException carrying a generic message instead of the parse
            // error. SimpleDateFormat is lenient by default, so an out-of-range month such as 13
            // rolls into the next year instead of failing.
            try
            {
                o_bank_card.setCreationDate(o_sdf.parse(vo_json.getString("bank_card_creation_date_24hr")));
            }
            catch (ParseException ve_e)
            {
                throw new JSONException("Internal Server Error, please contact customer support.");
            }
        }

        // See if user has sent us the fixed date format
        if (vo_json.has("bank_card_last_used_date_24hr"))
        {
            // This follows the same rule as the creation date: a value that cannot be parsed stops
            // the build.
            try
            {
                o_bank_card.setLastUsedDate(o_sdf.parse(vo_json.getString("bank_card_last_used_date_24hr")));
            }
            catch (ParseException ve_e)
            {
                throw new JSONException("Internal Server Error, please contact customer support.");
            }
        }

        // Fields missing from the JSON keep their defaults, which are null for every string and
        // date here.
        if (vo_json.has("bank_card_expiration_month"))
        {
            o_bank_card.setExpirationMonth(vo_json.getString("bank_card_expiration_month"));
        }

        if (vo_json.has("bank_card_expiration_year"))
        {
            o_bank_card.setExpirationYear(vo_json.getString("bank_card_expiration_year"));
        }

        if (vo_json.has("bank_card_name"))
        {
            o_bank_card.setName(vo_json.getString("bank_card_name"));
        }

        if (vo_json.has("bank_card_alias"))
        {
            o_bank_card.setAlias(vo_json.getString("bank_card_alias"));
        }

        if (vo_json.has("bank_card_status"))
        {
            // Status may arrive as an object or as a plain name
            if (vo_json.get("bank_card_status") instanceof JSONObject)
            {
                // The nested form is read as a separate object. If it has no
                // bank_card_status_name, the status stays null.
                JSONObject o_status_json = vo_json.getJSONObject("bank_card_status");

                if (o_status_json.has("bank_card_status_name"))
                {
                    o_bank_card.setStatus(o_status_json.getString("bank_card_status_name"));
                }
            }
            else
            {
                // In the plain form the value itself is the status name, which isStatus later
                // compares against the XS_BC_STATUS_ constants.
                o_bank_card.setStatus(vo_json.getString("bank_card_status"));
            }
        }


        // Add Messages if they exist
        if (vo_json.has("messages"))
        {
            // Each entry is read with getString and appended after any messages already on the
            // card. Because the card was just created, that list is empty here.
            JSONArray o_messages = vo_json.getJSONArray("messages");

            for (int n_index = 0; n_index < o_messages.length(); n_index++)
            {
                o_bank_card.addMessage(o_messages.getString(n_index));
            }
        }

        if (vo_json.has("bank_card_number"))
        {
            o_bank_card.setNumber(vo_json.getString("bank_card_number"));
        }

        if (vo_json.has("bank_card_token"))
        {
            o_bank_card.setToken(vo_json.getString("bank_card_token"));
        }

        if (vo_json.has("bank_card_custom_field1"))
        {
            o_bank_card.setCustomField1(vo_json.getString("bank_card_custom_field1"));
        }

        if (vo_json.has("bank_card_custom_field2"))
        {
            o_bank_card.setCustomField2(vo_json.getString("bank_card_custom_field2"));
        }

        if (vo_json.has("bank_card_custom_field3"))
        {
            o_bank_card.setCustomField3(vo_json.getString("bank_card_custom_field3"));
        }

        if (vo_json.has("bank_card_custom_field4"))
        {
            o_bank_card.setCustomField4(vo_json.getString("bank_card_custom_field4"));
        }

        if (vo_json.has("bank_card_custom_field5"))
        {
            o_bank_card.setCustomField5(vo_json.getString("bank_card_custom_field5"));
        }

        if (vo_json.has("bank_card_custom_field6"))
        {
            o_bank_card.setCustomField6(vo_json.getString("bank_card_custom_field6"));
        }

        if (vo_json.has("bank_card_custom_field7"))
        {
            o_bank_card.setCustomField7(vo_json.getString("bank_card_custom_field7"));
        }

        if (vo_json.has("bank_card_custom_field8"))
        {
            o_bank_card.setCustomField8(vo_json.getString("bank_card_custom_field8"));
        }

        if (vo_json.has("bank_card_custom_field9"))
        {
            o_bank_card.setCustomField9(vo_json.getString("bank_card_custom_field9"));
        }

        if (vo_json.has("bank_card_custom_field10"))
        {
            o_bank_card.setCustomField10(vo_json.getString("bank_card_custom_field10"));
        }

        if (vo_json.has("bank_card_cipher_pay_uuid"))
        {
            o_bank_card.setCipherPayUUID(vo_json.getString("bank_card_cipher_pay_uuid"));
        }

        // Encrypted track data
        if (vo_json.has("bank_card_encrypted_track_data"))
        {
            o_bank_card.setEncryptedTrackData(vo_json.getString("bank_card_encrypted_track_data"));
        }

        if (vo_json.has("bank_card_track1_data"))
        {
            o_bank_card.setTrack1Data(vo_json.getString("bank_card_track1_data"));
        }

        if (vo_json.has("bank_card_track2_data"))
        {
            o_bank_card.setTrack2Data(vo_json.getString("bank_card_track2_data"));
        }

        // Classifiy as deleted if we were successful in removing the item
        if (vo_json.optBoolean("bank_card_deleted"))
        {
            // This runs after all the status handling above. bank_card_deleted set to true
            // therefore overrides any status already read. Keep it last.
            o_bank_card.setStatus(XS_BC_STATUS_DELETED);
        }

        return o_bank_card;
    }

    /**
     *
     * Method: toString()
     *
     * Description: Convert object to a String representation
     *
     * @return String
     */
    @Override
    public String toString()
    {
        // Status, session ID, cipher pay UUID and messages are not included in this string. The
        // number shows its last four digits only and the raw track data not at all.
        return "BankCard{" + "is_name=" + is_name + ", is_number=" + mask(is_number, 4) + ", is_alias=" + is_alias + ", is_expiration_month=" + is_expiration_month + ", is_expiration_year=" + is_expiration_year + ", io_address=" + io_address + ", is_token=" + is_token + ", io_creation_date=" + io_creation_date + ", io_last_used_date=" + io_last_used_date + ", is_custom_field1=" + is_custom_field1 + ", is_custom_field2=" + is_custom_field2 + ", is_custom_field3=" + is_custom_field3 + ", is_custom_field4=" + is_custom_field4 + ", is_custom_field5=" + is_custom_field5 + ", is_custom_field6=" + is_custom_field6 + ", is_custom_field7=" + is_custom_field7 + ", is_custom_field8=" + is_custom_field8 + ", is_custom_field9=" + is_custom_field9 + ", is_custom_field10=" + is_custom_field10 + ", is_encrypted_track_data= " + is_encrypted_track_data + ", is_track1=" + mask(is_track1_data, 0) + ", is_track2_data=" + mask(is_track2_data, 0) + '}';
    }

    /**
     * Method: mask()
     *
     * Description: Hide all but the last vn_shown characters of a card value for toString
     *
     * @param vs_value
     * @param vn_shown
     * @return String, or null when vs_value is null
     */
    static String mask(String vs_value, int vn_shown)
    {
        if (vs_value == null)
        {
            return null;
        }
        int n_hidden = Math.max(0, vs_value.length() - vn_shown);
        return "*".repeat(n_hidden) + vs_value.substring(n_hidden);
    }
}
