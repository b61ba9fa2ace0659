/*
 * Checks the byte bridge between Java and the native game. Frames sent in are dispatched to the
 * handler registered for their id. Messages sent from Java go out as frames whose first short is
 * the whole length and whose second is the id. Every message class also round-trips through pack
 * and unpack. A last test pins down the stream's behaviour when reading past the end.
 */
package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvitia.bzbee.bingodeluxe.msgs.*;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

import org.cocos2dx.lib.AssetsMgr;
import org.junit.Test;

public class MsgBridgeTest extends GameTestBase {

	@Test
	public void framesReachTheRegisteredHandlerAndJavaMessagesGoOutFramed() throws Exception {
		launch();
		send(MsgIds.MSG_LOC_ADD_ASSETS, "/sdcard/bingo/assets.zip");
		assertTrue(AssetsMgr.getInstance().getZipPaths().contains("/sdcard/bingo/assets.zip"));
		// An id with no registered handler is refused and reported as false.
		assertFalse(MsgMgr.getInstance().recvMessage(9999, new RawDataInputStream(new byte[0])));

		MsgMgr.getInstance().sendMessage(new MsgInGameNavigate(101, 7));
		byte[] frame = ShadowDataLayer.s_Frames.get(0);
		RawDataInputStream in = new RawDataInputStream(frame);
		// The leading short counts the whole frame, header included: 4 bytes of header plus two
		// ints make 12.
		assertEquals(frame.length, in.readShort());
		assertEquals(MsgIds.MSG_LOC_INGAME_NAVIGATE, in.readShort());
		assertEquals(101, in.readInt());
		assertEquals(7, in.readInt());

		// invokeMsg takes a path separate from sendMessage and is recorded in its own list.
		MsgMgr.getInstance().invokeMsg(new MsgGetTargetAppInfoResponse(1));
		assertArrayEquals(new byte[] { 8, 0, 70, 39, 1, 0, 0, 0 }, ShadowDataLayer.s_Invoked.get(0));
	}

	/** Packs a body, reads it with the message's stream constructor, and packs that again. */
	private static void readsWhatItWrites(Class<? extends IMsgBase> type, Object... fields) throws Exception {
		// The body is built from the given fields in order; if a constructor reads fields in
		// another order or of another width, the repacked bytes differ.
		byte[] bytes = body(fields);
		IMsgBase msg = type.getConstructor(RawDataInputStream.class).newInstance(new RawDataInputStream(bytes));
		RawDataOutputStream again = new RawDataOutputStream();
		msg.pack(again);
		assertArrayEquals(type.getSimpleName(), bytes, again.getBytes());
	}

	/** Packs a built message, unpacks it into another, and packs that again. */
	private static void readsWhatItWrites(IMsgBase msg, IMsgBase other) {
		RawDataOutputStream first = new RawDataOutputStream();
		msg.pack(first);
		// The target is built with different values, so equal bytes show that unpack overwrote
		// every field and did not keep the defaults.
		other.unpack(new RawDataInputStream(first.getBytes()));
		RawDataOutputStream again = new RawDataOutputStream();
		other.pack(again);
		assertArrayEquals(msg.getClass().getSimpleName(), first.getBytes(), again.getBytes());
	}

	@Test
	public void everyMessageClassReadsWhatItWrites() throws Exception {
		readsWhatItWrites(MsgAddAssets.class, "/a.zip");
		readsWhatItWrites(MsgBillingRequest.class, "gems_100");
		readsWhatItWrites(MsgConnectTapjoy.class, "user-9");
		readsWhatItWrites(MsgGetTargetAppInfo.class, "com.example.app");
		readsWhatItWrites(MsgGooglePlusLoginRequest.class, "player@example.com");
		readsWhatItWrites(MsgNativeLoaderRequest.class, 42, "http://127.0.0.1/x");
		readsWhatItWrites(MsgPlatformNotifyFirstLogin.class, 1700000000);
		readsWhatItWrites(MsgPlatformNotifyLoginDay.class, 3);
		readsWhatItWrites(MsgRoleInfo.class, 7, "iggid", false, "user", "key");
		readsWhatItWrites(MsgSendEmail.class, "mailto:a@example.com", "title", "text", 2026, 12, 17, 9, 5, 3);
		readsWhatItWrites(MsgSetHeadIcon.class, 3, new byte[] { 1, 2, 3 }, "access");
		readsWhatItWrites(MsgShowLoading.class, 2);
		readsWhatItWrites(MsgShowView.class, "http://127.0.0.1/page");
		readsWhatItWrites(MsgUpdateRequest.class, "market://details?id=x");
		readsWhatItWrites(new MsgBillingResponse(5, "0"), new MsgBillingResponse(1, null));
		readsWhatItWrites(new MsgGetTargetAppInfoResponse(1), new MsgGetTargetAppInfoResponse(0));
		readsWhatItWrites(new MsgGooglePlusLoginResponse(0, "a@example.com", "tok"),
				new MsgGooglePlusLoginResponse(1, null, null));
		readsWhatItWrites(new MsgInGameNavigate(101, 7), new MsgInGameNavigate(0, 0));
		readsWhatItWrites(new MsgNativeLoaderResponse(4, "http://x", 2, "body", 4, 4),
				new MsgNativeLoaderResponse(0, null, 0, null, 0, 0));
		MsgResetGame reset = new MsgResetGame();
		// The flag is set by hand because the no-argument constructor's default would give a round
		// trip that proves nothing.
		reset.resetFlag = MsgResetGame.RESTART_GAME;
		readsWhatItWrites(reset, new MsgResetGame());
	}

	@Test
	public void readingPastTheEndGivesEmptyValues() {
		RawDataOutputStream out = new RawDataOutputStream();
		out.writeInt(-2);
		// A non-ASCII character checks that the string's encoding round-trips, not just ASCII.
		out.writeString("héllo");
		out.writeShort((short) 10);
		RawDataInputStream in = new RawDataInputStream(out.getBytes());
		assertEquals(-2, in.readInt());
		assertEquals("héllo", in.readString());
		// Only the two-byte short is left, so the string read gives null. The int and boolean
		// reads after it run past the end and give 0 and false rather than throwing.
		assertNull(in.readString());
		assertEquals(0, in.readInt());
		assertFalse(in.readBoolean());
	}
}
