package com.syvitia.bzbee.bingodeluxe.msgs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the message handlers. Frames arrive from native threads; the registered method runs on
 * the main thread with (msgId, dataReader). An exception from it is printed, not rethrown.
 */
public abstract class IMsgHandler extends Handler {

	public IMsgHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		MsgMgr.MsgParam param = (MsgMgr.MsgParam) msg.obj;
		try {
			param.info.method.invoke(param.info.handler, param.msgId, param.dataReader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
