/*
 * Load request carrying a request id and a URL, read in that order when constructed from a reader.
 * pack writes the same int-then-string layout, and MsgNativeLoaderResponse begins with fields of
 * those same two types.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgNativeLoaderRequest extends IMsgBase 
{
	public int			nRequestId		= 0;
	public	String		strUrl			= null;	
	
	public	MsgNativeLoaderRequest(RawDataInputStream ris) 
	{
		super(MsgIds.MSG_LOC_NATIVE_LOADER_REQUEST);
		fromBytes(ris);
	}
	
    @Override
	public boolean unpack(RawDataInputStream ris) 
	{
    	nRequestId			= ris.readInt();
    	strUrl				= ris.readString();
		
        return true;
	}
    
	@Override
	public boolean pack(RawDataOutputStream ros) 
	{
		ros.writeInt(nRequestId);
		ros.writeString(strUrl);
		
        return true;
	}
}
