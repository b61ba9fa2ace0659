// Stand-in for the maker's payment SDK entry point IGGSDK: only keeps the payment key.
package com.syvitia.sdk;

import android.util.Log;

public class IGGSDK {

	public static final String TAG = "IGGSDK";

	private static IGGSDK s_Instance = new IGGSDK();
	private String m_PaymentKey = null;

	public static IGGSDK sharedInstance() {
		return s_Instance;
	}

	public void setPaymentKey(String key) {
		Log.d(TAG, "setPaymentKey");
		m_PaymentKey = key;
	}
}
