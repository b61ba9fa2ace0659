/*
 * Carries one user id string, read from the reader in the constructor and written back by pack as
 * the message's only payload field.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgConnectTapjoy extends IMsgBase {
	public String strUserId;

	public MsgConnectTapjoy(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_CONNECT_TAPJOY);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		strUserId = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(strUserId);
		return true;
	}
}
