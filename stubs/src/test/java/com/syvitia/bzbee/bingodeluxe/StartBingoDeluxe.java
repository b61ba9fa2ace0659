// The start: launches BingoDeluxe under Robolectric (the Android host stand-in) and prints what
// the native side received. Run with: mvn -B test -Dtest=StartBingoDeluxe
package com.syvitia.bzbee.bingodeluxe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartBingoDeluxe {

	@Test
	public void start() throws Exception {
		ActivityController<BingoDeluxe> controller = Robolectric.buildActivity(BingoDeluxe.class).setup();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Params the native side was given:");
		for (Map.Entry<Integer, String> e : ShadowDataLayer.s_Params.entrySet()) {
			System.out.println("  param " + e.getKey() + " = " + e.getValue());
		}
		for (Map.Entry<String, String> e : ShadowDataLayer.s_Facts.entrySet()) {
			System.out.println("  " + e.getKey() + " = " + e.getValue());
		}
		System.out.println("Frames received: " + ShadowDataLayer.s_Frames.size());
		for (byte[] frame : ShadowDataLayer.s_Frames.toArray(new byte[0][])) {
			RawDataInputStream in = new RawDataInputStream(frame);
			in.readShort();
			System.out.println("  frame id " + in.readShort());
		}
		controller.pause().stop().destroy();
	}
}
