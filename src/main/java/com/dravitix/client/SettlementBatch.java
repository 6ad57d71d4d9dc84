/*
 * Holds the totals, dates and transaction ids of one settlement batch, and converts it to and from
 * a flat JSONObject. The card side has sale and credit counts and amounts, and the bank-account
 * side has debit and credit counts and amounts. buildFromJSON starts from an empty instance and
 * fills it through the setters and add methods, copying only the keys that are present. getJSON
 * reads the fields back and writes the same key names with the same date pattern, so its output
 * can be fed back into buildFromJSON.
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
 * A plain mutable holder with no validation: counts and amounts accept any value, including
 * negatives, and nothing ties a count to its amount or to the number of ids stored.
 */
public class SettlementBatch {
	
	/**
	 * Counts and amounts stay at 0 and 0.0 until set, so an unset value cannot be told apart from
	 * a real zero, and getJSON writes them either way.
	 */
	private int in_bank_card_transaction_sale_count;
	private int in_bank_card_transaction_credit_count;
	private double id_bank_card_transaction_sale_amount;
	private double id_bank_card_transaction_credit_amount;
	
	private int in_bank_account_transaction_debit_count;
	private int in_bank_account_transaction_credit_count;
	private double id_bank_account_transaction_debit_amount;
	private double id_bank_account_transaction_credit_amount;
	
	/**
	 * The four dates stay null until set or parsed, and getJSON leaves out the key of any null
	 * date.
	 */
	private Date io_bank_account_transaction_settlement_batch_funding_date;
	private Date io_bank_card_transaction_settlement_batch_funding_date;
	private Date io_bank_card_transaction_settlement_batch_settlement_date;
	private Date io_bank_account_transaction_settlement_batch_settlement_date;
	
	/**
	 * Each id list is created on the first call to its add method, so it is null, not empty,
	 * before that.
	 */
	private List<Integer> io_bank_card_transaction_ids;
	private List<Integer> io_bank_account_transaction_ids;
	
	/**
	 * Leaves every field at its default; callers fill it through the setters or get a filled
	 * instance from buildFromJSON.
	 */
	public SettlementBatch(){
		
	}

	public void setBankCardTransactionSaleCount(int vn_sale_count){
		this.in_bank_card_transaction_sale_count = vn_sale_count;
	}
	public int getBankCardTransactionSaleCount(){
		return this.in_bank_card_transaction_sale_count;
	}
	
	public void setBankCardTransactionSaleAmount(double vd_sale_amount){
		this.id_bank_card_transaction_sale_amount = vd_sale_amount;
	}
	public double getBankCardTransactionSaleAmount(){
		return this.id_bank_card_transaction_sale_amount;
	}
	
	public void setBankCardTransactionCreditCount(int vn_credit_count){
		this.in_bank_card_transaction_credit_count = vn_credit_count;
	}
	public int getBankCardTransactionCreditCount(){
		return this.in_bank_card_transaction_credit_count;
	}
	
	public void setBankCardTransactionCreditAmount(double vd_credit_amount){
		this.id_bank_card_transaction_credit_amount = vd_credit_amount;
	}
	public double getBankCardTransactionCreditAmount(){
		return this.id_bank_card_transaction_credit_amount;
	}

	public void setBankAccountTransactionSettlementBatchFundingDate(Date vo_bank_account_settlement_batch_funding_date){
		this.io_bank_account_transaction_settlement_batch_funding_date = vo_bank_account_settlement_batch_funding_date;
	}
	public Date getBankAccountTransactionSettlementBatchFundingDate(){
		return this.io_bank_account_transaction_settlement_batch_funding_date;
	}
	
	public void setBankCardTransactionSettlementBatchFundingDate(Date vo_bank_card_settlement_batch_funding_date){
		this.io_bank_card_transaction_settlement_batch_funding_date = vo_bank_card_settlement_batch_funding_date;
	}
	public Date getBankCardTransactionSettlementBatchFundingDate(){
		return this.io_bank_card_transaction_settlement_batch_funding_date;
	}
	
	public void setBankCardTransactionSettlementBatchSettlementDate(Date vo_bank_card_transaction_settlement_batch_settlement_date){
		this.io_bank_card_transaction_settlement_batch_settlement_date = vo_bank_card_transaction_settlement_batch_settlement_date;
	}
	
	public Date getBankCardTransactionSettlementBatchSettlementDate(){
		return this.io_bank_card_transaction_settlement_batch_settlement_date;
	}
	
	public void setBankAccountTransactionSettlementBatchSettlementDate(Date vo_bank_account_transaction_settlement_batch_settlement_date){
		this.io_bank_account_transaction_settlement_batch_settlement_date = vo_bank_account_transaction_settlement_batch_settlement_date;
	}
	
	public Date getBankAccountTransactionSettlementBatchSettlementDate(){
		return this.io_bank_account_transaction_settlement_batch_settlement_date;
	}
	
	/**
	 * Creates the list on first use, then appends, keeping duplicates and insertion order, so
	 * adding 7, 3, 7 yields [7, 3, 7].
	 */
	public void addBankCardTransactionID(int vn_id){
		if(this.io_bank_card_transaction_ids == null)
			this.io_bank_card_transaction_ids = new ArrayList<Integer>();
		
		this.io_bank_card_transaction_ids.add(vn_id);
	}
	
	/**
	 * Returns the stored list itself, or null if no card id was ever added; changes made through
	 * the returned list alter this batch.
	 */
	public List<Integer> getBankCardTransactionIDs(){
		return this.io_bank_card_transaction_ids;
	}
	
	public void setBankAccountTransactionDebitCount(int vn_debit_count){
		this.in_bank_account_transaction_debit_count = vn_debit_count;
	}
	public int getBankAccountTransactionDebitCount(){
		return this.in_bank_account_transaction_debit_count;
	}
	
	public void setBankAccountTransactionDebitAmount(double vd_debit_amount){
		this.id_bank_account_transaction_debit_amount = vd_debit_amount;
	}
	public double getBankAccountTransactionDebitAmount(){
		return this.id_bank_account_transaction_debit_amount;
	}
	
	public void setBankAccountTransactionCreditCount(int vn_credit_count){
		this.in_bank_account_transaction_credit_count = vn_credit_count;
	}
	public int getBankAccountTransactionCreditCount(){
		return this.in_bank_account_transaction_credit_count;
	}
	
	public void setBankAccountTransactionCreditAmount(double vd_credit_amount){
		this.id_bank_account_transaction_credit_amount = vd_credit_amount;
	}
	public double getBankAccountTransactionCreditAmount(){
		return this.id_bank_account_transaction_credit_amount;
	}
	
	/**
	 * Works like addBankCardTransactionID, but on the separate bank-account list.
	 */
	public void addBankAccountTransactionID(int vn_id){
		if(this.io_bank_account_transaction_ids == null)
			this.io_bank_account_transaction_ids = new ArrayList<Integer>();
		
		this.io_bank_account_transaction_ids.add(vn_id);
	}
	
	/**
	 * Returns the stored list itself, or null before the first add, like
	 * getBankCardTransactionIDs.
	 */
	public List<Integer> getBankAccountTransactionIDs(){
		return this.io_bank_account_transaction_ids;
	}
	
	/**
	 * Each key is read only when has reports it present, so an absent key leaves its field at the
	 * default. A value that the org.json getter cannot convert to the needed type throws
	 * JSONException, and the partly filled batch is never returned.
	 */
	public static SettlementBatch buildFromJSON(JSONObject vo_json){
		SettlementBatch o_settlement_batch = new SettlementBatch();
		// A fresh formatter is made on each call, with the same pattern as getJSON: month, day and
		// four-digit year, then 24-hour time to the second, in the JVM default time zone.
		// SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into
		// the following year instead of failing.
		SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		if(vo_json.has("settlement_batch_bank_card_transaction_credit_amount"))
			o_settlement_batch.setBankCardTransactionCreditAmount(vo_json.getDouble("settlement_batch_bank_card_transaction_credit_amount"));
		if(vo_json.has("settlement_batch_bank_card_transaction_credit_count"))
			o_settlement_batch.setBankCardTransactionCreditCount(vo_json.getInt("settlement_batch_bank_card_transaction_credit_count"));
		if(vo_json.has("settlement_batch_bank_card_transaction_sale_amount"))
			o_settlement_batch.setBankCardTransactionSaleAmount(vo_json.getDouble("settlement_batch_bank_card_transaction_sale_amount"));
		if(vo_json.has("settlement_batch_bank_card_transaction_sale_count"))
			o_settlement_batch.setBankCardTransactionSaleCount(vo_json.getInt("settlement_batch_bank_card_transaction_sale_count"));
		
		if(vo_json.has("settlement_batch_bank_account_transaction_credit_amount"))
			o_settlement_batch.setBankAccountTransactionCreditAmount(vo_json.getDouble("settlement_batch_bank_account_transaction_credit_amount"));
		if(vo_json.has("settlement_batch_bank_account_transaction_credit_count"))
			o_settlement_batch.setBankAccountTransactionCreditCount(vo_json.getInt("settlement_batch_bank_account_transaction_credit_count"));
		if(vo_json.has("settlement_batch_bank_account_transaction_debit_amount"))
			o_settlement_batch.setBankAccountTransactionDebitAmount(vo_json.getDouble("settlement_batch_bank_account_transaction_debit_amount"));
		if(vo_json.has("settlement_batch_bank_account_transaction_debit_count"))
			o_settlement_batch.setBankAccountTransactionDebitCount(vo_json.getInt("settlement_batch_bank_account_transaction_debit_count"));
		
		if(vo_json.has("settlement_batch_bank_account_transaction_funding_date")){
			try {
				o_settlement_batch.setBankAccountTransactionSettlementBatchFundingDate(o_sdf.parse(vo_json.getString("settlement_batch_bank_account_transaction_funding_date")));
			} catch (ParseException ve_e) {
				// The ParseException is rethrown as an unchecked JSONException with a generic
				// message and without the original cause. Callers therefore see a single exception
				// type for both bad JSON values and bad date strings.
				throw new JSONException("Internal Server Error, please contact customer support.");
			}
		}
		if(vo_json.has("settlement_batch_bank_card_transaction_funding_date")){
			try {
				o_settlement_batch.setBankCardTransactionSettlementBatchFundingDate(o_sdf.parse(vo_json.getString("settlement_batch_bank_card_transaction_funding_date")));
			} catch (ParseException ve_e) {
				throw new JSONException("Internal Server Error, please contact customer support.");
			}
		}
		if(vo_json.has("settlement_batch_bank_card_transaction_settlement_date")){
			try {
				o_settlement_batch.setBankCardTransactionSettlementBatchSettlementDate(o_sdf.parse(vo_json.getString("settlement_batch_bank_card_transaction_settlement_date")));
			} catch (ParseException ve_e) {
				throw new JSONException("Internal Server Error, please contact customer support.");
			}
		}
		if(vo_json.has("settlement_batch_bank_account_transaction_settlement_date")){
			try {
				o_settlement_batch.setBankAccountTransactionSettlementBatchSettlementDate(o_sdf.parse(vo_json.getString("settlement_batch_bank_account_transaction_settlement_date")));
			} catch (ParseException ve_e) {
				throw new JSONException("Internal Server Error, please contact customer support.");
			}
		}
		
		// An empty array runs the loop zero times and leaves the list null, so a later getJSON
		// omits this key instead of writing an empty array.
		if(vo_json.has("settlement_batch_bank_account_transaction_ids")){
			JSONArray o_bat_ids = vo_json.getJSONArray("settlement_batch_bank_account_transaction_ids");
			// Elements are appended in array order through the add method, so the list is created
			// only when the first element arrives; getInt throws JSONException for an element that
			// is not numeric.
			for(int n_index = 0; n_index < o_bat_ids.length(); n_index++)
				o_settlement_batch.addBankAccountTransactionID(o_bat_ids.getInt(n_index));
		}
		
		if(vo_json.has("settlement_batch_bank_card_transaction_ids")){
			JSONArray o_bct_ids = vo_json.getJSONArray("settlement_batch_bank_card_transaction_ids");
			for(int n_index = 0; n_index < o_bct_ids.length(); n_index++)
				o_settlement_batch.addBankCardTransactionID(o_bct_ids.getInt(n_index));
		}
		
		return o_settlement_batch;
	}
	
	/**
	 * Builds a new JSONObject on each call without changing or caching anything in the batch.
	 */
	public JSONObject getJSON(){
		JSONObject o_json = new JSONObject();
		// Uses the same pattern and default time zone as buildFromJSON; if reader and writer run
		// in different zones, the parsed instant shifts by the zone difference.
		SimpleDateFormat o_sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		
		// The eight counts and amounts are written unconditionally, so a batch read from JSON that
		// lacked, for example, the sale count is written back with that count as 0.
		o_json.put("settlement_batch_bank_card_transaction_credit_amount", this.id_bank_card_transaction_credit_amount);
		o_json.put("settlement_batch_bank_card_transaction_credit_count", this.in_bank_card_transaction_credit_count);
		o_json.put("settlement_batch_bank_card_transaction_sale_amount", this.id_bank_card_transaction_sale_amount);
		o_json.put("settlement_batch_bank_card_transaction_sale_count", this.in_bank_card_transaction_sale_count);
		
		o_json.put("settlement_batch_bank_account_transaction_credit_amount", this.id_bank_account_transaction_credit_amount);
		o_json.put("settlement_batch_bank_account_transaction_credit_count", this.in_bank_account_transaction_credit_count);
		o_json.put("settlement_batch_bank_account_transaction_debit_amount", this.id_bank_account_transaction_debit_amount);
		o_json.put("settlement_batch_bank_account_transaction_debit_count", this.in_bank_account_transaction_debit_count);
		
		// Dates are formatted to whole seconds, so any milliseconds in a stored Date are dropped,
		// and a round trip through buildFromJSON truncates them.
		if(this.io_bank_account_transaction_settlement_batch_funding_date != null)
			o_json.put("settlement_batch_bank_account_transaction_funding_date", o_sdf.format(this.io_bank_account_transaction_settlement_batch_funding_date));
		if(this.io_bank_card_transaction_settlement_batch_funding_date != null)
			o_json.put("settlement_batch_bank_card_transaction_funding_date", o_sdf.format(this.io_bank_card_transaction_settlement_batch_funding_date));
		if(this.io_bank_card_transaction_settlement_batch_settlement_date != null)
			o_json.put("settlement_batch_bank_card_transaction_settlement_date", o_sdf.format(this.io_bank_card_transaction_settlement_batch_settlement_date));
		if(this.io_bank_account_transaction_settlement_batch_settlement_date != null)
			o_json.put("settlement_batch_bank_account_transaction_settlement_date", o_sdf.format(this.io_bank_account_transaction_settlement_batch_settlement_date));
		
		// Ids are copied into a new JSONArray in list order. A null list omits the key entirely,
		// while a list that exists but is empty produces an empty array.
		if(this.io_bank_account_transaction_ids != null){
			JSONArray o_bat_ids = new JSONArray();
			
			for(int n_id : io_bank_account_transaction_ids)
				o_bat_ids.put(n_id);
			o_json.put("settlement_batch_bank_account_transaction_ids", o_bat_ids);
		}
		
		if(this.io_bank_card_transaction_ids != null){
			JSONArray o_bct_ids = new JSONArray();
			
			for(int n_id : io_bank_card_transaction_ids)
				o_bct_ids.put(n_id);
			o_json.put("settlement_batch_bank_card_transaction_ids", o_bct_ids);
		}
		
		return o_json;
	}
}
