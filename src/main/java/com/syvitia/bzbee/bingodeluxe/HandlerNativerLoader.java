/*
 * Fetches a URL for the game with retries and reports the result as a MsgNativeLoaderResponse.
 * Each request message gets its own thread running HandleNativeLoaderThread, and that thread talks
 * to the async HTTP callbacks through a blocking queue. The queue starts with the URL, and every
 * entry other than the exit marker triggers another GET. A callback either sends the success
 * response and pushes the exit marker, or pushes a failure marker. After ten failed attempts the
 * thread itself sends a LOADING_FAILED response.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.util.Log;

import com.syvitia.bzbee.bingodeluxe.msgs.IMsgHandler;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgIds;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgNativeLoaderRequest;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgNativeLoaderResponse;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.Header;

public class HandlerNativerLoader extends IMsgHandler {

	public static final String TAG = "HandlerNativerLoader";
	
	private static HandlerNativerLoader s_Instance = new HandlerNativerLoader();

	// ---------------------------------------------------
	// inner class
	// ---------------------------------------------------

	public class HandleNativeLoaderThread implements Runnable
	{
		public static final String TAG = "HandleNativeLoaderThread";
		public static final String REQUEST_FAILED = "REQUEST_FAILED";
		public static final String REQUEST_SUCCEED_EXIT = "REQUEST_SUCCEED_EXIT";
		private MsgNativeLoaderRequest m_msgRequest = null;
		private AsyncHttpClient pHttpClient = new AsyncHttpClient();
		/**
		 * Markers passed from the HTTP callbacks to run. run compares the constants by reference,
		 * which holds because the callbacks enqueue these same constant objects.
		 */
		public final BlockingQueue<String> SafeQueue = new LinkedBlockingQueue<String>();

		public boolean initialize(MsgNativeLoaderRequest msg)
		{
			m_msgRequest = msg;
			// Seeding the queue with the URL makes the first take in run start the first request.
			SafeQueue.add(m_msgRequest.strUrl);
			return true;
		}

		public void run() {
			try {
				boolean bRequestSucceed = true;
				// Counts attempts. The first GET is attempt 1, and each failure marker adds one
				// before retrying, so failures 1 to 9 lead to attempts 2 to 10; the tenth failure
				// raises the count to 11 and ends the loop.
				int nRetryCount = 1;
				do {
					// Wait the http response
					String str = SafeQueue.take(); // Blocks if empty
					if (str == REQUEST_SUCCEED_EXIT) {
						break;
					}
					if (str == REQUEST_FAILED) {
						nRetryCount++;
						if (nRetryCount > 10) {
							Log.e(TAG, "Retry Count=" + String.valueOf(nRetryCount));
							bRequestSucceed = false;
							break;
						}
						ProcessHttpRequest(m_msgRequest.strUrl);
					} else {
						ProcessHttpRequest(m_msgRequest.strUrl);
					}
					// Waits 500 ms after each dispatch before reading the next marker, which
					// spaces retries at least that far apart.
					Thread.sleep(500);
				} while (true);

				// Only exhaustion sends a failure here, since the onSuccess callback reports
				// success itself. An exception such as an interrupt during take or sleep is only
				// printed.
				if (!bRequestSucceed) {
					Log.e(TAG, "bRequestSucceed = false");

					// Notify UI request failed
					MsgNativeLoaderResponse response = new MsgNativeLoaderResponse(
							m_msgRequest.nRequestId, m_msgRequest.strUrl, MsgNativeLoaderResponse.LOADING_FAILED,
							null, 0, 0);
					MsgMgr.getInstance().sendMessage(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void ProcessHttpRequest(String strURL) {
			try {
				pHttpClient.get(strURL, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] header,
							byte[] content, Throwable error) {
						super.onFailure(statusCode, header, content, error);
						try {
							Log.e(TAG,
									"onFailure =" + error.getMessage());
							error.printStackTrace();
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// Placed in finally so the failure marker is queued even if logging
							// the error throws, for example on a null error; otherwise run would
							// block on take forever.
							SafeQueue.add(REQUEST_FAILED);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] header,
							byte[] content) {
						super.onSuccess(statusCode, header, content);
						// Only status 200 counts as success. Any other code reaching onSuccess, or
						// a decoding exception, falls through to the failure marker and a retry.
						switch (statusCode) {
						case 200:
							try {
								String strContent = new String(content, "UTF-8");
								Log.d(TAG,
										"Succeed: statusCode=" + statusCode
												+ " content: " + strContent);

								MsgNativeLoaderResponse response = new MsgNativeLoaderResponse(
										m_msgRequest.nRequestId,
										m_msgRequest.strUrl, MsgNativeLoaderResponse.LOADING_SUCCESS, strContent,
										content.length, content.length);

								MsgMgr.getInstance().sendMessage(response);

								SafeQueue.add(REQUEST_SUCCEED_EXIT);
								// The return skips the failure marker below, so a delivered
								// response is never followed by a retry.
								return;

							} catch (Exception ex) {
								ex.printStackTrace();
							}
							break;
						default:
							break;
						}
						SafeQueue.add(REQUEST_FAILED);
					}
				});
			} catch (Exception ex) {
				// If get throws before any callback is set up, this failure marker keeps run from
				// waiting forever.
				SafeQueue.add(REQUEST_FAILED);
				ex.printStackTrace();
			}
		}
	}

	// ---------------------------------------------------
	// public function
	// ---------------------------------------------------

	public static HandlerNativerLoader getInstance() {

		 return s_Instance;
	}

	public boolean initialize(BingoDeluxe activity) {
		return true;
	}

	public void terminate() {
	}

	public void onNativeLoaderRequest(int msgId, RawDataInputStream in)
	{
		MsgNativeLoaderRequest request = new MsgNativeLoaderRequest(in);
		// A null URL is answered at once with LOADING_FAILED and no thread is started. Otherwise
		// each request gets its own new thread, with no limit on how many run together.
		if (request.strUrl == null) {
			MsgNativeLoaderResponse rsp = new MsgNativeLoaderResponse(
					request.nRequestId, request.strUrl, MsgNativeLoaderResponse.LOADING_FAILED, null, 0, 0);
			// notify ui failed
			MsgMgr.getInstance().sendMessage(rsp);
			return;
		} else {
			HandleNativeLoaderThread handlerRequest = new HandleNativeLoaderThread();
			handlerRequest.initialize(request);
			Thread hthread = new Thread(handlerRequest);
			hthread.start();
		}
	}

	public HandlerNativerLoader() {
		MsgMgr.getInstance().registerMessage(MsgIds.MSG_LOC_NATIVE_LOADER_REQUEST, this, "onNativeLoaderRequest");
	}

}
