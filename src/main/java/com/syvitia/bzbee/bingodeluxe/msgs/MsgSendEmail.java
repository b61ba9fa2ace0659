/*
 * Email request decoded on construction as three strings followed by six ints, held in nYear
 * through nSecond. pack writes the same sequence, so sender and receiver must agree on this fixed
 * nine-field order.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgSendEmail extends IMsgBase 
{
	public String strUrl = null;
	public String strTitle = null;
	public String strContent = null;
	/**
	 * The date parts travel as six separate ints, and no check ties them to valid calendar values.
	 */
	public int nYear;
	public int nMonth;
	public int nDay;
	public int nHour;
	public int nMinute;
	public int nSecond;
			
	
	public MsgSendEmail(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_SEND_EMAIL);
		fromBytes(ris);
	}

    @Override
	public boolean unpack(RawDataInputStream ris) 
	{
		strUrl = ris.readString();
		strTitle = ris.readString();
		strContent = ris.readString();
		nYear = ris.readInt();
		nMonth = ris.readInt();
		nDay = ris.readInt();
		nHour = ris.readInt();
		nMinute = ris.readInt();
		nSecond = ris.readInt();		
		
        return false;
	}
    
	@Override
	public boolean pack(RawDataOutputStream ros) 
	{
		ros.writeString(strUrl);
		ros.writeString(strTitle);
		ros.writeString(strContent);
		ros.writeInt(nYear);
		ros.writeInt(nMonth);
		ros.writeInt(nDay);
		ros.writeInt(nHour);
		ros.writeInt(nMinute);
		ros.writeInt(nSecond);
		
        return false;
	}
	
}
