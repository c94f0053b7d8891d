package com.android.vending.billing;

/**
 * Stand-in for the market's billing service, which is not rebuilt here: it answers the app's
 * billing requests itself. As it comes, billing is supported and no purchase is ever bought; only
 * a test's own call to setBillingSupported or setPurchasing changes that.
 */
public class MarketBillingService {

	private static boolean billingSupported = true;

	private static boolean purchasing = false;

	public static synchronized boolean isBillingSupported() {
		return billingSupported;
	}

	/**
	 * Whether the order for productId ends bought.
	 */
	public static synchronized boolean purchase(String productId, String developerPayload) {
		return billingSupported && purchasing;
	}

	public static synchronized void setBillingSupported(boolean supported) {
		billingSupported = supported;
	}

	public static synchronized void setPurchasing(boolean bought) {
		purchasing = bought;
	}
}
