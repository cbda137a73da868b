package com.brivotor.conch.DJ;

public final class BuildConfig {
	
	public final static boolean DEBUG = false;
}
