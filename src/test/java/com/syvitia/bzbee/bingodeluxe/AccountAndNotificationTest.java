package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvitia.bzbee.bingodeluxe.msgs.MsgGooglePlusLoginResponse;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class AccountAndNotificationTest extends GameTestBase {

	@Test
	public void googlePlusLoginAnswersWithTheAccountsToken() throws Exception {
		BingoDeluxe activity = launch();
		AccountManager accounts = AccountManager.get(activity);
		Account account = new Account("player@example.com", "com.google");
		accounts.addAccountExplicitly(account, null, null);
		accounts.setAuthToken(account, HandlerAccount.SCOPE_PLUS_LOGIN, "token-123");

		send(10043, "player@example.com");
		RawDataInputStream in = reply(10044);
		assertEquals(MsgGooglePlusLoginResponse.RESULT_OK, in.readInt());
		assertEquals("player@example.com", in.readString());
		assertEquals("token-123", in.readString());

		send(10043, "stranger@example.com");
		in = reply(10044);
		assertEquals(MsgGooglePlusLoginResponse.RESULT_FAILED, in.readInt());
		assertEquals("stranger@example.com", in.readString());
		assertEquals("", in.readString());
	}

	private static void notify(ServiceController<NotifitionService> service, String title, long mark, int count) {
		NotificationMessage message = new NotificationMessage("Free cards today!", mark, count);
		message.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifitionService.class);
		intent.putExtra("com.syvitia.bzbee.bingodeluxe.notificationmsg", message);
		service.withIntent(intent).startCommand(0, 1);
	}

	@Test
	public void dueMessagesArePostedAtMostCountADay() throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<NotifitionService> service = Robolectric.buildService(NotifitionService.class).create();
		long now = System.currentTimeMillis();
		notify(service, "Bingo", now - 1000, 1);
		waitFor("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Bingo", shadowOf(posted).getContentTitle());
		assertEquals("Free cards today!", shadowOf(posted).getContentText());

		// A match within 5 s is not queued twice, and count -1 cancels it.
		notify(service, "Later", now + 60000, 1);
		notify(service, "Later", now + 64999, 1);
		assertEquals(1, NotifitionService.mMessageList.size());
		notify(service, "Later", now + 61000, -1);
		assertEquals(0, NotifitionService.mMessageList.size());

		// The day's count is used: a further due message is dropped unposted.
		notify(service, "Again", now - 1000, 1);
		waitFor("dropped message", () -> NotifitionService.mMessageList.isEmpty());
		Thread.sleep(1500);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		assertEquals(1, all.size());

		// A destroyed service checks the queue no more.
		service.destroy();
		NotifitionService.mMessageList.add(new NotificationMessage("Left", now - 1000, 1));
		Thread.sleep(1500);
		assertEquals(1, NotifitionService.mMessageList.size());
	}
}
