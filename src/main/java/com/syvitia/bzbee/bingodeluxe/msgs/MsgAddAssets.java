/*
 * Message holding one path string, read from the reader as soon as the object is constructed and
 * written back by pack as the only payload field.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgAddAssets extends IMsgBase {
	public String strPath;
	
	public MsgAddAssets(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_ADD_ASSETS);
		fromBytes(ris);
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) {
		strPath = ris.readString();
		return true;
	}
	
	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(strPath);
		return true;
	}
}
