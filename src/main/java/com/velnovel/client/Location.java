package com.velnovel.client;

import org.json.JSONObject;

/**
 * One location of a merchant application: its name and the bank card details it applies for.
 */
public class Location
{
	private String is_name;
	private BankCardDetails io_bank_card_details;

	public void setName(String vs_name)
	{
		is_name = vs_name;
	}

	public BankCardDetails getBankCardDetails()
	{
		return io_bank_card_details;
	}

	public void setBankCardDetails(BankCardDetails vo_bank_card_details)
	{
		io_bank_card_details = vo_bank_card_details;
	}

	/**
	 * the name and the details are each left out while null
	 */
	public JSONObject getJSON()
	{
		JSONObject o_json = new JSONObject();
		if(is_name != null)
			o_json.put("location_name", is_name);
		if(io_bank_card_details != null)
			o_json.put("location_bank_card_details", io_bank_card_details.getJSON());
		return o_json;
	}

	public static Location buildFromJSON(JSONObject vo_json)
	{
		Location o_location = new Location();
		if(vo_json.has("location_name"))
			o_location.setName(vo_json.getString("location_name"));
		if(vo_json.has("location_bank_card_details"))
			o_location.setBankCardDetails(BankCardDetails.buildFromJSON(vo_json.getJSONObject("location_bank_card_details")));
		return o_location;
	}

	@Override
	public String toString()
	{
		return "Location{" + "is_name=" + is_name + ", io_bank_card_details=" + (io_bank_card_details == null ? null : io_bank_card_details.getJSON()) + '}';
	}
}
