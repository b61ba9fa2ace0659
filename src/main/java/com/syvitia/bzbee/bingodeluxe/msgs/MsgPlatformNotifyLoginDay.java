/*
 * Notification holding one day count int, decoded from the reader during construction and written
 * back by pack as the sole payload field.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgPlatformNotifyLoginDay extends IMsgBase {
	public int unDay;

	public MsgPlatformNotifyLoginDay(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_LOGIN_DAY);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		unDay = ris.readInt();

		return false;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(unDay);
		return false;
	}
}
