/*
 * Request holding one package name string, decoded on construction; MsgGetTargetAppInfoResponse
 * carries the matching answer under the next id, 10054.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgGetTargetAppInfo extends IMsgBase {	
	public String appPackageName;
	
	public MsgGetTargetAppInfo(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_GET_TARGET_APP_INFO);
		fromBytes(ris);
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) {
		appPackageName = ris.readString();
		return true;
	}
	
	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(appPackageName);
		return true;
	}
}
