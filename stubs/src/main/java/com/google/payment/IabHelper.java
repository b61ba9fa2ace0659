// Stand-in for the payment SDK's IabHelper: records the last activity result it was
// handed and reports it as handled.
package com.google.payment;

import android.content.Intent;
import android.util.Log;

public class IabHelper {

	public static final String TAG = "IabHelper";

	private static int s_LastRequestCode = -1;

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "handleActivityResult(" + requestCode + "," + resultCode + ")");
		s_LastRequestCode = requestCode;
		return true;
	}

	public static int getLastRequestCode() {
		return s_LastRequestCode;
	}
}
