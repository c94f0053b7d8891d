/*
 * Base for screens that react to billing. ResponseHandler calls the package-private post methods
 * from whatever thread it is on, and each one wraps the matching abstract callback in a Runnable
 * on the given handler. Subclasses therefore see the answers on that handler's thread, in the
 * order they were posted.
 */
package com.fenvitix.android.tv4.v1.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing service's answers through ResponseHandler while it is registered, and
 * calls its callbacks on the activity's thread through the handler.
 */
public abstract class PurchaseObserver {

	/**
	 * Every callback runs on this handler's looper, one after another.
	 */
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void postBillingSupported(final boolean supported) {
		handler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		handler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		handler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}
