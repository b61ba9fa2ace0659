/*
 * Navigation target built from a main UI id and a secondary id, and sent as two ints with the main
 * id first. The UI_ constants give main-id values of 0 and 100 to 104, but nothing limits it to
 * them. The secondary id has no constants here and is packed as given.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgInGameNavigate extends IMsgBase
{
	public static final int UI_NONE       = 0; 
	public static final int UI_PAYMENT    = 100;
	public static final int UI_ROOM       = 101;
	public static final int UI_TOURNAMENT = 102;
	public static final int UI_PLAY_STORE = 103;
	public static final int UI_GEMS_TREE  = 104;
   
    private int m_nMainUiId                = UI_NONE;
    private int m_nSecondUiId              = 0;
   
    public MsgInGameNavigate(int nMainUiId, int nSecondUiId) 
    {
        super(MsgIds.MSG_LOC_INGAME_NAVIGATE);
       
        m_nMainUiId   = nMainUiId;
        m_nSecondUiId = nSecondUiId;
    }
    
    @Override
	public boolean unpack(RawDataInputStream ris) {
    	m_nMainUiId  = ris.readInt();
    	m_nSecondUiId = ris.readInt();
		return true;
	}
   
   @Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(m_nMainUiId);
		ros.writeInt(m_nSecondUiId);
		return true;
	}
}
