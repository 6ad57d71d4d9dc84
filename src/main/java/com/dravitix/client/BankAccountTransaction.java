/*
 * Holds one bank-account transaction as mutable fields and converts it to and from org.json
 * objects. buildFromJSON starts from an empty instance and copies in each key that is present,
 * through the setters. It accepts type, method, status and account type either as plain strings or
 * as nested objects that carry a name key. It parses dates with a fixed pattern and hands funding
 * instructions and the billing address to their own builders. getJSON goes the other way, with
 * getFundingInstructionsJSONArray and Address.getJSON producing the nested parts. The messages and
 * funding-instruction lists are created with the object, and their getters return the live lists.
 */
package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A plain mutable holder: no setter checks its argument against the constant sets below, so any
 * string, including null, can be stored and later written out by getJSON.
 */
public class BankAccountTransaction {

	/**
	 * Values meant for the type field; isType compares against them with exact, case-sensitive
	 * String.equals, so "credit" would not match XS_BAT_TYPE_CREDIT.
	 */
	public static final String XS_BAT_TYPE_CREDIT = "CREDIT";
	public static final String XS_BAT_TYPE_DEBIT = "DEBIT";
	public static final String XS_BAT_TYPE_REVERSAL = "REVERSAL";
	public static final String XS_BAT_TYPE_CANCEL = "CANCEL";

	/**
	 * Values meant for the status field; nothing in this class enforces an order of moves between
	 * them, and setStatus accepts any of them at any time.
	 */
	public static final String XS_BAT_STATUS_CREATED = "CREATED";
	public static final String XS_BAT_STATUS_INITIATED = "INITIATED";
	public static final String XS_BAT_STATUS_SETTLED = "SETTLED";
	public static final String XS_BAT_STATUS_RETURNED = "RETURNED";
	public static final String XS_BAT_STATUS_CANCELED = "CANCELED";
	public static final String XS_BAT_STATUS_FAILED = "FAILED";
	public static final String XS_BAT_STATUS_REJECTED = "REJECTED";
	public static final String XS_BAT_STATUS_BATCHED = "BATCHED";

	/**
	 * Values meant for the method field, compared by isMethod with the same exact matching as the
	 * type constants.
	 */
	public static final String XS_BAT_METHOD_CCD = "CCD";
	public static final String XS_BAT_METHOD_PPD = "PPD";
	public static final String XS_BAT_METHOD_TEL = "TEL";
	public static final String XS_BAT_METHOD_WEB = "WEB";
	public static final String XS_BAT_METHOD_POP = "POP";
	public static final String XS_BAT_METHOD_BOC = "BOC";
	public static final String XS_BAT_METHOD_ARC = "ARC";
	public static final String XS_BAT_METHOD_RCK = "RCK";

	/**
	 * Values meant for the account type field, compared by isAccountType.
	 */
	public static final String XS_BAT_ACCOUNT_TYPE_CHECKING = "CHECKING";
	public static final String XS_BAT_ACCOUNT_TYPE_SAVINGS = "SAVINGS";
	public static final String XS_BAT_ACCOUNT_TYPE_GENERAL_LEDGER = "GENERAL_LEDGER";
	public static final String XS_BAT_ACCOUNT_TYPE_LOAN = "LOAN";

	/**
	 * Stays 0 until set or read from JSON; getJSON treats 0 and negative values as no id and
	 * leaves the key out.
	 */
	private int in_bank_account_transaction_id;
	private String is_type;
	private String is_status;
	private String is_method;
	private String is_account_type;
	private String is_routing_number;
	private String is_account_number;
	private String is_account_name;
	private String is_return_code;
	private String is_trace;
	private String is_merchant_transaction_id; 
	private String is_bank_account_token;
	private String is_micr_data;
	private String is_encrypted_micr_data;
	private String is_session_id;
	/**
	 * Read with getDouble and written back unchanged, so it is 0.0 both when unset and when the
	 * JSON held zero.
	 */
	private double id_amount;
	/**
	 * Every date field may be null; getJSON skips a null date rather than formatting it.
	 */
	private Date io_creation_date;
	private Date io_effective_date;
	private Date io_settlement_date;
	private Date io_return_date;
	private Date io_funding_date;
	/**
	 * Defaults to false and is always written by getJSON, so an unset flag goes out as false.
	 */
	private boolean ib_recurring_indicator;
	private String is_check_number;
	private String is_individual_identification_number;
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
	 * Created with the object and therefore never null; addMessage appends, and duplicates are
	 * kept in arrival order.
	 */
	private ArrayList<String> io_messages = new ArrayList<String>();
	private Address io_billing_address;
	/**
	 * Defaults to 0, and unlike the transaction id it is written by getJSON even when 0.
	 */
	private int in_recurring_transaction_id;
	/**
	 * Never null; order of insertion is the order getFundingInstructionsJSONArray emits.
	 */
	private List<FundingInstruction> io_funding_instructions = new ArrayList<FundingInstruction>();
	/**
	 * The NOC date and code are independent: either can be set without the other, and each is
	 * written only when non-null.
	 */
	private Date io_noc_date;
	private String is_noc_code;
	/**
	 * 0 means no linked transaction; getJSON writes it only when it is greater than 0.
	 */
	private int in_bank_account_transaction_linked_id;

	/**
	 * Leaves every field at null, 0 or false except the two lists, which start empty.
	 */
	public BankAccountTransaction() {
		super();
	}
	
	/**
	 * Returns the internal list itself, so additions or removals by the caller change what getJSON
	 * later writes.
	 */
	public List<FundingInstruction> getFundingInstructions() {
		return io_funding_instructions;
	}	
	
	/**
	 * Appends without a null or duplicate check; a null element is stored as given and would throw
	 * a NullPointerException when getFundingInstructionsJSONArray calls getJSON on it.
	 */
	public void addFundingInstruction(FundingInstruction vo_funding_instruction) {
		io_funding_instructions.add(vo_funding_instruction);
	}
	
	public void setBankAccountTransactionId(int vn_ba_transaction_id) {
		in_bank_account_transaction_id = vn_ba_transaction_id;
	}
	
	public int getBankAccountTransactionId() {
		return in_bank_account_transaction_id;
	}
	
	public int getRecurringTransactionID() {
		return in_recurring_transaction_id;
	}
	
	public void setRecurringTransactionID(int vn_recurring_transaction_id) {
		in_recurring_transaction_id = vn_recurring_transaction_id;
	}
	
	public void setType(String vs_type) {
		is_type = vs_type;
	}
	
	public String getType() {
		return is_type;
	}
	
	/**
	 * The argument must not be null, since equals is called on it; when the stored type is null
	 * the result is false.
	 */
	public boolean isType(String vs_type) {
		return vs_type.equals(is_type);
	}
	
	public void setMethod(String vs_method) {
		is_method = vs_method;
	}
	
	public String getMethod() {
		return is_method;
	}
	
	/**
	 * Same rule as isType: a null argument throws, and a null stored method gives false.
	 */
	public boolean isMethod(String vs_method) {
		return vs_method.equals(is_method);
	}
	
	public void setRoutingNumber(String vs_routing_number) {
		is_routing_number = vs_routing_number;
	}
	
	public String getRoutingNumber() {
		return is_routing_number;
	}
	
	public void setAccountNumber(String vs_account_number) {
		is_account_number = vs_account_number;
	}
	
	public String getAccountNumber() {
		return is_account_number;
	}
	
	public void setMerchantTransactionID(String vs_merchant_transaction_id) {
		is_merchant_transaction_id = vs_merchant_transaction_id;
	}
	
	public String getMerchantTransactionID() {
		return is_merchant_transaction_id;
	}
	
	public void setCreationDate(Date vo_creation_date) {
		io_creation_date = vo_creation_date;
	}

	public Date getCreationDate() {
		return io_creation_date;
	}

	public void setEffectiveDate(Date vo_effective_date) {
		io_effective_date = vo_effective_date;
	}

	public Date getEffectiveDate() {
		return io_effective_date;
	}
	
	public void setSettlementDate(Date vo_settlement_date) {
		io_settlement_date = vo_settlement_date;
	}
	
	public Date getSettlementDate() {
		return io_settlement_date;
	}

	public void setFundingDate(Date vo_funding_date) {
		io_funding_date = vo_funding_date;
	}

	public Date getFundingDate() {
		return io_funding_date;
	}
	
	public void setAccountName(String vs_account_name) {
		is_account_name = vs_account_name;
	}
	
	public String getAccountName() {
		return is_account_name;
	}

	public void setStatus(String vs_status) {
		is_status = vs_status;
	}

	public String getStatus() {
		return is_status;
	}
	
	public String getToken() {
		return is_bank_account_token;
	}
	
	public void setToken(String vs_bank_account_token) {
		is_bank_account_token = vs_bank_account_token;
	}

	/**
	 * A null argument throws because equals is called on it; a null stored status simply yields
	 * false.
	 */
	public boolean isStatus(String vs_status) {
		return vs_status.equals(is_status);
	}

	public void setReturnCode(String vs_return_code) {
		is_return_code = vs_return_code;
	}

	public String getReturnCode() {
		return is_return_code;
	}

	public void setTrace(String vs_trace) {
		is_trace = vs_trace;
	}

	public String getTrace() {
		return is_trace;
	}

	public void setAmount(double vd_amount) {
		id_amount = vd_amount;
	}

	public double getAmount() {
		return id_amount;
	}
	
	public void setAccountType(String vs_account_type) {
		is_account_type = vs_account_type; 
	}
	
	public String getAccountType() {
		return is_account_type;
	}
	
	/**
	 * Guards the stored value instead of the argument, so a null stored type gives false, and a
	 * null argument with a non-null stored type also gives false.
	 */
	public boolean isAccountType(String vs_account_type) {
		return is_account_type != null && is_account_type.equals(vs_account_type);
	}
	
	public void setReturnDate(Date vo_return_date) {
		io_return_date = vo_return_date;
	}
	
	public Date getReturnDate() {
		return io_return_date;
	}
	
	public void setMICRData(String vs_micr_data) {
		is_micr_data = vs_micr_data; 
	}

	public String getMICRData() {
		return is_micr_data;
	}
	
	/**
	 * There is no matching getter; the value is read only by getJSON, which uses the field
	 * directly.
	 */
	public void setEncryptedMICRData(String vs_bank_account_transaction_encrypted_micr_data) {
		is_encrypted_micr_data = vs_bank_account_transaction_encrypted_micr_data;
	}
	
	/**
	 * The session id is neither read by buildFromJSON nor written by getJSON, so it exists only in
	 * memory.
	 */
	public String getSessionID() {
		return is_session_id;
	}
	
	public void setSessionID(String vs_session_id) {
		is_session_id = vs_session_id;
	}
	
	public void setCustomField1(String vs_custom_field1) {
		is_custom_field1 = vs_custom_field1;
	}
	
	public String getCustomField1() {
		return is_custom_field1;
	}
	
	public void setCustomField2(String vs_custom_field2) {
		is_custom_field2 = vs_custom_field2;
	}
	
	public String getCustomField2() {
		return is_custom_field2;
	}

	public void setCustomField3(String vs_custom_field3) {
		is_custom_field3 = vs_custom_field3;
	}
	
	public String getCustomField3() {
		return is_custom_field3;
	}

	public void setCustomField4(String vs_custom_field4) {
		is_custom_field4 = vs_custom_field4;
	}
	
	public String getCustomField4() {
		return is_custom_field4;
	}

	public void setCustomField5(String vs_custom_field5) {
		is_custom_field5 = vs_custom_field5;
	}
	
	public String getCustomField5() {
		return is_custom_field5;
	}

	public void setCustomField6(String vs_custom_field6) {
		is_custom_field6 = vs_custom_field6;
	}
	
	public String getCustomField6() {
		return is_custom_field6;
	}

	public void setCustomField7(String vs_custom_field7) {
		is_custom_field7 = vs_custom_field7;
	}
	
	public String getCustomField7() {
		return is_custom_field7;
	}

	public void setCustomField8(String vs_custom_field8) {
		is_custom_field8 = vs_custom_field8;
	}
	
	public String getCustomField8() {
		return is_custom_field8;
	}

	public void setCustomField9(String vs_custom_field9) {
		is_custom_field9 = vs_custom_field9;
	}

	public String getCustomField9() {
		return is_custom_field9;
	}

	public void setCustomField10(String vs_custom_field10) {
		is_custom_field10 = vs_custom_field10;
	}

	public String getCustomField10() {
		return is_custom_field10;
	}

	public void setRecurringIndicator(boolean vb_recurring_indicator) {
		ib_recurring_indicator = vb_recurring_indicator;
	}

	public boolean getRecurringIndicator() {
		return ib_recurring_indicator;
	}
	
	public String getCheckNumber() {
		return is_check_number;
	}
	
	public void setCheckNumber(String vs_check_number) {
		is_check_number = vs_check_number;
	}

	public String getIndividualIdentificationNumber() {
		return is_individual_identification_number;
	}

	public void setIndividualIdentificationNumber(String vs_individual_identification_num) {
		is_individual_identification_number = vs_individual_identification_num;
	}
	
	/**
	 * Hands out the live list, not a copy, so callers can add or clear messages directly.
	 */
	public ArrayList<String> getMessages() {
		return io_messages;
	}

	public void addMessage(String vs_message) {
		io_messages.add(vs_message);
	}

	public void setCipherPayUUID(String vs_uuid) {
		is_cipher_pay_uuid = vs_uuid;
	}

	public String getCipherPayUUID() {
		return is_cipher_pay_uuid;
	}

    public Address getBillingAddress() {
        return io_billing_address;
    }

    public void setBillingAddress(Address vo_billing_address) {
        io_billing_address = vo_billing_address;
    }

	public Date getNocDate() {
		return io_noc_date;
	}

    public void setNocDate(Date vo_noc_date) {
        io_noc_date = vo_noc_date;
    }

	public String getNocCode() {
		return is_noc_code;
	}

    public void setNocCode(String vs_noc_code) {
        is_noc_code = vs_noc_code;
    }
    
    public int getBankAccountTransactionLinkedId() {
    	return in_bank_account_transaction_linked_id;
    }
    
    public void setBankAccountTransactionLinkedId(int vn_ba_transaction_linked_id) {
    	in_bank_account_transaction_linked_id = vn_ba_transaction_linked_id;
    }
	
    /**
     * Keys are handled one by one and independently, so a missing key leaves that field at its
     * default. Any exception thrown partway through discards the partly built local instance, so
     * the caller gets either a full object or an exception, never a partial result.
     */
    public static BankAccountTransaction buildFromJSON (JSONObject vo_json) {
    	// A new formatter per call means no instance is shared between threads. It uses the JVM
    	// default time zone and is lenient by default, so an out-of-range field such as month 13
    	// rolls into the next year instead of failing.
    	SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    	BankAccountTransaction o_bat = new BankAccountTransaction();

    	JSONObject o_type_json;
    	JSONObject o_method_json;
        JSONObject o_status_json;
    	JSONObject o_account_type_json;
    	JSONArray o_messages;
    	Address o_billing_address;            
    	
		// start to translate the JSON to BankAccountTransaction data

    	if ((vo_json.has("bank_account_transaction_id")) && (!vo_json.get("bank_account_transaction_id").toString().equals("null"))) {
    		// The id may arrive as a JSON number, a numeric string or JSON null. Comparing
    		// toString() with "null" skips JSONObject.NULL, and parsing the text covers the other
    		// two, so 42 and "42" both give 42. Text such as "4.2" makes Integer.parseInt throw
    		// NumberFormatException.
    		o_bat.setBankAccountTransactionId(Integer.parseInt(vo_json.get("bank_account_transaction_id").toString()));
    	}
    	// Each array element must be an object; it is built by FundingInstruction.buildFromJSON
    	// and appended in array order.
    	if (vo_json.has("funding_instructions")) {
    		JSONArray o_funding_instructions = vo_json.getJSONArray("funding_instructions");
    		for(int n_index = 0; n_index < o_funding_instructions.length(); n_index++) {
    			o_bat.addFundingInstruction(FundingInstruction.buildFromJSON(o_funding_instructions.getJSONObject(n_index)));    			
    		}
    	}

        // type and method may come as a nested object or as a plain string
        if (vo_json.has("bank_account_transaction_type")) {
            // instanceof picks the nested-object form; any other value, including a plain string,
            // goes through getString.
            if (vo_json.get("bank_account_transaction_type") instanceof JSONObject) {
                // If the name key is absent from the nested object, the type stays null.
                o_type_json = vo_json.getJSONObject("bank_account_transaction_type");
                if (o_type_json.has("bank_account_transaction_type_name"))
                    o_bat.setType(o_type_json.getString("bank_account_transaction_type_name"));
            } else {
                o_bat.setType(vo_json.getString("bank_account_transaction_type"));
            }
        }
        // Method follows the same two shapes as type: a nested object with a name key, or a plain
        // value read with getString.
        if (vo_json.has("bank_account_transaction_method")) {
            if (vo_json.get("bank_account_transaction_method") instanceof JSONObject) {
                o_method_json = vo_json.getJSONObject("bank_account_transaction_method");
                if (o_method_json.has("bank_account_transaction_method_name"))
                    o_bat.setMethod(o_method_json.getString("bank_account_transaction_method_name"));
            } else {
                o_bat.setMethod(vo_json.getString("bank_account_transaction_method"));
            }
        }

    	// Routing and account numbers are kept as strings, so leading zeros in the JSON text are
    	// preserved.
    	if (vo_json.has("bank_account_transaction_routing_number")) {
    		o_bat.setRoutingNumber(vo_json.getString("bank_account_transaction_routing_number"));
    	}
    	if (vo_json.has("bank_account_transaction_account_number")) {
    		o_bat.setAccountNumber(vo_json.getString("bank_account_transaction_account_number"));
    	}
    	// The date keys read here carry a _24hr suffix, matching the HH (0–23) hour field of the
    	// pattern. A ParseException is replaced by a JSONException with a generic message and no
    	// cause attached, so the failing key is not visible to the caller.
    	if (vo_json.has("bank_account_transaction_creation_date_24hr")) {
    		try {
    			o_bat.setCreationDate(o_sdf.parse(vo_json.getString("bank_account_transaction_creation_date_24hr")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}
    	if (vo_json.has("bank_account_transaction_effective_date_24hr")) {
    		try {
    			o_bat.setEffectiveDate(o_sdf.parse(vo_json.getString("bank_account_transaction_effective_date_24hr")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}
    	if (vo_json.has("bank_account_transaction_settlement_date_24hr")) {
    		try {
    			o_bat.setSettlementDate(o_sdf.parse(vo_json.getString("bank_account_transaction_settlement_date_24hr")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}
    	if (vo_json.has("bank_account_transaction_return_date_24hr")) {
    		try {
    			o_bat.setReturnDate(o_sdf.parse(vo_json.getString("bank_account_transaction_return_date_24hr")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}
    	// The funding date key has no _24hr suffix but is parsed with the same pattern and the
    	// same failure handling.
    	if (vo_json.has("bank_account_transaction_funding_date")) {
    		try {
    			o_bat.setFundingDate(o_sdf.parse(vo_json.getString("bank_account_transaction_funding_date")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}

    	// Stored as given; getJSON writes it back under the same key.
    	if (vo_json.has("bank_account_transaction_account_name")) {
    		o_bat.setAccountName(vo_json.getString("bank_account_transaction_account_name"));
    	}
    	// Only the encrypted MICR value is read here; plain MICR data and the token are not read
    	// from JSON.
    	if (vo_json.has("bank_account_transaction_encrypted_micr_data")) {
    		o_bat.setEncryptedMICRData(vo_json.getString("bank_account_transaction_encrypted_micr_data"));
    	}

        // status may come as a nested object or as a plain string
        if (vo_json.has("bank_account_transaction_status")) {
            // Status accepts the same two shapes as type and method; a nested object without the
            // name key leaves the status null.
            if (vo_json.get("bank_account_transaction_status") instanceof JSONObject) {
                o_status_json = vo_json.getJSONObject("bank_account_transaction_status");
                if (o_status_json.has("bank_account_transaction_status_name"))
                    o_bat.setStatus(o_status_json.getString("bank_account_transaction_status_name"));
            } else {
                o_bat.setStatus(vo_json.getString("bank_account_transaction_status"));
            }
        }

    	// Return code, merchant transaction id and trace are copied verbatim with getString.
    	if (vo_json.has("bank_account_transaction_return_code")) {
    		o_bat.setReturnCode(vo_json.getString("bank_account_transaction_return_code"));
    	}
    	if (vo_json.has("bank_account_transaction_merchant_transaction_id")) {
    		o_bat.setMerchantTransactionID(vo_json.getString("bank_account_transaction_merchant_transaction_id"));
    	}
    	if (vo_json.has("bank_account_transaction_trace")) {
    		o_bat.setTrace(vo_json.getString("bank_account_transaction_trace"));
    	}

        // account type may come as a nested object or as a plain string
        if  (vo_json.has("bank_account_transaction_account_type")) {

            // A nested object is unwrapped through its own name key; any other value is read
            // directly as a string.
            if(vo_json.get("bank_account_transaction_account_type") instanceof JSONObject){

                o_account_type_json = vo_json.getJSONObject("bank_account_transaction_account_type");
                if (o_account_type_json.has("bank_account_transaction_account_type_name"))
                    o_bat.setAccountType(o_account_type_json.getString("bank_account_transaction_account_type_name"));

            } else {
                o_bat.setAccountType(vo_json.getString("bank_account_transaction_account_type"));
            }
        }

        // The check number and the individual identification number are kept as strings, with no
        // format check.
        if (vo_json.has("bank_account_transaction_check_number")) {
    		o_bat.setCheckNumber(vo_json.getString("bank_account_transaction_check_number"));
    	}
    	if (vo_json.has("bank_account_transaction_individual_identification_number")) {
    		o_bat.setIndividualIdentificationNumber(vo_json.getString("bank_account_transaction_individual_identification_number"));
    	}
    	// The instance is new, so the list starts empty and ends holding exactly the array's
    	// elements, each read with getString, in order.
    	if (vo_json.has("messages")) {
    		o_messages = vo_json.getJSONArray("messages");
    		for (int n_index = 0; n_index < o_messages.length(); n_index++) {
    			o_bat.addMessage(o_messages.getString(n_index));
    		}
    	}
    	// getDouble accepts a JSON number or a numeric string; anything else makes it throw
    	// JSONException.
    	if (vo_json.has("bank_account_transaction_amount")) {
    		o_bat.setAmount(vo_json.getDouble("bank_account_transaction_amount"));
    	}
    	// Each of the ten custom fields is copied only if its key exists, so a JSON object may
    	// carry any subset of them.
    	if (vo_json.has("bank_account_transaction_custom_field1")) {
    		o_bat.setCustomField1(vo_json.getString("bank_account_transaction_custom_field1"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field2")) {
    		o_bat.setCustomField2(vo_json.getString("bank_account_transaction_custom_field2"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field3")) {
    		o_bat.setCustomField3(vo_json.getString("bank_account_transaction_custom_field3"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field4")) {
    		o_bat.setCustomField4(vo_json.getString("bank_account_transaction_custom_field4"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field5")) {
    		o_bat.setCustomField5(vo_json.getString("bank_account_transaction_custom_field5"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field6")) {
    		o_bat.setCustomField6(vo_json.getString("bank_account_transaction_custom_field6"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field7")) {
    		o_bat.setCustomField7(vo_json.getString("bank_account_transaction_custom_field7"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field8")) {
    		o_bat.setCustomField8(vo_json.getString("bank_account_transaction_custom_field8"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field9")) {
    		o_bat.setCustomField9(vo_json.getString("bank_account_transaction_custom_field9"));
    	}
    	if (vo_json.has("bank_account_transaction_custom_field10")) {
    		o_bat.setCustomField10(vo_json.getString("bank_account_transaction_custom_field10"));
    	}
    	// Copied verbatim; getJSON writes it back only when non-null.
    	if (vo_json.has("bank_account_transaction_cipher_pay_uuid")) {
    		o_bat.setCipherPayUUID(vo_json.getString("bank_account_transaction_cipher_pay_uuid"));
    	}
    	if (vo_json.has("bank_account_transaction_recurring_indicator")) {
    		// optBoolean returns false rather than throwing for values it cannot read as a
    		// boolean, so a value such as "yes" gives false while true or "true" gives true.
    		o_bat.setRecurringIndicator(vo_json.optBoolean("bank_account_transaction_recurring_indicator"));
    	}
    	if (vo_json.has("bank_account_transaction_billing_address")) {
    		// The nested object is built by Address.buildFromJSON; a non-object value makes
    		// getJSONObject throw.
    		o_billing_address = Address.buildFromJSON(vo_json.getJSONObject("bank_account_transaction_billing_address"));
    		o_bat.setBillingAddress(o_billing_address);
    	}
		if (vo_json.has("recurring_transaction_id")) {
	    	// getInt needs a value convertible to int, either a number or a numeric string.
	    	o_bat.setRecurringTransactionID(vo_json.getInt("recurring_transaction_id"));
	    }
    	if (vo_json.has("bank_account_transaction_noc_date")) {
    		try {
    			// The NOC date uses the same pattern and the same ParseException-to-JSONException
    			// handling as the other dates.
    			o_bat.setNocDate(o_sdf.parse(vo_json.getString("bank_account_transaction_noc_date")));
    		} catch (ParseException ve_e) {
    			throw new JSONException("Internal Server Error, please contact customer support.");
    		}
    	}
    	// Stored as a plain string with no check against any code list.
    	if (vo_json.has("bank_account_transaction_noc_code")) {
    		o_bat.setNocCode(vo_json.getString("bank_account_transaction_noc_code"));
    	}
    	// Uses the same null-tolerant text parsing as the transaction id, so JSON null leaves the
    	// linked id at 0.
    	if ((vo_json.has("bank_account_transaction_linked_id")) && (!vo_json.get("bank_account_transaction_linked_id").toString().equals("null"))) {
    		o_bat.setBankAccountTransactionLinkedId(Integer.parseInt(vo_json.get("bank_account_transaction_linked_id").toString()));
    	}
    	// Always a new, non-null instance; a failure anywhere above surfaces as an exception
    	// instead.
    	return o_bat;
    }
    
    /**
     * org.json put with a null value removes or skips the key, so null string fields are left out
     * rather than written as JSON null. Primitive fields such as amount and the recurring
     * indicator are always present.
     */
    public JSONObject getJSON() throws JSONException {
    	// Same pattern as buildFromJSON, so a date is written in the form that parsing accepts.
    	SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    	JSONObject o_json = new JSONObject();
    	JSONArray o_messages;

    	// A 0 or negative id is treated as no id and omitted.
    	if (getBankAccountTransactionId() > 0) 	{ o_json.put("bank_account_transaction_id", getBankAccountTransactionId()); }
    	// An empty list leaves the key out entirely instead of writing an empty array.
    	if (!io_funding_instructions.isEmpty())	{ o_json.put("funding_instructions", getFundingInstructionsJSONArray() ); }

    	// Type, method, routing number and account number are put without a null check, so each is
    	// omitted when null.
    	o_json.put("bank_account_transaction_type", getType());
    	o_json.put("bank_account_transaction_method", getMethod());
    	o_json.put("bank_account_transaction_routing_number", getRoutingNumber());
    	o_json.put("bank_account_transaction_account_number", getAccountNumber());

    	// Creation, settlement and return dates are written under keys without the _24hr suffix,
    	// while the effective date keeps it, and the funding date uses the same key that is read.
    	if (io_creation_date != null)	{ o_json.put("bank_account_transaction_creation_date", o_sdf.format(io_creation_date)); }
    	if (io_effective_date != null)	{ o_json.put("bank_account_transaction_effective_date_24hr", o_sdf.format(io_effective_date)); }
    	if (io_settlement_date != null)	{ o_json.put("bank_account_transaction_settlement_date", o_sdf.format(io_settlement_date)); }
    	if (io_return_date != null)		{ o_json.put("bank_account_transaction_return_date", o_sdf.format(io_return_date)); }
    	if (io_funding_date != null)	{ o_json.put("bank_account_transaction_funding_date", o_sdf.format(io_funding_date)); }

    	o_json.put("bank_account_transaction_account_name", getAccountName());
    	o_json.put("bank_account_transaction_status", getStatus());
    	o_json.put("bank_account_transaction_return_code", getReturnCode());
    	o_json.put("bank_account_transaction_merchant_transaction_id", getMerchantTransactionID());
    	o_json.put("bank_account_transaction_trace", getTrace());
    	o_json.put("bank_account_transaction_account_type", getAccountType());
    	// Always written, as 0.0 when the amount was never set.
    	o_json.put("bank_account_transaction_amount", getAmount());
    	// The token goes out under bank_account_token, and the plain MICR data under its own key;
    	// buildFromJSON reads neither key.
    	o_json.put("bank_account_token", getToken());
    	o_json.put("bank_account_transaction_micr_data", getMICRData());
    	o_json.put("bank_account_transaction_encrypted_micr_data", is_encrypted_micr_data);
    	// Written even when false, so readers always find the key.
    	o_json.put("bank_account_transaction_recurring_indicator", ib_recurring_indicator);
    	o_json.put("bank_account_transaction_check_number", is_check_number);
    	o_json.put("bank_account_transaction_individual_identification_number", is_individual_identification_number);

    	// The messages array is always written, and is empty when no messages were added.
    	o_messages = new JSONArray();
    	for (String s_message : io_messages) {
    		o_messages.put(s_message);
    	}
    	o_json.put("messages", o_messages);

    	// The explicit null checks leave out unset custom fields, which is the same result put
    	// would give for a null value.
    	if (getCustomField1() != null) { o_json.put("bank_account_transaction_custom_field1", getCustomField1()); }
    	if (getCustomField2() != null) { o_json.put("bank_account_transaction_custom_field2", getCustomField2()); }
    	if (getCustomField3() != null) { o_json.put("bank_account_transaction_custom_field3", getCustomField3()); }
    	if (getCustomField4() != null) { o_json.put("bank_account_transaction_custom_field4", getCustomField4()); }
    	if (getCustomField5() != null) { o_json.put("bank_account_transaction_custom_field5", getCustomField5()); }
    	if (getCustomField6() != null) { o_json.put("bank_account_transaction_custom_field6", getCustomField6()); }
    	if (getCustomField7() != null) { o_json.put("bank_account_transaction_custom_field7", getCustomField7()); }
    	if (getCustomField8() != null) { o_json.put("bank_account_transaction_custom_field8", getCustomField8()); }
    	if (getCustomField9() != null) { o_json.put("bank_account_transaction_custom_field9", getCustomField9()); }
    	if (getCustomField10() != null) { o_json.put("bank_account_transaction_custom_field10", getCustomField10()); }
    	if (is_cipher_pay_uuid != null) { o_json.put("bank_account_transaction_cipher_pay_uuid", is_cipher_pay_uuid); }
        // The address serializes itself through its own getJSON.
        if (io_billing_address != null) { o_json.put("bank_account_transaction_billing_address", io_billing_address.getJSON()); }

        // Written unconditionally, so an unset recurring id appears as 0.
        o_json.put("recurring_transaction_id", in_recurring_transaction_id);

    	// The NOC date and code are each written only when present, with the date in the shared
    	// pattern.
    	if (io_noc_date != null)	{ o_json.put("bank_account_transaction_noc_date", o_sdf.format(io_noc_date)); }
    	if (is_noc_code != null)	{ o_json.put("bank_account_transaction_noc_code", is_noc_code); }
    	// Omitted when 0 or negative, mirroring the transaction id check.
    	if (getBankAccountTransactionLinkedId() > 0) { o_json.put("bank_account_transaction_linked_id", getBankAccountTransactionLinkedId()); }

    	return o_json;
    }
    
    /**
     * Always returns an array, empty when there are no instructions, with elements in list order
     * from each instruction's getJSON. getJSON calls it only for a non-empty list, but it is
     * public and can be called on its own.
     */
    public JSONArray getFundingInstructionsJSONArray() {
    	JSONArray o_json = new JSONArray();
    	if (!io_funding_instructions.isEmpty()) {
    		for(FundingInstruction o_funding_instruction : io_funding_instructions) {
    			o_json.put(o_funding_instruction.getJSON());
    		}
    	}
    	return o_json;
    }
}
