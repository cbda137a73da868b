package com.norvania.dpaysdk.net;

/**
 * The result codes of the DPay account server, each with the message shown to the user.
 */
public enum ResultCode {
	SUCCESS("成功"),
	USER_NOT_EXIST("账号不存在"),
	PASSWORD_ERROR("密码错误"),
	USER_FORBIDDEN("该账号已被禁用"),
	RELATE_TOKEN_INVALID("游客身份已失效，请重新登录");

	public final String message;

	ResultCode(String message) {
		this.message = message;
	}
}
