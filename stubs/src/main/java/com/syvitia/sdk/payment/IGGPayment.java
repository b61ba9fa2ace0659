// Stand-in for the maker's payment service IGGPayment: no billing at all; every purchase
// is reported unpaid unless a test's own call to setNextOutcome picks another outcome.
package com.syvitia.sdk.payment;

import android.app.Activity;
import android.util.Log;

import com.google.payment.IabHelper;
import com.google.payment.Purchase;

public class IGGPayment {

	public static final String TAG = "IGGPayment";

	public enum IGGPurchaseFailureType {
		IAB_FAILED, PAYMENT_FAILED
	}

	public enum PurchaseState {
		CURRENT_PURCHASE, PREVIOUS_PURCHASE_RESUBMIT, PREVIOUS_PURCHASE
	}

	public enum Outcome {
		PAID, PREVIOUS, RESUBMITTED, CANCELLED, PREVIOUS_FAILED
	}

	public interface IGGPurchaseListener {
		void onIGGPurchasePreparingFinished(boolean success, String errorMessage);

		void onIGGPurchaseFinished(Purchase purchase, PurchaseState purchaseStatus);

		void onIGGPurchaseFailed(IGGPurchaseFailureType failureType, Purchase purchase, PurchaseState purchaseStatus, String strDetail);

		void onIGGPurchaseCanceled(Purchase purchase, PurchaseState purchaseStatus);
	}

	private static Outcome s_NextOutcome = null;

	private String m_GameId;
	private String m_IggId;
	private IGGPurchaseListener m_Listener;
	private IabHelper m_Helper;

	/**
	 * Sets the outcome of the next purchase only; after that purchases are unpaid again.
	 */
	public static void setNextOutcome(Outcome outcome) {
		s_NextOutcome = outcome;
	}

	public IGGPayment(Activity activity, String gameId, String iggId, IGGPurchaseListener listener) {
		m_GameId = gameId;
		m_IggId = iggId;
		m_Listener = listener;
		m_Helper = new IabHelper();
		listener.onIGGPurchasePreparingFinished(true, null);
	}

	public void setGameId(String gameId) {
		m_GameId = gameId;
	}

	public void setIggId(String iggId) {
		m_IggId = iggId;
	}

	public boolean pay(String itemId, IGGPaymentPayload payload) {
		if (itemId == null || itemId.length() == 0) {
			return false;
		}
		Outcome outcome = s_NextOutcome;
		s_NextOutcome = null;
		Log.d(TAG, "pay: " + itemId + " outcome=" + outcome);

		Purchase p = new Purchase(itemId);
		if (outcome == Outcome.PAID) {
			m_Listener.onIGGPurchaseFinished(p, PurchaseState.CURRENT_PURCHASE);
		} else if (outcome == Outcome.PREVIOUS) {
			m_Listener.onIGGPurchaseFinished(p, PurchaseState.PREVIOUS_PURCHASE);
		} else if (outcome == Outcome.RESUBMITTED) {
			m_Listener.onIGGPurchaseFinished(p, PurchaseState.PREVIOUS_PURCHASE_RESUBMIT);
		} else if (outcome == Outcome.CANCELLED) {
			m_Listener.onIGGPurchaseCanceled(p, PurchaseState.CURRENT_PURCHASE);
		} else if (outcome == Outcome.PREVIOUS_FAILED) {
			m_Listener.onIGGPurchaseFailed(IGGPurchaseFailureType.PAYMENT_FAILED, p,
					PurchaseState.PREVIOUS_PURCHASE, "not paid");
		} else {
			m_Listener.onIGGPurchaseFailed(IGGPurchaseFailureType.PAYMENT_FAILED, p,
					PurchaseState.CURRENT_PURCHASE, "not paid");
		}
		return true;
	}

	@Override
	public void finalize() {
		m_Listener = null;
		m_Helper = null;
	}

	public IabHelper getIABHelper() {
		return m_Helper;
	}
}
