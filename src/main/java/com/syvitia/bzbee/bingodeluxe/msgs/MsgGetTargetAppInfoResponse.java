/*
 * Answer to a package lookup, built from an install state and sent as a single int.
 * INSTALLED_STATE_NO (0) and INSTALLED_STATE_YES (1) are the defined values, but any int passed in
 * is packed unchanged.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgGetTargetAppInfoResponse extends IMsgBase {
	public static int INSTALLED_STATE_NO = 0;
	public static int INSTALLED_STATE_YES = 1;
	
	public int m_InstallState = INSTALLED_STATE_NO;

	public MsgGetTargetAppInfoResponse(int stateInstalled) {
		super(MsgIds.MSG_LOC_GET_TARGET_APP_INFO_RESPONSE);
		m_InstallState = stateInstalled;
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) {
		m_InstallState = ris.readInt();
		return true;
	}
	
	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(m_InstallState);
		return true;
	}
}
