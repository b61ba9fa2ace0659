/*
 * Registers the device for Google Cloud Messaging push and stores the notification setting.
 * initialize checks Google Play services and acts only when they are available. It then loads the
 * saved registration id and starts a background task that registers with the sender id. That task
 * reports the id, time zone and country to a push server, then saves the id. The enable flag lives
 * in PreferencesMgr.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.syvitia.bzbee.bingodeluxe.utils.NetTool;
import com.syvitia.bzbee.bingodeluxe.utils.PreferencesMgr;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

public class HandlerGcm {
	public static final String TAG = "HandlerGcm";
	private static HandlerGcm s_Instance;
	
	private BingoDeluxe m_Activity;
	private GoogleCloudMessaging m_gcm;
	private String m_regId;

	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String ENABLE_NOTIFY_GCM = "enableNotifyGcm";

	
	
	static {
		s_Instance = new HandlerGcm();
	}

	public static HandlerGcm getInstance() {
		return s_Instance;
	}

	public HandlerGcm() {
		m_Activity = null;
	}

	public boolean initialize(BingoDeluxe activity) {
		m_Activity = activity;
		
		// Without Play services nothing is registered, but initialize still returns true.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_Activity);
		if (resultCode == ConnectionResult.SUCCESS) {
			m_regId = PreferencesMgr.getInstance().getString(
					HandlerGcm.PROPERTY_REG_ID, null);
			m_gcm = GoogleCloudMessaging.getInstance(m_Activity);
			registerBackground();
		}

		return true;
	}

	public boolean isNotifyEnable(Context context) {
		// Notifications count as enabled until a value has been stored.
		boolean enableNotify = PreferencesMgr.getInstance().getGcmNotifyState(
				context, ENABLE_NOTIFY_GCM, true);
		return enableNotify;
	}

	public void enableNotify(boolean enable) {
		PreferencesMgr.getInstance().setBoolean(ENABLE_NOTIFY_GCM, enable);
	}
	
	private void registerBackground() {

		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				String msg = "";
				try {
					if (m_gcm != null) {
						// When m_gcm is null, the id loaded from preferences is reported instead.
						m_regId = m_gcm.register(GCM_SENDER_ID);
					}
					msg = "Device registered, registration id=" + m_regId;
					TimeZone timeZoneDefault = TimeZone.getDefault();
					// The raw offset in milliseconds divided by 3600000 gives hours, so 19800000
					// becomes "5.5". Daylight saving is not included.
					float timeZoneUTC = timeZoneDefault.getRawOffset() / 3600000.0f;
					String timeZoneUTCStr = String.valueOf(timeZoneUTC);
					Locale locale = Locale.getDefault();
					String country = locale.getCountry();
					
					Log.d(TAG, msg);
					NetTool.registerGcmFromPost("http://push.example/api/register_device.php",
							HandlerMisc.getInstance().getCurrentIggId(), DataLayer.getParam(0), "3", m_regId, timeZoneUTCStr, country);
					// The id is saved only after the report returns without an exception; errors
					// are printed and become the task's message.
					PreferencesMgr.getInstance().setString(PROPERTY_REG_ID, m_regId);
					
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
					ex.printStackTrace();
				} catch (Exception e) {
					msg = "Error :" + e.getMessage();
				    e.printStackTrace();
				}
				return msg;
			}
		}.execute(null, null, null);
	}
	
	public void terminate() {
	}
	
}
