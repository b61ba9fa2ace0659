// Stand-in for the payment SDK's IabHelper: records the last activity result it was
// handed and reports it as handled.
package com.google.payment;

import android.content.Intent;
import android.util.Log;

public class IabHelper {

	public static final String TAG = "IabHelper";

	private int m_LastRequestCode = -1;

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "handleActivityResult(" + requestCode + "," + resultCode + ")");
		m_LastRequestCode = requestCode;
		return true;
	}

	public int getLastRequestCode() {
		return m_LastRequestCode;
	}
}
