/*
 * Base for the message classes. toBytes writes the id as a short, then whatever the subclass's
 * pack writes, and returns null if pack fails. fromBytes only calls unpack, so the reader must
 * already be positioned past the id.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public abstract class IMsgBase {
	private int m_msgId = 0;
	
	public IMsgBase(int msgId) {
		m_msgId = msgId;
	}
	
	public int getMsgId() {
		return m_msgId;
	}
	
	public boolean fromBytes(RawDataInputStream ris) {
		return unpack(ris);
	}
	
	public byte[] toBytes() {
		RawDataOutputStream ros = new RawDataOutputStream();
		
		ros.writeShort((short)m_msgId);
		
		if (!pack(ros)) {
			return null;
		}
		
		return ros.getBytes();
	}
	
	public abstract boolean pack(RawDataOutputStream ros);
	
	public abstract boolean unpack(RawDataInputStream ris);
}
