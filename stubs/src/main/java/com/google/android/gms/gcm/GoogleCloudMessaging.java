// Stand-in for Google Play services' GoogleCloudMessaging: register makes up a new
// registration id locally from the sender, the package name and a random UUID.
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String TAG = "GoogleCloudMessaging";

	private Context m_Context;

	public static GoogleCloudMessaging getInstance(Context context) {
		GoogleCloudMessaging gcm = new GoogleCloudMessaging();
		gcm.m_Context = context;
		return gcm;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("no sender id");
		}
		for (String senderId : senderIds) {
			if (senderId == null || senderId.length() == 0) {
				throw new IOException("empty sender id");
			}
		}
		String regId = senderIds[0] + ":" + m_Context.getPackageName() + ":"
				+ UUID.randomUUID().toString();
		Log.d(TAG, "register: " + regId);
		return regId;
	}
}
