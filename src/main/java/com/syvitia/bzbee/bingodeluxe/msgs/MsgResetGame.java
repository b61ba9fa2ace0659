/*
 * Reset request whose payload is one int flag, with DISCONNECT_SOCKET (1) and RESTART_GAME (2) as
 * defined values. The constructor reads nothing, so resetFlag stays 0 until set or unpacked.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgResetGame extends IMsgBase {
	public static final int DISCONNECT_SOCKET = 1;
	public static final int RESTART_GAME = 2;

	public int resetFlag = 0;

	public MsgResetGame() {
		super(MsgIds.MSG_LOC_RESET_GAME);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {
		resetFlag = ris.readInt();
		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {
		ros.writeInt(resetFlag);
		return true;
	}
}
