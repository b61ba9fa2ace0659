/*
 * Drives the activity's message handlers through the messages the game would send, then checks
 * what Android saw: started intents, views inside the layout, wake locks, the stubbed ad, offer
 * and tracking SDKs, and replies framed back to the game. Each test starts from a freshly launched
 * activity from setUp. The helpers find views among the layout's direct children and pop intents
 * from Robolectric's started-activity queue, so each started() call consumes one intent.
 */
package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.AdX.tag.AdXConnect;
import com.syvitia.bzbee.bingodeluxe.utils.DeviceUtil;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

public class HandlerMiscTest extends GameTestBase {
	private BingoDeluxe activity;

	@Before
	public void setUp() {
		activity = launch();
	}

	/**
	 * Scans only the direct children of the content view's first child and returns the first one
	 * of the given type, or null when none is attached; this is how the tests tell whether the web
	 * view is still open.
	 */
	private <T extends View> T view(Class<T> type) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (type.isInstance(layout.getChildAt(i))) {
				return type.cast(layout.getChildAt(i));
			}
		}
		return null;
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Opens a page through message 10023 and returns the object the handler registered under the
	 * name "JsObject", so tests can call it as the page's script would.
	 */
	private JsObject openWeb() {
		send(10023, url("/web"));
		return (JsObject) shadowOf(view(WebView.class)).getJavascriptInterface("JsObject");
	}

	@Test
	public void updateRequestOpensPlayStoreThenEndsTheProcess() {
		send(10017, "market://details?id=com.syvitia.bzbee.bingobyigg");
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market://details?id=com.syvitia.bzbee.bingobyigg", it.getDataString());
		assertEquals("com.android.vending", it.getPackage());
		// The flags must equal exactly NEW_TASK, so any extra flag set on the intent fails the
		// test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.getFlags());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showViewRoutesByScheme() {
		// An empty string starts no activity and adds no web view; each of the later sends is told
		// apart only by its scheme.
		send(10023, "");
		assertNull(started());
		assertNull(view(WebView.class));
		send(10023, "market://details?id=x");
		assertEquals(Intent.ACTION_VIEW, started().getAction());
		send(10023, "mailto:help@example.com");
		assertEquals(Intent.ACTION_SENDTO, started().getAction());
		send(10023, url("/news"));
		WebView web = view(WebView.class);
		assertEquals(url("/news"), shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("JsObject") instanceof JsObject);
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void startActivityViewsTheUrlUnlessEmpty() {
		send(10038, "");
		assertNull(started());
		send(10038, "https://example.com/help");
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("https://example.com/help", it.getDataString());
	}

	@Test
	public void sendEmailAddsTheDiagnosticBlock() {
		// The role info is sent first so the mail body has an id to report, "777".
		send(10029, 1, "777", true, "", "key");
		send(10039, "mailto:help@example.com", "Help", "My text", 2026, 12, 17, 9, 5, 3);
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("Help", it.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = it.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("My text\n---"));
		// The time parts are joined without zero padding, and with two spaces between date and
		// time, so 9, 5, 3 read "9:5:3".
		assertTrue(text, text.contains("Time: 2026-12-17  9:5:3\n"));
		assertTrue(text, text.contains("Game Version: 1.0.0\n"));
		assertTrue(text, text.contains("ID: 777\n"));
		assertTrue(text, text.contains("Device Type: " + Build.MODEL + "\n"));
		assertTrue(text, text.contains("Android Version: " + Build.VERSION.RELEASE + "\n"));
	}

	@Test
	public void loginEventsGoToAdX() {
		send(10025, 1700000000);
		assertTrue(AdXConnect.s_Events.contains("signup:" + DeviceUtil.getDeviceId(activity)));
		send(10026, 3);
		// The login-day message carries no data, so the event ends in a bare colon.
		assertTrue(AdXConnect.s_Events.contains("Day3Login:"));
	}

	@Test
	public void loadingViewShowsOnOneHidesOnTwo() {
		ProgressBar loading = view(ProgressBar.class);
		send(10027, 1);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Any value other than 1 or 2, such as 5, leaves the bar as it was, still visible.
		send(10027, 5);
		assertEquals(View.VISIBLE, loading.getVisibility());
		send(10027, 2);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void tapjoyOffersAndUserId() {
		// The offer count lives in a shared stub instance, so it is compared to its value before
		// the call, not to zero.
		int shown = TapjoyConnect.getTapjoyConnectInstance().getOfferCount();
		send(10034);
		assertEquals(shown + 1, TapjoyConnect.getTapjoyConnectInstance().getOfferCount());
		send(10035, "tj-user");
		assertEquals("tj-user", TapjoyConnect.getTapjoyConnectInstance().getUserId());
	}

	@Test
	public void targetAppInfoAnswersInstalledState() throws Exception {
		send(10053, activity.getPackageName());
		assertEquals(1, reply(10054).readInt());
		send(10053, "com.example.absent");
		assertEquals(0, reply(10054).readInt());
	}

	@Test
	public void roleInfoBitsAreEachApplied() {
		assertTrue(HandlerGcm.getInstance().isNotifyEnable(activity));
		// Flag 2 applies the notify field, here false. Flag 4 then sets the user id but leaves
		// notifications off even with true, and flag 1 sets the id while the user id from flag 4
		// is kept.
		send(10029, 2, "", false, "", "");
		assertFalse(HandlerGcm.getInstance().isNotifyEnable(activity));
		send(10029, 4, "", true, "user-5", "");
		assertEquals("user-5", HandlerMisc.getInstance().getCurrentUserId());
		assertFalse(HandlerGcm.getInstance().isNotifyEnable(activity));
		send(10029, 1, "888", true, "", "key");
		assertEquals("888", HandlerMisc.getInstance().getCurrentIggId());
		assertEquals("user-5", HandlerMisc.getInstance().getCurrentUserId());
	}

	@Test
	public void webPageCallsCloseItAndNavigateInGame() throws Exception {
		JsObject js = openWeb();
		js.closeWeb();
		// Closing is posted to the main looper, so the view is gone only after idle().
		idle();
		assertNull(view(WebView.class));

		String[] calls = { "openPaymentPage", "openPlayStore", "enterTournaments", "enterTheme", "openGemsTree" };
		// Each pair is the two ints expected in reply 10042, in the same order as calls;
		// enterTheme alone passes its argument, 7, as the second value.
		int[][] uiIds = { { 100, 0 }, { 103, 0 }, { 102, 0 }, { 101, 7 }, { 104, 0 } };
		for (int i = 0; i < calls.length; i++) {
			js = openWeb();
			if (calls[i].equals("enterTheme")) {
				js.enterTheme(7);
			} else {
				JsObject.class.getMethod(calls[i]).invoke(js);
			}
			idle();
			assertNull(calls[i], view(WebView.class));
			RawDataInputStream in = reply(10042);
			assertEquals(calls[i], uiIds[i][0], in.readInt());
			assertEquals(calls[i], uiIds[i][1], in.readInt());
		}

		openWeb().navigateToUrl("mailto:help@example.com");
		assertEquals(Intent.ACTION_SENDTO, started().getAction());
	}

	@Test
	public void doubleUrlsFallBackToTheSecond() {
		JsObject js = openWeb();
		// With activity checks on, starting an intent that nothing resolves throws, so only the
		// https link, registered below, can start.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/app"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.browser";
		info.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);

		// The custom-scheme link fails, and the handler falls back to the second URL. With the
		// order swapped, the first link works, so both calls end on the same data.
		js.nagivateByDoubleUrls("bingoapp://open", "https://example.com/app");
		assertEquals("https://example.com/app", started().getDataString());
		js.nagivateByDoubleUrls("https://example.com/app", "bingoapp://open");
		assertEquals("https://example.com/app", started().getDataString());
	}

	@Test
	public void screenStaysBrightWhileResumed() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		s_Controller.pause();
		assertFalse(lock.isHeld());
		// Releasing a lock that is already released must be harmless and leave it released.
		HandlerMisc.getInstance().releaseWakeLock();
		assertFalse(lock.isHeld());
		s_Controller.resume();
		// The latest lock is fetched again because resuming may create a new lock rather than
		// reacquire the old one.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
