/*
 * Holds one static observer for the whole process and forwards each billing answer to it. Every
 * method locks the class, so a register or unregister never interleaves with a delivery.
 */
package com.fenvitix.android.tv4.v1.billing;

/**
 * Hands the billing service's answers to the observer registered at the time; with none
 * registered they are dropped.
 */
public class ResponseHandler {

	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		// Replaces any observer already registered; only the latest one receives answers.
		observer = purchaseObserver;
	}

	public static synchronized void unregister(PurchaseObserver purchaseObserver) {
		// Clears only when the same instance is still registered, so an old screen that
		// unregisters after a new one registered leaves the new one in place.
		if (observer == purchaseObserver) {
			observer = null;
		}
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (observer != null) {
			observer.postBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (observer != null) {
			observer.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload) {
		if (observer != null) {
			observer.postPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime,
					developerPayload);
		}
	}
}
