package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.AdX.tag.AdXConnect;
import com.syvitia.bzbee.bingodeluxe.utils.PreferencesMgr;
import com.syvitia.bzbee.bingodeluxe.utils.ShortcutUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BingoDeluxeStartTest extends GameTestBase {

	@Test
	public void startHandsDeviceFactsToNativeAndInitializesOnce() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3");
		// The dump folder is private, so the start also runs for targets that refuse world-readable files.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		BingoDeluxe activity = launch();

		assertEquals("a1b2c3", ShadowDataLayer.s_Params.get(4));
		assertEquals("1.0.0", ShadowDataLayer.s_Params.get(5));
		assertTrue(new File(ShadowDataLayer.s_Params.get(6)).isDirectory());
		assertEquals(Build.MODEL, ShadowDataLayer.s_Facts.get("DeviceModel"));
		assertEquals("com.syvitia.bzbee.bingobyigg", ShadowDataLayer.s_Facts.get("PackageName"));
		assertEquals("a1b2c3", ShadowDataLayer.s_Facts.get("AndroidId"));
		assertNotNull(ShadowDataLayer.s_Facts.get("CUPType"));
		assertNotNull(ShadowDataLayer.s_Facts.get("LocalMacAddress"));
		assertNotNull(ShadowDataLayer.s_Facts.get("IMEI"));

		// The device id is cached: a changed ANDROID_ID does not change it.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
		assertEquals("a1b2c3", Initializer.getInstance().getDeviceId(activity));

		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(ShortcutUtil.ACTION_INSTALL_SHORTCUT, broadcasts.get(0).getAction());
		assertEquals("Bingo Deluxe", broadcasts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(BingoDeluxe.class.getName(), ((Intent) broadcasts.get(0)
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

		assertTrue(AdXConnect.s_Events.contains("launch:false"));
		assertTrue(AdXConnect.s_Events.contains("Launch:"));
		long firstLogin = PreferencesMgr.getInstance().getLong("first_login_time", 0);
		assertTrue(firstLogin > 0);

		// A later launch reports AdX with the run-before flag and keeps the first login time.
		AdXConnect.s_Events.clear();
		ShadowDataLayer.s_Params.remove(4);
		launch();
		assertEquals("[launch:true, Launch:]", AdXConnect.s_Events.toString());
		assertFalse(ShadowDataLayer.s_Params.containsKey(4));
		assertEquals(firstLogin, PreferencesMgr.getInstance().getLong("first_login_time", 0));
	}
}
