package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgShowLoading extends IMsgBase {
	public int m_nShowingFlag;

	public MsgShowLoading(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_SHOW_LOADING);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		m_nShowingFlag = ris.readInt();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(m_nShowingFlag);
		return true;
	}
}
