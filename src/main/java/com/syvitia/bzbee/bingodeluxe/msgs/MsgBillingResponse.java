/*
 * Billing result built from a result code and an error string rather than from a reader. Its
 * payload is the code as an int followed by the string, and unpack reads them back in that same
 * order. The RESULT_ constants give codes 0 to 7.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgBillingResponse extends IMsgBase{
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_UNSUPPORT = 2;
	
	public static final int RESULT_PREVIOUS_PURCHASE_SUCCESS = 3;
	public static final int RESULT_PREVIOUS_PURCHASE_FAIL = 4;
	public static final int RESULT_PREVIOUS_RESUBMIT_SUCCESS = 5;
	public static final int RESULT_PREVIOUS_RESUBMIT_FAIL = 6;
	public static final int RESULT_CANCELED = 7;
	
	/**
	 * RESULT_FAILED is only a default; the single constructor always overwrites it with the
	 * caller's code.
	 */
	private int m_result = RESULT_FAILED;
	private String m_errorString = null;
	
	public MsgBillingResponse(int result, String errorString) {
		super(MsgIds.MSG_LOC_BILLING_RESPONSE);
		m_result = result;
		m_errorString = errorString;
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) {
		m_result = ris.readInt();
		m_errorString = ris.readString();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(m_result);
		ros.writeString(m_errorString);
		return true;
	}
}
