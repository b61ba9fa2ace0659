/*
 * Receives messages from the game side through MsgMgr and turns them into Android actions: opening
 * store, mail and web links, showing or hiding the loading view, sending tracking events,
 * recording the player's ids and reporting whether another app is installed. The single instance
 * is built when the class loads, and its constructor binds each message id to a handler method by
 * name. initialize must run before any handler that uses m_Activity. Outbound helpers such as
 * openPaymentPage work in the other direction: they wrap a navigation target in a
 * MsgInGameNavigate and send it through the same MsgMgr.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.AdX.tag.AdXConnect;
import com.syvitia.bzbee.bingodeluxe.msgs.IMsgHandler;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgAddAssets;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgConnectTapjoy;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgGetTargetAppInfo;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgGetTargetAppInfoResponse;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgIds;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgInGameNavigate;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgPlatformNotifyFirstLogin;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgPlatformNotifyLoginDay;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgRoleInfo;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgSendEmail;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgSetHeadIcon;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgShowLoading;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgShowView;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgUpdateRequest;
import com.syvitia.bzbee.bingodeluxe.utils.DeviceUtil;
import com.syvitia.bzbee.bingodeluxe.utils.NetTool;
import com.syvitia.bzbee.bingodeluxe.utils.PreferencesMgr;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.tapjoy.TapjoyConnect;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.AssetsMgr;
import org.cocos2dx.lib.Cocos2dxHelper;

public class HandlerMisc extends IMsgHandler {

	public static final String TAG = "HandlerMisc";
	/**
	 * Preference key whose true value records that the referral channel was submitted. It is set
	 * only after a non-empty referral has been sent, so an empty referral or a failed request
	 * leaves it false and the next submitAdxChannelInfo call tries again.
	 */
	private static final String KEY_ADX_SUBMIT_CHANNEL = "adx_submit_channel";
	/**
	 * Preference key for the first-login timestamp in milliseconds; a stored 0 is read as not yet
	 * recorded.
	 */
	private static final String KEY_FIRST_LOGIN_TIME = "first_login_time";

	/**
	 * Eager singleton: creating it runs the constructor, so message registration happens when the
	 * class is first loaded, before initialize has supplied an activity.
	 */
	private static HandlerMisc s_Instance = new HandlerMisc();
	private BingoDeluxe m_Activity = null;

	/**
	 * Milliseconds since the epoch of the first initialize on this install, loaded from
	 * preferences or written to them.
	 */
	private long m_FirstLoginTime = 0;
	/**
	 * Filled from MsgRoleInfo. It stays null until a role message carrying FIELD_IGG_ID arrives,
	 * and readers such as onSendEmail and the channel submit thread see that null.
	 */
	private String m_currIggId = null;
	private String m_currUserId = null;
	/**
	 * Held from setUnlock until releaseWakeLock; null if setUnlock never ran or no PowerManager
	 * was available.
	 */
	private PowerManager.WakeLock m_WakeLock = null;

	// ---------------------------------------------------
	// public function
	// ---------------------------------------------------

	public static HandlerMisc getInstance() {
		return s_Instance;
	}

	/**
	 * Stores the activity that every handler later uses and fixes the first-login time once. The
	 * current time is written only when the stored value is 0, so later launches keep the original
	 * value. Always returns true.
	 */
	public boolean initialize(BingoDeluxe activity) {
		m_Activity = activity;
		m_FirstLoginTime = PreferencesMgr.getInstance().getLong(
				KEY_FIRST_LOGIN_TIME, 0);
		if (m_FirstLoginTime == 0) {
			m_FirstLoginTime = System.currentTimeMillis();
			PreferencesMgr.getInstance().setLong(KEY_FIRST_LOGIN_TIME,
					m_FirstLoginTime);
		}
		return true;
	}

	public void terminate() {
	}

	public String getCurrentIggId() {
		return m_currIggId;
	}

	public String getCurrentUserId() {
		return m_currUserId;
	}

	public void onAddAsset(int msgId, RawDataInputStream in) {
		MsgAddAssets msg = new MsgAddAssets(in);
		// Registers the decoded zip path with AssetsMgr.
		AssetsMgr.getInstance().addZipPath(msg.strPath);
	}

	/**
	 * startActivity runs before the process ends. The intent is limited to the com.android.vending
	 * package; if that package is missing, the process still ends.
	 */
	public void onUpdateRequest(int msgId, RawDataInputStream in) {
		MsgUpdateRequest msg = new MsgUpdateRequest(in);
		Uri uri = Uri.parse(msg.strUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setPackage("com.android.vending");
		try {
			m_Activity.startActivity(it);
		} catch (ActivityNotFoundException ex) {
		}
		Cocos2dxHelper.terminateProcess();
	}

	public void onShowView(int msgId, RawDataInputStream in) {
		MsgShowView msg = new MsgShowView(in);
		navigateToUrl(msg.strUrl);
	}

	public void navigateToUrl(String strUrl) {
		if (strUrl.length() > 0) {
			if (strUrl.startsWith("market://")) {
				Uri uri = Uri.parse(strUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					m_Activity.startActivity(it);
				} catch (ActivityNotFoundException ex) {
				}
			} else if (strUrl.startsWith("mailto:")) {
				Uri uri = Uri.parse(strUrl);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				try {
					m_Activity.startActivity(it);
				} catch (ActivityNotFoundException ex) {
				}
			} else {
				m_Activity.showWeb(strUrl);
			}
		}
	}

	public void onStartActivity(int msgId, RawDataInputStream in) {
		// Reuses the MsgUpdateRequest layout to decode the URL; any exception from startActivity
		// here reaches the caller.
		MsgUpdateRequest msg = new MsgUpdateRequest(in);
		if (msg.strUrl.length() > 0) {
			Uri uri = Uri.parse(msg.strUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			m_Activity.startActivity(it);
		}
	}

	public void onSendEmail(int msgId, RawDataInputStream in) {
		MsgSendEmail msg = new MsgSendEmail(in);
		if (msg.strUrl.length() > 0) {
			Uri uri = Uri.parse(msg.strUrl);
			// Appends a fixed diagnostic footer after the player's text: the time from the message
			// fields, the app version, the player id, the device model and the Android release.
			// Numbers are not zero-padded, so hour 9, minute 5, second 7 print as 9:5:7, and a
			// null m_currIggId prints as the text null.
			String strContent = msg.strContent;
		    strContent += "\n--------------NO DELETING--------------\n";
		    strContent += "Time: " + Integer.toString(msg.nYear) + "-" + Integer.toString(msg.nMonth) + "-" + Integer.toString(msg.nDay);
		    strContent += "  " + Integer.toString(msg.nHour) + ":" + Integer.toString(msg.nMinute) + ":" + Integer.toString(msg.nSecond) + "\n";
		    strContent += "Game: Bingo by Acme\n";
		    strContent += "Game Version: " + DeviceUtil.getApkVersionName(m_Activity) + "\n";
		    strContent += "Acme ID: " + m_currIggId + "\n";
		    strContent += "Device Type: " + Build.MODEL + "\n";
		    strContent += "Android Version: " + Build.VERSION.RELEASE + "\n";
			strContent += "---------------------------------------";
			// The mail URI goes out with ACTION_VIEW, carrying the title as the subject extra and
			// the built body as the text extra.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.putExtra(Intent.EXTRA_SUBJECT, msg.strTitle);
			it.putExtra(Intent.EXTRA_TEXT, strContent);
			m_Activity.startActivity(it);
		}
	}

	public void onSetHeadIcon(int msgId, RawDataInputStream in) {
		MsgSetHeadIcon msg = new MsgSetHeadIcon(in);
		if (msg.imageData == null) {
			return;
		}
	}

	public void onNotifyFirstLogin(int msgId, RawDataInputStream in) {
		MsgPlatformNotifyFirstLogin msg = new MsgPlatformNotifyFirstLogin(in);
		// Reports a signup event that carries this device's id as its data.
		AdXConnect.getAdXConnectEventInstance(
				m_Activity.getApplicationContext(), "signup",
				DeviceUtil.getDeviceId(m_Activity), "");
		Log.d("AdXAppTracker",
				"Signup" + DeviceUtil.getDeviceId(m_Activity));
	}

	public void onLoginDay(int msgId, RawDataInputStream in) {
		MsgPlatformNotifyLoginDay msg = new MsgPlatformNotifyLoginDay(in);
		// The event name is built from the day number, so unDay 3 sends Day3Login.
		AdXConnect.getAdXConnectEventInstance(
				m_Activity.getApplicationContext(),
				"Day" + Integer.toString(msg.unDay) + "Login", "", "");
		Log.d("AdXAppTracker",
				"Send Day" + msg.unDay + "Login event to ADX and flurry");
	}

	public void onShowLoading(int msgId, RawDataInputStream in) {
		MsgShowLoading msg = new MsgShowLoading(in);
		// Flag 1 shows the loading view and 2 hides it; any other value does nothing.
		switch (msg.m_nShowingFlag) {
		case 1:
			m_Activity.showLoading();
			break;
		case 2:
			m_Activity.hideLoading();
			break;
		}
	}

	public void onRoleInfo(int msgId, RawDataInputStream in) {
		MsgRoleInfo msg = new MsgRoleInfo(in);
		// fieldMask is a bit set, and each block runs only if its bit is on. A message with only
		// FIELD_USER_ID therefore leaves the stored player id and the notification state as they
		// were.
		if ((msg.fieldMask & MsgRoleInfo.FIELD_IGG_ID) == MsgRoleInfo.FIELD_IGG_ID) {
			// The id is stored before GCM setup and the channel submit because the submit thread
			// reads m_currIggId when it builds its request.
			m_currIggId = msg.strIggId;
			Log.d(TAG, "u_CurrIggId: " + m_currIggId);
			HandlerGcm.getInstance().initialize(m_Activity);
			submitAdxChannelInfo();

			// Parameter 0 of DataLayer serves as the game id, here and in submitAdxChannelInfo.
			String gameId = DataLayer.getParam(0);
			HandlerBilling.getInstance().updateIggPayment(gameId, m_currIggId,
					msg.strAndroidPaymentKey);
		}
		if ((msg.fieldMask & MsgRoleInfo.FIELD_ENABLE_NOTIFICATION) == MsgRoleInfo.FIELD_ENABLE_NOTIFICATION) {
			HandlerGcm.getInstance().enableNotify(msg.notifyEnabled);
		}
		if ((msg.fieldMask & MsgRoleInfo.FIELD_USER_ID) == MsgRoleInfo.FIELD_USER_ID) {
			m_currUserId = msg.strUserId;
		}
	}

	public void submitAdxChannelInfo() {
		try {
			// Once a submit has succeeded, this check skips all further work on later calls.
			if (!PreferencesMgr.getInstance().getBoolean(
					KEY_ADX_SUBMIT_CHANNEL, false)) {
				// The referral lookup and the HTTP GET run on a new thread so the caller is not
				// blocked. Every exception there is swallowed and leaves the flag unset.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							String strRef = AdXConnect.getAdXReferral(
									m_Activity, 30);
							if (strRef.length() > 0) {
								String gameId = DataLayer.getParam(0);
								// The referral is URL-encoded so it can sit in the query string as
								// the channel value; the game id and player id are inserted as
								// they are.
								String channel = URLEncoder.encode(strRef,
										"UTF-8");
								String path = String
										.format("http://collect.example/adlog.php?g_id=%s&userid=%s&channel=%s",
												gameId, m_currIggId, channel);
								String result = NetTool.getHtml(path, "UTF-8");
								Log.d("AdXAppTracker", "submitAdxChannel Result ="
										+ result);
								PreferencesMgr
										.getInstance()
										.setBoolean(KEY_ADX_SUBMIT_CHANNEL, true);
							}
						} catch (Exception e) {
						}
					}
				}).start();
			}
		} catch (Exception e) {

		}
	}

	public void onShowOffer(int msgId, RawDataInputStream in) {
		TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(
				"YOUR_TAPJOY_CURRENCY_ID", false);
	}

	public void onConnectTapjoy(int msgId, RawDataInputStream in) {
		MsgConnectTapjoy msg = new MsgConnectTapjoy(in);
		String userId = msg.strUserId;
		// Passes the user id from the message to the Tapjoy connection as its user id.
		TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
	}

	public void onRestore(int msgId, RawDataInputStream in) {
	}

	public void setUnlock(BingoDeluxe activity) {
		// Takes a screen-bright wake lock tagged with TAG, which keeps the screen on until
		// releaseWakeLock. If no PowerManager is returned, nothing is acquired.
		PowerManager pManager = (PowerManager) activity
				.getSystemService(Context.POWER_SERVICE);
		if (pManager != null) {
			m_WakeLock = pManager
					.newWakeLock(
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
			m_WakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		try {
			// Releases only a lock that is still held, so calling this without setUnlock, or
			// calling it twice, does nothing.
			if (m_WakeLock != null && m_WakeLock.isHeld()) {
				m_WakeLock.release();
			}
		} catch (Exception ex) {
		}
	}

	public void openPaymentPage() {
		// These navigation helpers send MsgInGameNavigate to the game with a UI target and an
		// argument: the theme id for enterTheme and 0 for the rest.
		MsgInGameNavigate msg = new MsgInGameNavigate(MsgInGameNavigate.UI_PAYMENT, 0);
		MsgMgr.getInstance().sendMessage(msg);
	}

	public void enterTournament() {
		MsgInGameNavigate msg = new MsgInGameNavigate(MsgInGameNavigate.UI_TOURNAMENT, 0);
		MsgMgr.getInstance().sendMessage(msg);
	}

	public void enterTheme(int nThemeId) {
		MsgInGameNavigate msg = new MsgInGameNavigate(MsgInGameNavigate.UI_ROOM, nThemeId);
		MsgMgr.getInstance().sendMessage(msg);
	}

	public void openPlayStore() {
		MsgInGameNavigate msg = new MsgInGameNavigate(MsgInGameNavigate.UI_PLAY_STORE, 0);
		MsgMgr.getInstance().sendMessage(msg);
	}

	public void openGemsTree() {
		MsgInGameNavigate msg = new MsgInGameNavigate(MsgInGameNavigate.UI_GEMS_TREE, 0);
		MsgMgr.getInstance().sendMessage(msg);
	}

	/**
	 * Tries url1 and falls back to url2 only when no activity can handle url1; if neither can,
	 * nothing happens.
	 */
	public void navigateDoubleUrls(String url1, String url2) {
		try {
			Uri uri1 = Uri.parse(url1);
			Intent it1 = new Intent(Intent.ACTION_VIEW, uri1);
			m_Activity.startActivity(it1);
		} catch (ActivityNotFoundException ex1) {
			try {
				Uri uri2 = Uri.parse(url2);
				Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
				m_Activity.startActivity(it2);
			} catch (ActivityNotFoundException ex2) {
			}
		}
	}

	public void closeWeb() {
		m_Activity.closeWeb();
	}

	public void handleCrashMsg(String msg) {
		// Sends the crash text in one POST through NetTool, together with the device id, model,
		// numeric API level and release as form fields.
		Map<String, String> content = new HashMap<String, String>();
		content.put("device_id", DeviceUtil.getDeviceId(m_Activity.getBaseContext()));
		content.put("model", Build.MODEL);
		content.put("api_version", String.format("%d", Build.VERSION.SDK_INT));
		content.put("system_version", Build.VERSION.RELEASE);
		content.put("crash_log", msg);
		NetTool.httpPost("http://203.0.113.1/mcd/logs/doSave.php", content);
	}

	public void getTargetAppInfo(int msgId, RawDataInputStream in) {
        MsgGetTargetAppInfo msg = new MsgGetTargetAppInfo(in);

        String appName = null;
        String appPackageName = msg.appPackageName;
        PackageManager pm = m_Activity.getPackageManager();

        try {
        	// A package that is not installed throws NameNotFoundException and leaves appName
        	// null, which the response turns into the not-installed state.
        	appName = pm.getApplicationLabel(pm.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA)).toString();

    	} catch (final PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}

        getTargetAppInfoResponse(appName);
	}

	public void getTargetAppInfoResponse(String appName){
	    // Only the install state is sent back; the label serves just to tell an installed app from
	    // a missing one.
	    int nInstalledState = MsgGetTargetAppInfoResponse.INSTALLED_STATE_YES;
	    if(appName == null){
	    	nInstalledState = MsgGetTargetAppInfoResponse.INSTALLED_STATE_NO;
	    }

	    MsgGetTargetAppInfoResponse msg = new MsgGetTargetAppInfoResponse(nInstalledState);

	    MsgMgr.getInstance().sendMessage(msg);
	}

	/**
	 * Each message id is bound to a handler by the method's name as a string, so these strings
	 * must follow any rename of the methods above.
	 */
	public HandlerMisc() {
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_ADD_ASSETS, this, "onAddAsset");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_UPDATE_REQUEST, this, "onUpdateRequest");

		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_SHOW_VIEW, this, "onShowView");

		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_NOTIFY_FIRST_LOGIN, this, "onNotifyFirstLogin");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_LOGIN_DAY, this, "onLoginDay");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_SHOW_LOADING, this, "onShowLoading");

		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_ROLE_INFO, this, "onRoleInfo");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_RESTORE, this, "onRestore");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_SHOW_OFFER_LIST, this, "onShowOffer");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_CONNECT_TAPJOY, this, "onConnectTapjoy");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_START_ACTIVITY, this, "onStartActivity");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_SEND_EMAIL, this, "onSendEmail");
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_SET_HEAD,
				this, "onSetHeadIcon");

		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_GET_TARGET_APP_INFO, this, "getTargetAppInfo");
	}

}
