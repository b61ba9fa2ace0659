package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgShowView extends IMsgBase {
	public String strUrl;

	public MsgShowView(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_SHOW_VIEW);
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
