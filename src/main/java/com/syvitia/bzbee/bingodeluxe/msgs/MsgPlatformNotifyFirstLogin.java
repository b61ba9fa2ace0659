/*
 * Notification holding a single int, read from the reader as soon as the object is constructed and
 * written by pack as the only payload field.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgPlatformNotifyFirstLogin extends IMsgBase {
	public int unSetupTime;

	public MsgPlatformNotifyFirstLogin(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_NOTIFY_FIRST_LOGIN);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		unSetupTime = ris.readInt();

		return false;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(unSetupTime);
		return false;
	}
}
