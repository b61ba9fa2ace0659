package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.payment.IabHelper;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.sdk.payment.IGGPayment;

import org.junit.Test;

public class BillingTest extends GameTestBase {

	private static void assertBilling(int code, String error) throws Exception {
		RawDataInputStream in = reply(10016);
		assertEquals(code, in.readInt());
		String text = in.readString();
		assertTrue(text, text.startsWith(error));
	}

	private static void pay(IGGPayment.Outcome outcome, int code, String error) throws Exception {
		IGGPayment.setNextOutcome(outcome);
		send(10015, "gems_100");
		assertBilling(code, error);
	}

	@Test
	public void billingGoesThroughThePaymentServiceAndAnswersUnpaid() throws Exception {
		BingoDeluxe activity = launch();
		send(10015, "gems_100");
		assertBilling(1, "1(iggpayment is null)");

		send(10029, 1, "777", true, "", "payment-key");
		send(10015, "gems_100");
		assertBilling(1, "2 ");
		pay(IGGPayment.Outcome.PAID, 0, "0");
		pay(IGGPayment.Outcome.PREVIOUS, 3, "0");
		pay(IGGPayment.Outcome.RESUBMITTED, 5, "0");
		pay(IGGPayment.Outcome.CANCELLED, 7, "0");
		pay(IGGPayment.Outcome.PREVIOUS_FAILED, 4, "2 ");
		send(10015, "");
		assertBilling(1, "1(pay return false)");

		// A new launch rebuilds the payment from the cached settings, unpaid again.
		activity = launch();
		send(10015, "gems_100");
		assertBilling(1, "2 ");

		Intent request = new Intent("com.example.BUY");
		activity.startActivityForResult(request, 4242);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals(4242, IabHelper.getLastRequestCode());
		// A cancelled purchase flow may come back with no result intent.
		activity.startActivityForResult(request, 4243);
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(4243, IabHelper.getLastRequestCode());
	}
}
