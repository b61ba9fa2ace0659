// Stand-in for the native game behind DataLayer (the C++ game and engine, not rebuilt): a
// Robolectric shadow that skips the library load, keeps the params it is handed, records the
// frames Java sends and hands frames to Java as the native game does.
package com.syvitia.bzbee.bingodeluxe;

import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(DataLayer.class)
public class ShadowDataLayer {
	/** getParam's values: 0 game id, 1 svn version, 2 crash URL, 3 platform, 7 extra are the game's own. */
	public static final Map<Integer, String> s_Params = new ConcurrentHashMap<Integer, String>();
	/** What the other setters handed over, by setter name. */
	public static final Map<String, String> s_Facts = Collections.synchronizedMap(new TreeMap<String, String>());
	/** Frames from sendDataToCpp and invokeMsg, in order. */
	public static final List<byte[]> s_Frames = Collections.synchronizedList(new ArrayList<byte[]>());
	public static final List<byte[]> s_Invoked = Collections.synchronizedList(new ArrayList<byte[]>());

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Resetter
	public static void reset() {
		s_Frames.clear();
		s_Invoked.clear();
	}

	@Implementation
	protected static void setDumpFilePath(String path) {
		s_Params.put(6, path);
	}

	@Implementation
	protected static void setDeviceId(String deviceId) {
		s_Params.put(4, deviceId);
	}

	@Implementation
	protected static void setVersionName(String versionName) {
		s_Params.put(5, versionName);
	}

	@Implementation
	protected static void setDeviceModel(String model) {
		s_Facts.put("DeviceModel", model);
	}

	@Implementation
	protected static void setPackageName(String packageName) {
		s_Facts.put("PackageName", packageName);
	}

	@Implementation
	protected static void setCUPType(String cpuType) {
		s_Facts.put("CUPType", cpuType);
	}

	@Implementation
	protected static void setLocalMacAddress(String mac) {
		s_Facts.put("LocalMacAddress", mac);
	}

	@Implementation
	protected static void setAndroidId(String androidId) {
		s_Facts.put("AndroidId", androidId);
	}

	@Implementation
	protected static void setIMEI(String imei) {
		s_Facts.put("IMEI", imei);
	}

	/** An index the game never set answers "", as an empty C string. */
	@Implementation
	protected static String getParam(int index) {
		String value = s_Params.get(index);
		return value == null ? "" : value;
	}

	@Implementation
	protected static void sendDataToCpp(byte[] data) {
		s_Frames.add(data);
	}

	@Implementation
	protected static void invokeMsg(byte[] data) {
		s_Invoked.add(data);
	}

	/** Frames a body as the native game does (length counting itself, id, body) and hands it to Java. */
	public static void sendToJava(int msgId, byte[] body) {
		RawDataOutputStream frame = new RawDataOutputStream();
		frame.writeShort((short) (body.length + 4));
		frame.writeShort((short) msgId);
		frame.writeBytes(body);
		MsgMgr.sendDataToJava(frame.getBytes());
	}
}
