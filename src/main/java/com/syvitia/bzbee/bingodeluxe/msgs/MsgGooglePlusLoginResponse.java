/*
 * Login result built from a code (RESULT_OK 0, RESULT_FAILED 1 or RESULT_CANCEL 2), an account and
 * a token. pack writes an int and then two strings. Because the fields carry no tags, unpack must
 * read them in exactly that order.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgGooglePlusLoginResponse extends IMsgBase {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_CANCEL = 2;

	public int m_result;
	public String m_account;
	public String m_token;

	public MsgGooglePlusLoginResponse(int result, String account, String token) {
		super(MsgIds.MSG_LOC_GOOGLE_PLUS_LOGIN_RESPONSE);
		m_result = result;
		m_account = account;
		m_token = token;
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		m_result = ris.readInt();
		m_account = ris.readString();
		m_token = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(m_result);
		ros.writeString(m_account);
		ros.writeString(m_token);
		return true;
	}
}
