/*
 * Holds the only outcomes BillingService reports: a request's result code and an order's final
 * state.
 */
package com.fenvitix.android.tv4.v1.billing;

/**
 * The market's answers.
 */
public class Consts {

	/**
	 * The answer to a request.
	 */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}

	/**
	 * The state of an order.
	 */
	public enum PurchaseState {
		PURCHASED, CANCELED
	}
}
