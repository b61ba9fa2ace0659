// Stand-in for the AdX tracking SDK's AdXConnect: logs the launch and event calls and
// keeps them in a list ("launch:<run before>", "<event>:<data>"); the install referral is whatever a run sets.
package com.AdX.tag;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdXConnect {

	public static final String TAG = "AdXConnect";

	public static List<String> s_Events = new ArrayList<String>();
	private static volatile String s_Referral = "";

	public static void getAdXConnectInstance(Context context, boolean runBefore, int logLevel) {
		Log.d(TAG, "launch: runBefore=" + runBefore + " logLevel=" + logLevel);
		s_Events.add("launch:" + runBefore);
	}

	public static void getAdXConnectEventInstance(Context context, String event, String data, String currency) {
		Log.d(TAG, "event: " + event + " data=" + data + " currency=" + currency);
		s_Events.add(event + ":" + data);
	}

	public static String getAdXReferral(Context context, int seconds) {
		return s_Referral;
	}

	public static void setAdXReferral(String referral) {
		s_Referral = referral;
	}
}
