package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

/**
 * Status report for a load, built from six values. It is packed as request id, URL, state, data
 * string, downloaded size and total size, and unpack reads them back in exactly that sequence, so
 * adding a field means changing both methods at the same position.
 */
public class MsgNativeLoaderResponse extends IMsgBase 
{
	private	int			m_nRequestId	= 0;
	private	String		m_strUrl		= null;
	
	public	static	final	int	LOADING_PREPARE			= 0;
	public	static	final	int	LOADING_PROGRESS		= 1;
	public	static	final	int	LOADING_SUCCESS			= 2;
	public	static	final	int	LOADING_FAILED			= 3;
	
	/**
	 * Holds one of the LOADING_ constants, from LOADING_PREPARE (0) to LOADING_FAILED (3); nothing
	 * rejects other ints.
	 */
	private	int			m_eState		= 0;
	private	String		m_StrData		= null;
	/**
	 * Both sizes are plain ints written as given; no check keeps the downloaded size at or below
	 * the total.
	 */
	private	int			m_nDownloadSize	= 0;
	private	int			m_nTotalSize	= 0;
	
	
	public	MsgNativeLoaderResponse(int nRequestId, String strUrl, int eState, 
									String strData, int nDownloadSize, int nTotalSize) 
	{
		super(MsgIds.MSG_LOC_NATIVE_LOADER_RESPONSE);
		m_nRequestId		= nRequestId;
		m_strUrl			= strUrl;
		m_eState			= eState;
		m_StrData			= strData;
		m_nDownloadSize		= nDownloadSize;
		m_nTotalSize		= nTotalSize;
	}
	
	@Override
	public boolean unpack(RawDataInputStream ris) 
	{
		m_nRequestId			= ris.readInt();
		m_strUrl				= ris.readString();
		m_eState				= ris.readInt();
		m_StrData				= ris.readString();
		m_nDownloadSize			= ris.readInt();
		m_nTotalSize			= ris.readInt();
		
		return true;
	}
	
	@Override
	public boolean pack(RawDataOutputStream ros) 
	{
		ros.writeInt(m_nRequestId);
		ros.writeString(m_strUrl);
		ros.writeInt(m_eState);
		ros.writeString(m_StrData);
		ros.writeInt(m_nDownloadSize);
		ros.writeInt(m_nTotalSize);
		
		return true;
	}   
}
