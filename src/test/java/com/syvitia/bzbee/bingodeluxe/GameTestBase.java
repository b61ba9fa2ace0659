package com.syvitia.bzbee.bingodeluxe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches BingoDeluxe with the native stand-in, and serves HTTP on 127.0.0.1: URLs from params and
 * messages point at it, and the code's fixed hosts reach it through the JVM's proxy setting. A path
 * holding "fail" answers 500, "denied" 403, any other 200 with "hello".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static HttpServer s_Server;
	/** Each request as "METHOD full-url" and its body. */
	static final List<String> s_Requests = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void startServer() throws Exception {
		s_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s_Server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String uri = exchange.getRequestURI().toString();
			s_Requests.add(exchange.getRequestMethod() + " " + uri + "\n" + body.toString("ISO-8859-1"));
			int status = uri.contains("fail") ? 500 : uri.contains("denied") ? 403 : 200;
			byte[] answer = "hello".getBytes();
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		s_Server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s_Server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		s_Server.stop(0);
	}

	static String url(String path) {
		return "http://127.0.0.1:" + s_Server.getAddress().getPort() + path;
	}

	static ActivityController<BingoDeluxe> s_Controller;

	static BingoDeluxe launch() {
		s_Controller = Robolectric.buildActivity(BingoDeluxe.class).setup();
		return s_Controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A message body: Integer as int, Boolean as one byte, byte[] as is, String as string. */
	static byte[] body(Object... fields) {
		RawDataOutputStream out = new RawDataOutputStream();
		for (Object field : fields) {
			if (field instanceof Integer) {
				out.writeInt((Integer) field);
			} else if (field instanceof Boolean) {
				out.writeBoolean((Boolean) field);
			} else if (field instanceof byte[]) {
				out.writeBytes((byte[]) field);
			} else {
				out.writeString((String) field);
			}
		}
		return out.getBytes();
	}

	/** Sends a frame from the native game and runs what it posts on the main thread. */
	static void send(int msgId, Object... fields) {
		ShadowDataLayer.sendToJava(msgId, body(fields));
		idle();
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 300 && !met; i++) {
			Thread.sleep(100);
			idle();
			met = condition.getAsBoolean();
		}
		assertTrue("timed out waiting for " + what, met);
	}

	/** Takes the oldest frame with this id that Java sent, waiting for it; the reader is past the id. */
	static RawDataInputStream reply(int msgId) throws InterruptedException {
		final RawDataInputStream[] found = new RawDataInputStream[1];
		waitFor("frame " + msgId, () -> {
			synchronized (ShadowDataLayer.s_Frames) {
				for (byte[] frame : ShadowDataLayer.s_Frames) {
					RawDataInputStream in = new RawDataInputStream(frame);
					in.readShort();
					if (in.readShort() == msgId) {
						ShadowDataLayer.s_Frames.remove(frame);
						found[0] = in;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	static List<String> requests(String part) {
		List<String> list = new ArrayList<String>();
		synchronized (s_Requests) {
			for (String request : s_Requests) {
				if (request.contains(part)) {
					list.add(request);
				}
			}
		}
		return list;
	}
}
