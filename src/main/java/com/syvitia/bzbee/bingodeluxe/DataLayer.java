package com.syvitia.bzbee.bingodeluxe;

/**
 * JNI bridge to the native game. The setters hand device and app facts to the native side;
 * frames go to it through sendDataToCpp and invokeMsg, and come back through
 * MsgMgr.sendDataToJava.
 *
 * getParam indexes its callers read: 0 game id, 1 svn version, 2 crash-upload URL, 3 device
 * platform, 4 device id, 5 version name, 6 dump folder, 7 extra.
 */
public class DataLayer {
	static {
		System.loadLibrary("game");
	}

	public static native void setDumpFilePath(String path);

	public static native void setDeviceId(String deviceId);

	public static native void setDeviceModel(String model);

	public static native void setVersionName(String versionName);

	public static native void setPackageName(String packageName);

	public static native void setCUPType(String cpuType);

	public static native void setLocalMacAddress(String mac);

	public static native void setAndroidId(String androidId);

	public static native void setIMEI(String imei);

	public static native String getParam(int index);

	public static native void sendDataToCpp(byte[] data);

	public static native void invokeMsg(byte[] data);
}
