package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgUpdateRequest extends IMsgBase {
	public String strUrl;

	public MsgUpdateRequest(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_UPDATE_REQUEST);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		strUrl = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(strUrl);
		return true;
	}
}
