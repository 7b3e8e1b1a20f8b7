package com.dorvalin.mobileshop;

import android.widget.EditText;

import com.dorvalin.cyhui.R;
import com.lidroid.xutils.HttpUtils_2;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server once and points the HTTP proxy setting at it; waits for replies (GUIDE "Async requests"). */
public class TestServer {
	private static StubServer server;
	private static int port;

	public static synchronized StubServer start() {
		if (server == null) {
			server = new StubServer();
			port = server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.clearProperty("http.nonProxyHosts");
		return server;
	}

	/** Runs the main looper until no request is in flight and nothing is left to run (at most 15 s). */
	public static void settle() {
		waitUntil(() -> HttpUtils_2.inFlight() == 0 && ShadowLooper.shadowMainLooper().isIdle());
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app (stub server log: " + server.log() + ")");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Signs in through LoginActivity's own form, as a user would. */
	public static LoginActivity signIn(String phone, String password) {
		start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username_input_txt)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd_input_txt)).setText(password);
		login.findViewById(R.id.login_login_txt).performClick();
		settle();
		return login;
	}
}
