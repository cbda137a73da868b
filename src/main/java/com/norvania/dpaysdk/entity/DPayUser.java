package com.norvania.dpaysdk.entity;

/**
 * The signed-in user. A guest has no userName; its relateToken lets it be linked to an account.
 */
public class DPayUser {
	public int id;
	public String userName;
	public String relateToken;
	public int userType;
	public int ustate;
	public double balance;
	public double rechargeTotal;
	public double consumeTotal;
	public double officialBalance;
	public double officialConsumeTotal;
	public double officialRechargeTotal;
	public double balance91;
	public String email;
	public String emailUrl;
	public String mobile;
	public String djaccount;
	public String account91;
	public boolean hasemail;
	public boolean hasmobile;
	public boolean mobileactivated;
	public boolean emailactivated;
}
