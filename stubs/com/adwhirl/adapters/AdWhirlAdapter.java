package com.adwhirl.adapters;

/**
 * Stand-in for the ad SDK's network adapters, which are not rebuilt: they show no ad, so the
 * AdSense names change nothing.
 */
public class AdWhirlAdapter {

	/**
	 * The empty body drops the name; the SDK keeps it for its AdSense ads.
	 */
	public static void setGoogleAdSenseAppName(String name) {
	}

	public static void setGoogleAdSenseCompanyName(String name) {
	}
}
