package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CrashDumpTest extends GameTestBase {

	private static File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file;
	}

	@Test
	public void dumpsOfEarlierRunsAreUploadedAndDeletedOnOk() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getDir("dump", Context.MODE_PRIVATE);
		File dump = write(dir, "1700000000.dmp", "MDMP crash data");
		File versions = write(dir, "1700000000.txt", "4711&2.3.4&66");
		write(dir, "empty.dmp", "");
		ShadowDataLayer.s_Params.put(0, "55");
		ShadowDataLayer.s_Params.put(1, "100");
		ShadowDataLayer.s_Params.put(3, "android");
		ShadowDataLayer.s_Params.put(7, "extra");

		ShadowDataLayer.s_Params.put(2, url("/crash/denied"));
		launch();
		waitFor("denied upload", () -> requests("/crash/denied").size() == 1);
		Thread.sleep(1000);
		assertTrue(dump.exists() && versions.exists());

		ShadowDataLayer.s_Params.put(2, url("/crash/upload"));
		launch();
		waitFor("dump deleted", () -> !dump.exists() && !versions.exists());
		String form = requests("/crash/upload").get(0);
		assertTrue(form, form.contains("name=\"UpLoadFile\"; filename=\"1700000000.dmp\""));
		assertTrue(form, form.contains("MDMP crash data"));
		String[][] fields = { { "DeviceId", ShadowDataLayer.s_Params.get(4) }, { "DeviceMode", Build.MODEL },
				{ "DevicePlatform", "android" }, { "VersionName", "2.3.4" }, { "GameId", "66" },
				{ "SvnVersion", "4711" }, { "Param1", "extra" } };
		for (String[] field : fields) {
			assertTrue(field[0] + " in " + form, form.matches("(?s).*name=\"" + field[0] + "\"\r\n.*?\r\n\r\n"
					+ field[1].replace(".", "\\.") + "\r\n.*"));
		}
		assertEquals(2, requests("/crash/").size());
		assertTrue(new File(dir, "empty.dmp").exists());
	}
}
