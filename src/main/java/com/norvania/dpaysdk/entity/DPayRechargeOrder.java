package com.norvania.dpaysdk.entity;

/**
 * A recharge request: the game's id for it and its user info ("server@channel").
 */
public class DPayRechargeOrder {
	public final String rechargeId;
	public final String userInfo;

	public DPayRechargeOrder(String rechargeId, String userInfo) {
		this.rechargeId = rechargeId;
		this.userInfo = userInfo;
	}
}
