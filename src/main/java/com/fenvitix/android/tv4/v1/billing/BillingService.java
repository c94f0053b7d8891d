/*
 * Turns billing calls into tasks posted on the main looper. Each task asks MarketBillingService
 * and reports the result through ResponseHandler's static methods, which pass it to whichever
 * observer is registered when the task runs. Nothing is answered until the main looper runs the
 * task.
 */
package com.fenvitix.android.tv4.v1.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends the app's billing requests to the market and hands its answers to ResponseHandler. The
 * answers come later on the main thread, as they would from the market's bound service.
 */
public class BillingService {

	/**
	 * Bound to the main looper whichever thread builds this, so answers always come on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * A request to buy one item.
	 */
	public class RequestPurchase {
		public final String productId;
		public final String developerPayload;

		RequestPurchase(String productId, String developerPayload) {
			this.productId = productId;
			this.developerPayload = developerPayload;
		}

		@Override
		public String toString() {
			return "RequestPurchase [productId=" + productId + ", developerPayload=" + developerPayload + "]";
		}
	}

	/**
	 * A request to restore the items bought before.
	 */
	public class RestoreTransactions {
	}

	public void checkBillingSupported() {
		handler.post(new Runnable() {
			public void run() {
				ResponseHandler.checkBillingSupportedResponse(MarketBillingService.isBillingSupported());
			}
		});
	}

	/**
	 * Sends a purchase request; false when the market can't take it.
	 */
	public boolean requestPurchase(final String productId, final String developerPayload) {
		// Checked at once, before anything is posted: a false here means nothing is sent and no
		// answer follows.
		if (!MarketBillingService.isBillingSupported()) {
			return false;
		}
		final RequestPurchase request = new RequestPurchase(productId, developerPayload);
		handler.post(new Runnable() {
			public void run() {
				// The boolean picks both answers: true gives RESULT_OK then PURCHASED, false gives
				// RESULT_USER_CANCELED then CANCELED, always in that order.
				boolean bought = MarketBillingService.purchase(productId, developerPayload);
				ResponseHandler.responseCodeReceived(request, bought ? Consts.ResponseCode.RESULT_OK
						: Consts.ResponseCode.RESULT_USER_CANCELED);
				// Quantity is always 1, and the purchase time is the moment the posted task runs.
				ResponseHandler.purchaseResponse(bought ? Consts.PurchaseState.PURCHASED
						: Consts.PurchaseState.CANCELED, productId, 1, System.currentTimeMillis(),
						developerPayload);
			}
		});
		return true;
	}
}
