/*
 * Wraps one JSON reply and reads each field only when its getter is called, so missing keys fall
 * back to defaults; the keys mirror DPayUser's field names.
 */
package com.norvania.dpaysdk.net.response;

import com.norvania.dpaysdk.net.ResultCode;

import org.json.JSONObject;

/**
 * The account server's answer, read from its JSON: "resultCode" names a ResultCode, the other
 * keys are the account's details.
 */
public class AccountResponse {
	private final JSONObject json;

	public AccountResponse(JSONObject json) {
		this.json = json;
	}

	public ResultCode getResultCode() {
		// A missing resultCode reads as an empty string, and that or an unknown name matches no
		// constant, so valueOf throws IllegalArgumentException.
		return ResultCode.valueOf(json.optString("resultCode"));
	}

	/**
	 * Missing string keys give an empty string, int keys 0 and boolean keys false; a reply holding
	 * only resultCode returns these defaults from every getter.
	 */
	public String getUserName() { return json.optString("userName"); }
	public int getId() { return json.optInt("id"); }
	public int getUserType() { return json.optInt("userType"); }
	public int getUstate() { return json.optInt("ustate"); }
	/**
	 * optDouble without a fallback would give NaN for a missing key, so 0 is passed; for
	 * {"balance":12.5} getBalance is 12.5 and getRechargeTotal is 0.
	 */
	public double getBalance() { return json.optDouble("balance", 0); }
	public double getRechargeTotal() { return json.optDouble("rechargeTotal", 0); }
	public double getConsumeTotal() { return json.optDouble("consumeTotal", 0); }
	public double getOfficialBalance() { return json.optDouble("officialBalance", 0); }
	public double getOfficialConsumeTotal() { return json.optDouble("officialConsumeTotal", 0); }
	public double getOfficialRechargeTotal() { return json.optDouble("officialRechargeTotal", 0); }
	public double getBalance91() { return json.optDouble("balance91", 0); }
	public String getEmail() { return json.optString("email"); }
	public String getEmailUrl() { return json.optString("emailUrl"); }
	public String getMobile() { return json.optString("mobile"); }
	public String getDjAccount() { return json.optString("djaccount"); }
	public String getAccount91() { return json.optString("account91"); }
	public boolean getHasEmail() { return json.optBoolean("hasemail"); }
	public boolean getHasMobile() { return json.optBoolean("hasmobile"); }
	public boolean getMobileActivated() { return json.optBoolean("mobileactivated"); }
	public boolean getEmailActivated() { return json.optBoolean("emailactivated"); }
}
