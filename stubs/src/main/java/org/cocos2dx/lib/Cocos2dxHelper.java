// Stand-in for the cocos2d-x engine's Cocos2dxHelper: only terminateProcess, which
// ends the current process.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

	public static final String TAG = "Cocos2dxHelper";

	public static void terminateProcess() {
		Log.d(TAG, "terminateProcess");
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
