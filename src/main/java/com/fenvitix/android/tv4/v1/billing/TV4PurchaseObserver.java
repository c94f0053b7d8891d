/*
 * Handles billing callbacks for HomeActivity. It forwards billing support to the activity. When a
 * purchase reaches PURCHASED, it marks the app as paid both in the in-memory ApplicationData
 * singleton and in the stored settings under "TV4.PAYED". Purchase-request and restore responses
 * are only logged.
 */
package com.fenvitix.android.tv4.v1.billing;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.fenvitix.android.tv4.v1.ApplicationData;
import com.fenvitix.android.tv4.v1.HomeActivity;

public class TV4PurchaseObserver extends PurchaseObserver {

	HomeActivity activity;
	
	public TV4PurchaseObserver(HomeActivity activity, Handler handler) {
		super(activity, handler);
		this.activity =activity;
		
	}

	@Override
	public void onBillingSupported(boolean supported) {
		Log.d("TV4PurchaseObserver","billing supported:" + supported);
		activity.setBillingSupported(supported);
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload) {
		Log.d("TV4PurchaseObserver","Purchase State Change," +
				"itemId:"+itemId+" quantity:"+quantity+" purchaseTime:"+purchaseTime +
				" developerPayload:"+developerPayload+" purchaseState:"+purchaseState);
		// Only PURCHASED sets the paid flags; every other state leaves both the memory flag and
		// the stored preference unchanged.
		if(purchaseState == Consts.PurchaseState.PURCHASED )
		{
			ApplicationData.getInstance().setPayed(true);
			SharedPreferences.Editor editor =ApplicationData.getInstance().getSetting().edit();
			editor.putBoolean("TV4.PAYED", true);
			// commit() writes synchronously, so the paid flag is stored before this callback
			// returns.
			editor.commit();
		}

	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		Log.d("TV4PurchaseObserver"," Request Purchase Response,request:"+request+" responseCode:"+responseCode);

	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		Log.d("TV4PurchaseObserver"," Request Transactions Response,request:"+request+" responseCode:"+responseCode);

	}

}
