/*
 * Billing request carrying a single item id string, decoded from the reader during construction
 * and packed back as that same lone string.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgBillingRequest extends IMsgBase{
	public String itemId = null;
	
	public MsgBillingRequest(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_BILLING_REQUEST);
		fromBytes(ris);
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) {
		itemId = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeString(itemId);
		return true;
	}
}
