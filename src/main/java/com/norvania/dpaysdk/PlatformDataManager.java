package com.norvania.dpaysdk;

import com.norvania.dpaysdk.entity.DPayUser;

/**
 * Holds the signed-in user and the account name it was linked with.
 */
public class PlatformDataManager {
	private static final PlatformDataManager instance = new PlatformDataManager();
	private final DPayUser user = new DPayUser();
	private String account;

	public static PlatformDataManager getInstance() {
		return instance;
	}

	public DPayUser getUser() {
		return user;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
