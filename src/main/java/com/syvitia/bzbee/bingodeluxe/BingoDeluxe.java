package com.syvitia.bzbee.bingodeluxe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The launcher activity. The game draws in the native engine; this activity lays the in-game
 * web page and the loading view over it.
 */
public class BingoDeluxe extends Activity {

	static {
		// Java crashes are reported to the crash-log server, then handed on.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				HandlerMisc.getInstance().handleCrashMsg(trace.toString());
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	private FrameLayout m_Layout = null;
	private WebView m_WebView = null;
	private ProgressBar m_Loading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Layout = new FrameLayout(this);
		m_Loading = new ProgressBar(this);
		m_Loading.setIndeterminate(true);
		m_Loading.setVisibility(View.GONE);
		m_Layout.addView(m_Loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(m_Layout);

		Initializer.getInstance().preInitialize(this);
		Initializer.getInstance().initialize(this);

		// Dumps left by earlier crashes.
		new Thread(HandlerDumpFile.getInstance()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HandlerMisc.getInstance().setUnlock(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		HandlerMisc.getInstance().releaseWakeLock();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!HandlerBilling.getInstance().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The in-game web page, with JsObject for its scripts. Calls may come from the page's thread.
	 */
	public void showWeb(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_WebView == null) {
					m_WebView = new WebView(BingoDeluxe.this);
					m_WebView.getSettings().setJavaScriptEnabled(true);
					m_WebView.addJavascriptInterface(new JsObject(), "JsObject");
					m_Layout.addView(m_WebView);
				}
				m_WebView.loadUrl(url);
			}
		});
	}

	public void closeWeb() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_WebView != null) {
					m_Layout.removeView(m_WebView);
					m_WebView.destroy();
					m_WebView = null;
				}
			}
		});
	}

	public void showLoading() {
		m_Loading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		m_Loading.setVisibility(View.GONE);
	}
}
