/*
 * Login request holding a single account string, filled from the reader when constructed and
 * packed back as that one string.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgGooglePlusLoginRequest extends IMsgBase {
	public String m_account;

	public MsgGooglePlusLoginRequest(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_GOOGLE_PLUS_LOGIN_REQUEST);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		m_account = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(m_account);
		return true;
	}
}
