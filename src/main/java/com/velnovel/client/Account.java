package com.velnovel.client;

import org.json.JSONObject;

/**
 * The account part of a merchant application: the business's name.
 */
public class Account
{
	private String is_name;

	public void setName(String vs_name)
	{
		is_name = vs_name;
	}

	/**
	 * the name is left out while it is null
	 */
	public JSONObject getJSON()
	{
		JSONObject o_json = new JSONObject();
		if(is_name != null)
			o_json.put("account_name", is_name);
		return o_json;
	}

	public static Account buildFromJSON(JSONObject vo_json)
	{
		Account o_account = new Account();
		if(vo_json.has("account_name"))
			o_account.setName(vo_json.getString("account_name"));
		return o_account;
	}

	@Override
	public String toString()
	{
		return "Account{" + "is_name=" + is_name + '}';
	}
}
