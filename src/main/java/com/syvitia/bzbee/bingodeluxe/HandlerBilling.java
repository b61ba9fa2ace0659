/*
 * Bridges billing request messages to the IGGPayment purchase flow. The constructor runs once
 * through the static instance and subscribes onRequestBilling to billing requests.
 * updateIggPayment caches the game and account settings, then creates or updates the IGGPayment
 * object. That object's listener turns the purchase outcomes it handles into a MsgBillingResponse
 * sent through MsgMgr. initialize must run with the activity and rebuilds the payment object from
 * the cached settings, terminate releases it, and onActivityResult forwards activity results to
 * its in-app billing helper.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.content.Intent;
import android.util.Log;

import com.google.payment.Purchase;
import com.syvitia.bzbee.bingodeluxe.msgs.IMsgHandler;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgBillingRequest;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgBillingResponse;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgIds;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.IGGPayment.IGGPurchaseFailureType;
import com.syvitia.sdk.payment.IGGPayment.IGGPurchaseListener;
import com.syvitia.sdk.payment.IGGPayment.PurchaseState;
import com.syvitia.sdk.payment.IGGPaymentPayload;

public class HandlerBilling extends IMsgHandler  {
	public static final String TAG = "HandlerBilling";
	
	/**
	 * These codes start the error text of every MsgBillingResponse built here, and failure texts
	 * append details after the code.
	 */
	public static final String NO_ERROR = "0";
	public static final String ERR_NOT_AVAILABLE = "1";
	public static final String ERR_FAILED = "2";
	
	/**
	 * Holds the last settings given to updateIggPayment, so initialize can recreate the payment
	 * object after disposing the old one.
	 */
	class IggPaymentCache
	{
		public String gameId;
		public String iggId;
		public String androidPaymentKey;
	};
	
	private static HandlerBilling s_Instance;
	
	static
	{
		// Built eagerly at class load, so the constructor's message registration happens once for
		// this instance.
		s_Instance = new HandlerBilling();
	}
	
	private BingoDeluxe m_Activity;	
	private IGGPayment m_IggPayment;
	
	public IggPaymentCache m_IggPaymentCache;

		
	public static HandlerBilling getInstance()
	{
		return s_Instance;
	}
	
	public HandlerBilling()
	{
		m_Activity = null;
		m_IggPayment = null;
		m_IggPaymentCache = null;
		
		// The handler is named by this string, so renaming onRequestBilling without changing it
		// breaks the link.
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_BILLING_REQUEST, this, "onRequestBilling");
	}
	
	public boolean initialize(BingoDeluxe activity)
	{
		m_Activity = activity;

		// A payment object tied to an earlier activity is released first. With cached settings it
		// is rebuilt below for the new activity; otherwise billing stays unavailable until
		// updateIggPayment is called.
		disposeIggPayment();
		
		if(m_IggPaymentCache != null)
		{
			updateIggPayment(m_IggPaymentCache.gameId, m_IggPaymentCache.iggId, m_IggPaymentCache.androidPaymentKey);
		}

		return true;
	}
	
	public void updateIggPayment(String gameId, String iggId, String androidPaymentKey)
	{
		// Cache payment settings
		m_IggPaymentCache = new IggPaymentCache();
		m_IggPaymentCache.gameId = gameId;
		m_IggPaymentCache.iggId = iggId;
		m_IggPaymentCache.androidPaymentKey = androidPaymentKey;

		IGGSDK.sharedInstance().setPaymentKey(m_IggPaymentCache.androidPaymentKey);

		// Only the first call after a dispose builds a new object with the listener; later calls
		// keep it and just apply the new key and ids.
		if(m_IggPayment == null)
		{
			// iggpayment initialize
			m_IggPayment = new IGGPayment(m_Activity, m_IggPaymentCache.gameId, m_IggPaymentCache.iggId , new IGGPurchaseListener() {

				@Override
				public void onIGGPurchasePreparingFinished(boolean success, String errorMessage) {
					if (success) {
						// purchase setup success.
						Log.d("billing", "iggpayment setup succeeded");
					} else {
						Log.d("billing", "iggpayment setup failed");
					}
				}

				@Override
				public void onIGGPurchaseFinished(Purchase purchase, PurchaseState purchaseStatus) {
					// Each of the three handled states maps to its own success result with code
					// NO_ERROR; any other state sends no response.
					if (purchaseStatus == PurchaseState.CURRENT_PURCHASE) {
						// purchase success.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_SUCCESS, HandlerBilling.NO_ERROR);
						MsgMgr.getInstance().sendMessage(msgResponse);
					} else if (purchaseStatus == PurchaseState.PREVIOUS_PURCHASE_RESUBMIT) {
						// purchase success. previous purchase has resubmitted.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_PREVIOUS_RESUBMIT_SUCCESS, HandlerBilling.NO_ERROR);
						MsgMgr.getInstance().sendMessage(msgResponse);
					} else if (purchaseStatus == PurchaseState.PREVIOUS_PURCHASE) {
						// purchase success for a previous purchase.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_PREVIOUS_PURCHASE_SUCCESS, HandlerBilling.NO_ERROR);
						MsgMgr.getInstance().sendMessage(msgResponse);
					}
				}

				@Override
				public void onIGGPurchaseFailed(IGGPurchaseFailureType failureType, Purchase purchase, PurchaseState purchaseStatus, String strDetail) {
					// The detail is wrapped in parentheses only when present, giving error text
					// such as "2 <failureType>(detail)", or "2 <failureType>" when strDetail is
					// null.
					String detail = "";
					if(strDetail != null)
					{
						detail = "(" + strDetail + ")";
					}
					
					if (purchaseStatus == PurchaseState.CURRENT_PURCHASE) {
						// purchase failed.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_FAILED, HandlerBilling.ERR_FAILED + " " + failureType.toString() + detail);
						MsgMgr.getInstance().sendMessage(msgResponse);
					} else if (purchaseStatus == PurchaseState.PREVIOUS_PURCHASE_RESUBMIT) {
						// resubmit previous purchase failed.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_PREVIOUS_RESUBMIT_FAIL, HandlerBilling.ERR_FAILED + " " + failureType.toString() + detail);
						MsgMgr.getInstance().sendMessage(msgResponse);
					} else if (purchaseStatus == PurchaseState.PREVIOUS_PURCHASE) {
						// previous purchase failed.
						MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_PREVIOUS_PURCHASE_FAIL, HandlerBilling.ERR_FAILED + " " + failureType.toString() + detail);
						MsgMgr.getInstance().sendMessage(msgResponse);
					}
				}

				@Override
				public void onIGGPurchaseCanceled(
						Purchase purchase,
						PurchaseState purchaseStatus) {
					// purchase canceled.
					MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_CANCELED, HandlerBilling.NO_ERROR);
					MsgMgr.getInstance().sendMessage(msgResponse);
				}

			});
		}
		else
		{
			IGGSDK.sharedInstance().setPaymentKey(m_IggPaymentCache.androidPaymentKey);
			m_IggPayment.setGameId(m_IggPaymentCache.gameId);
			m_IggPayment.setIggId(m_IggPaymentCache.iggId);
		}
	}
	
	public void terminate()
	{
		disposeIggPayment();
	}
	
	private void disposeIggPayment()
	{
		if(m_IggPayment != null)
		{
			// Clearing the field makes onRequestBilling and onActivityResult treat billing as
			// unavailable rather than use the finalized object.
			m_IggPayment.finalize();
			m_IggPayment = null;
		}		
	}
	
	public void onRequestBilling(int msgId, RawDataInputStream dataReader) 
	{
		MsgBillingRequest msg = new MsgBillingRequest(dataReader);
		
		if(m_IggPayment != null)
		{
			// Character and server ids are fixed at "0"; only the account id varies.
			IGGPaymentPayload payLoad = new IGGPaymentPayload();

			payLoad.setIggId(HandlerMisc.getInstance().getCurrentIggId());
			payLoad.setCharacterId("0");
			payLoad.setServerId("0");

			boolean bResult = m_IggPayment.pay(msg.itemId, payLoad);
	
			// A false return is reported at once as RESULT_FAILED with code 1. A true return sends
			// nothing here, because the outcome arrives later through the listener.
			if(bResult == false)
			{
				MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_FAILED, HandlerBilling.ERR_NOT_AVAILABLE + "(pay return false)");
				MsgMgr.getInstance().sendMessage(msgResponse);
			}			
		}
		else
		{
			MsgBillingResponse msgResponse = new MsgBillingResponse(MsgBillingResponse.RESULT_FAILED, HandlerBilling.ERR_NOT_AVAILABLE + "(iggpayment is null)");
			MsgMgr.getInstance().sendMessage(msgResponse);
		}
	}

	public boolean onActivityResult (final int requestCode, final int resultCode, final Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + (data == null ? null : data.getExtras()));
		
		// Returns the helper's answer on whether it handled the result, or false when there is no
		// payment object or helper.
		if(m_IggPayment != null && m_IggPayment.getIABHelper() != null)
		{
			return m_IggPayment.getIABHelper().handleActivityResult(requestCode, resultCode, data);
		}
		
		return false;
	}
}
