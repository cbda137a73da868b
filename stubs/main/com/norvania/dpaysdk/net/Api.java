package com.norvania.dpaysdk.net;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.PlatformDataManager;
import com.norvania.dpaysdk.net.response.AccountResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DPay account server. It answers from a small table of accounts, in the JSON
 * that AccountResponse reads.
 */
public class Api {
	private static final String ACCOUNTS = "{"
			+ "player01: {password: 'pass01', id: 20001, userName: 'Player One', userType: 1, balance: 12.5},"
			+ "banned01: {password: 'pass02', id: 20002, userName: 'Banned', forbidden: true}}";

	/** Links the signed-in guest, known by its relate token, to the account. */
	public static AccountResponse updateAccount(String userName, String password, String relateToken) {
		try {
			JSONObject account = new JSONObject(ACCOUNTS).optJSONObject(userName);
			ResultCode code = ResultCode.SUCCESS;
			if (account == null) {
				code = ResultCode.USER_NOT_EXIST;
			} else if (!account.getString("password").equals(password)) {
				code = ResultCode.PASSWORD_ERROR;
			} else if (account.optBoolean("forbidden")) {
				code = ResultCode.USER_FORBIDDEN;
			} else if (!DPayManager.isUserLoggedIn()
					|| !PlatformDataManager.getInstance().getUser().relateToken.equals(relateToken)) {
				code = ResultCode.RELATE_TOKEN_INVALID;
			}
			JSONObject answer = code == ResultCode.SUCCESS ? account : new JSONObject();
			answer.remove("password");
			return new AccountResponse(answer.put("resultCode", code.name()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
