package com.syvitia.bzbee.bingodeluxe;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.util.Log;

import com.syvitia.bzbee.bingodeluxe.msgs.IMsgHandler;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgGooglePlusLoginRequest;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgGooglePlusLoginResponse;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgIds;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;

/**
 * Google+ login (message 10043): asks the device's AccountManager for an OAuth2 token of the
 * named Google account and answers with MsgGooglePlusLoginResponse.
 */
public class HandlerAccount extends IMsgHandler {

	public static final String TAG = "HandlerAccount";
	public static final String ACCOUNT_TYPE_GOOGLE = "com.google";
	public static final String SCOPE_PLUS_LOGIN = "oauth2:https://www.googleapis.com/auth/plus.login";

	private static HandlerAccount s_Instance = new HandlerAccount();
	private BingoDeluxe m_Activity = null;

	public static HandlerAccount getInstance() {
		return s_Instance;
	}

	public HandlerAccount() {
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_GOOGLE_PLUS_LOGIN_REQUEST, this, "onGooglePlusLoginRequest");
	}

	public boolean initialize(BingoDeluxe activity) {
		m_Activity = activity;
		return true;
	}

	/**
	 * The activity is passed so the system may ask the user; a cancel answers RESULT_CANCEL, a
	 * missing token or any other failure RESULT_FAILED.
	 */
	public void onGooglePlusLoginRequest(int msgId, RawDataInputStream in) {
		final MsgGooglePlusLoginRequest msg = new MsgGooglePlusLoginRequest(in);
		Account account = new Account(msg.m_account, ACCOUNT_TYPE_GOOGLE);
		AccountManager.get(m_Activity).getAuthToken(account, SCOPE_PLUS_LOGIN, null, m_Activity,
				new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						int result = MsgGooglePlusLoginResponse.RESULT_FAILED;
						String token = null;
						try {
							token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
							if (token != null) {
								result = MsgGooglePlusLoginResponse.RESULT_OK;
							}
						} catch (OperationCanceledException e) {
							result = MsgGooglePlusLoginResponse.RESULT_CANCEL;
						} catch (Exception e) {
							Log.e(TAG, "getAuthToken: " + e);
						}
						MsgMgr.getInstance().sendMessage(
								new MsgGooglePlusLoginResponse(result, msg.m_account, token));
					}
				}, null);
	}
}
