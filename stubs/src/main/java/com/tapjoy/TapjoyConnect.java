// Stand-in for the Tapjoy SDK's TapjoyConnect: keeps and logs the user id and the
// offer-wall requests, and counts how often offers were shown.
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {

	public static final String TAG = "TapjoyConnect";

	private static TapjoyConnect s_Instance = new TapjoyConnect();
	private String m_UserId = null;
	private String m_CurrencyId = null;
	private boolean m_EnableSelector = false;
	private int m_OfferCount = 0;

	public static TapjoyConnect getTapjoyConnectInstance() {
		return s_Instance;
	}

	public void setUserID(String userId) {
		Log.d(TAG, "setUserID: " + userId);
		m_UserId = userId;
	}

	public void showOffersWithCurrencyID(String currencyId, boolean enableSelector) {
		Log.d(TAG, "showOffersWithCurrencyID: " + currencyId + " selector=" + enableSelector);
		m_CurrencyId = currencyId;
		m_EnableSelector = enableSelector;
		m_OfferCount++;
	}

	public String getUserId() {
		return m_UserId;
	}

	public int getOfferCount() {
		return m_OfferCount;
	}
}
