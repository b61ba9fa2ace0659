/*
 * Role details decoded on construction as a mask int, a string, a boolean and two more strings, in
 * the same order pack writes them. The FIELD_ constants are single bits (1, 2, 4), so a mask of 5
 * sets the 1 and 4 bits. unpack still reads every field whatever the mask holds.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgRoleInfo extends IMsgBase {
	public static final int FIELD_IGG_ID = 1;
	public static final int FIELD_ENABLE_NOTIFICATION = 2;
	public static final int FIELD_USER_ID = 4;

	public int fieldMask = 0;
	public String strIggId;
	public boolean notifyEnabled = true;
	public String strUserId;
	public String strAndroidPaymentKey;

	public MsgRoleInfo(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_ROLE_INFO);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		fieldMask = ris.readInt();
		strIggId = ris.readString();
		notifyEnabled = ris.readBoolean();
		strUserId = ris.readString();
		strAndroidPaymentKey = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(fieldMask);
		ros.writeString(strIggId);
		ros.writeBoolean(notifyEnabled);
		ros.writeString(strUserId);
		ros.writeString(strAndroidPaymentKey);
		return true;
	}
}
