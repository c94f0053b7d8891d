package com.adwhirl;

/**
 * Stand-in for the ad SDK's configuration manager, which is not rebuilt: it fetches no ad
 * configuration, so its settings change nothing.
 */
public class AdWhirlManager {

	/**
	 * The empty body drops the timeout; the SDK keeps it to decide when its cached configuration
	 * expires.
	 */
	public static void setConfigExpireTimeout(long timeout) {
	}
}
