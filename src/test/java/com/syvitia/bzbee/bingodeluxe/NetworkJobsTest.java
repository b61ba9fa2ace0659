/*
 * Checks the handlers that reach the network: push registration with its form fields, the one-time
 * AdX channel report, the native loader with its retries, and crash reports from explicit calls
 * and from uncaught exceptions. setUp sets native param 0 to "55" before launch, so that value
 * shows up in the forms and URLs. The work runs off the test thread, so the tests poll with
 * waitFor and briefly sleep before checking that something did not happen.
 */
package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.AdX.tag.AdXConnect;
import com.syvitia.bzbee.bingodeluxe.utils.DeviceUtil;
import com.syvitia.bzbee.bingodeluxe.utils.PreferencesMgr;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;

public class NetworkJobsTest extends GameTestBase {
	private BingoDeluxe activity;

	@Before
	public void setUp() {
		// Must be set before launch, since the app can read its params while starting up.
		ShadowDataLayer.s_Params.put(0, "55");
		activity = launch();
	}

	@Test
	public void roleInfoRegistersForPushAndSubmitsTheAdXChannelOnce() throws Exception {
		send(10029, 1, "777", true, "", "key");
		waitFor("stored registration id", () -> PreferencesMgr.getInstance().getString(HandlerGcm.PROPERTY_REG_ID, null) != null);
		String form = requests("http://push.example/api/register_device.php").get(0);
		String regId = PreferencesMgr.getInstance().getString(HandlerGcm.PROPERTY_REG_ID, null);
		for (String field : new String[] { "777", "55", "3", regId,
				String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000.0f), Locale.getDefault().getCountry() }) {
			assertTrue(form, form.contains("=" + URLEncoder.encode(field, "UTF-8")));
		}
		// Sleeping gives a wrongly sent channel report time to show up. With an empty referral
		// none should go out, and the flag stays false.
		Thread.sleep(500);
		assertTrue(requests("collect.example").isEmpty());
		assertFalse(PreferencesMgr.getInstance().getBoolean("adx_submit_channel", false));

		AdXConnect.setAdXReferral("utm_source=ad net&x=1");
		send(10029, 1, "777", true, "", "key");
		waitFor("AdX channel flag", () -> PreferencesMgr.getInstance().getBoolean("adx_submit_channel", false));
		// The referral is URL-encoded as one value, so "=" becomes %3D, the space "+", and "&"
		// becomes %26.
		assertEquals("GET http://collect.example/adlog.php?g_id=55&userid=777&channel="
				+ URLEncoder.encode("utm_source=ad net&x=1", "UTF-8") + "\n", requests("collect.example").get(0));
		send(10029, 1, "777", true, "", "key");
		waitFor("third registration", () -> requests("register_device.php").size() == 3);
		Thread.sleep(500);
		// The third role info still registers for push, but the stored flag keeps the channel
		// report from being sent again.
		assertEquals(1, requests("collect.example").size());
		// The stub keeps the referral in a static field that outlives the test, so it is cleared
		// here.
		AdXConnect.setAdXReferral("");
	}

	@Test
	public void nativeLoaderAnswersWithTheBodyOrFailsAfterTenTries() throws Exception {
		send(10045, 7, url("/ok"));
		RawDataInputStream in = reply(10046);
		assertEquals(7, in.readInt());
		assertEquals(url("/ok"), in.readString());
		// Success carries the body: "hello" is 5 characters, which both trailing ints match.
		assertEquals(2, in.readInt());
		assertEquals("hello", in.readString());
		assertEquals(5, in.readInt());
		assertEquals(5, in.readInt());

		send(10045, 8, url("/fail"));
		in = reply(10046);
		assertEquals(8, in.readInt());
		assertEquals(url("/fail"), in.readString());
		assertEquals(3, in.readInt());
		// A failing URL is tried exactly ten times before status 3 is returned.
		assertEquals(10, requests("/fail").size());

		int requestCount = s_Requests.size();
		// With no URL in the message, the reply is the same failure with an empty URL, and no
		// request is made at all.
		send(10045, 9);
		in = reply(10046);
		assertEquals(9, in.readInt());
		assertEquals("", in.readString());
		assertEquals(3, in.readInt());
		assertEquals(requestCount, s_Requests.size());
	}

	@Test
	public void crashReportsReachTheCrashLogServer() throws Exception {
		HandlerMisc.getInstance().handleCrashMsg("boom at line 1");
		String form = requests("http://203.0.113.1/mcd/logs/doSave.php").get(0);
		assertTrue(form, form.contains("device_id=" + URLEncoder.encode(DeviceUtil.getDeviceId(activity), "UTF-8")));
		assertTrue(form, form.contains("model=" + URLEncoder.encode(Build.MODEL, "UTF-8")));
		assertTrue(form, form.contains("api_version=" + Build.VERSION.SDK_INT));
		assertTrue(form, form.contains("system_version=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")));
		assertTrue(form, form.contains("crash_log=boom+at+line+1"));

		// An exception no code catches on a fresh thread must still be reported, as the second
		// crash request.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("uncaught in game thread");
		});
		crashing.start();
		crashing.join();
		assertTrue(requests("doSave.php").get(1).contains("uncaught+in+game+thread"));
	}
}
