/*
 * Represents a split-funding instruction, an amount paired with a bank account token, as a
 * FundingInstruction whose type is set to the split-funding constant by both the constructor and
 * buildFromJSON. It converts to and from JSON using the keys split_funding_amount,
 * bank_account_token and funding_instruction_type.
 */
package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitFunding extends  FundingInstruction{

	private double id_amount;
	private String is_bank_account_token;
	
	public SplitFunding() {
		super();
		this.setType(XS_FUNDING_INSTRUCTION_TYPE_SPLIT_FUNDING);
	}

	public void setAmount(double vd_amount){
		this.id_amount = vd_amount;
	}
	
	public double getAmount(){
		return this.id_amount;
	}
	
	public void setBankAccounToken(String vs_bank_account_token){
		this.is_bank_account_token = vs_bank_account_token;
	}
	
	public String getBankAccounToken(){
		return this.is_bank_account_token;
	}
	
	
	/**
	 * Absent keys leave the amount at 0.0 and the token null; a value that cannot be converted
	 * makes the org.json getter throw JSONException.
	 */
	public static SplitFunding buildFromJSON(JSONObject vo_json){
		SplitFunding o_split_funding = new SplitFunding();
		
		if(vo_json.has("split_funding_amount"))
			o_split_funding.setAmount(vo_json.getDouble("split_funding_amount")) ;
		
		if(vo_json.has("bank_account_token"))
			o_split_funding.setBankAccounToken(vo_json.getString("bank_account_token"));
		
		o_split_funding.setType(XS_FUNDING_INSTRUCTION_TYPE_SPLIT_FUNDING);

		return o_split_funding;
	}
	
	public JSONObject getJSON() throws JSONException{
		JSONObject o_json = new JSONObject();
		
		o_json.put("split_funding_amount", id_amount);
		// org.json's put with a null value removes the key, so an unset token produces no
		// bank_account_token entry, while the amount is always written.
		o_json.put("bank_account_token", is_bank_account_token);
		
		if (this.getType() != null)
			o_json.put("funding_instruction_type", this.getType());
		
		return o_json;
	}
  
}
