package com.dorvalin.mobileshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.person.AddressListActivity;
import com.dorvalin.mobileshop.product.AddressListBean.AddressInfo;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.lidroid.xutils.HttpUtils;
import com.selvenix.cyhui.huodong.HdongZhifuTypeActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server once and points the HTTP proxy setting at it; waits for replies (GUIDE "Async requests").
 * Also the helpers the tests share: users, opening screens, their views, lists, photos, search and pay method.
 */
public class TestServer {
	/**
	 * The stub server is created once per JVM and shared by every test, so rows added by one test
	 * stay for the next.
	 */
	private static StubServer server;
	private static int port;
	private static HttpServer errorPages;

	/**
	 * Safe to call repeatedly. Each call also stops any error-page server and points the proxy
	 * back at the stub, so offline() and errorPage() last only until the next start().
	 */
	public static synchronized StubServer start() {
		if (server == null) {
			server = new StubServer();
			port = server.start();
		}
		// A delay of 0 stops it at once, without waiting for open exchanges.
		if (errorPages != null)
			errorPages.stop(0);
		errorPages = null;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// With no exempt hosts left, every request goes through the proxy.
		System.clearProperty("http.nonProxyHosts");
		return server;
	}

	/** Until start(), every request fails as without a network: the proxy setting points at a closed port. */
	public static void offline() {
		// Port 0 picks a free loopback port. The socket is closed when the try block ends, so
		// nothing listens there and connections are refused. Only the port changes; the host stays
		// the one start() set.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Until start(), every request is answered with an HTML error page (status 200), as from a broken server. */
	public static synchronized void errorPage() {
		try {
			errorPages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Every path and method gets the same page. Status 200 means the failure shows up only
		// when the app reads the body.
		errorPages.createContext("/", x -> {
			byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
			// The length is sent before the body, so the reply has a fixed length.
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		errorPages.start();
		System.setProperty("http.proxyPort", String.valueOf(errorPages.getAddress().getPort()));
	}

	/** Runs the main looper until no request is in flight and nothing is left to run (at most 15 s). */
	public static void settle() {
		// Both conditions are checked after the looper has run. A reply callback that posts more
		// work or starts another request therefore keeps the wait going.
		waitUntil(() -> HttpUtils.inFlight() == 0 && ShadowLooper.shadowMainLooper().isIdle());
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void waitUntil(BooleanSupplier cond) {
		// The deadline is wall-clock time. The condition is tested before the deadline on every
		// pass, and the 10 ms sleep gives background threads time to deliver replies.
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
		// The login reply must arrive before the two-second idle below, or there is nothing yet to
		// close the screen.
		settle();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);// a login closes its screen two seconds after the reply
		return login;
	}

	/** A fresh user (password 123456) of that type (0 unverified, 1 car owner, 2 merchant) and review state; its row. */
	public static Map<String, Object> addUser(int type, int shenhe) {
		StubServer s = start();
		// A uid of "7" gives the mobile "13700000007". The uid must be numeric, and one of five or
		// more digits makes the number longer than eleven digits.
		String uid = s.nextId("users"), mobile = String.format("1370000%04d", Integer.parseInt(uid));
		Map<String, Object> u = StubServer.map("uid", uid, "mobile", mobile, "password", "123456", "user_type", type,
				"is_shenhe", shenhe, "car_id", "", "contactors", "车友" + uid, "head_url", StubServer.HOST + "/img/h.png");
		s.table("users").add(u);
		return u;
	}

	/** A fresh user as {@link #addUser}, signed in; returns the user's row. */
	public static Map<String, Object> signInNew(int type, int shenhe) {
		Map<String, Object> u = addUser(type, shenhe);
		signIn((String) u.get("mobile"), "123456");
		return u;
	}

	/** RegisterActivity for that job (0 sign up, 1 forgotten password, 2 password change, 3 phone change). */
	public static RegisterActivity register(int regType, String phone) {
		// This neither calls start() nor waits for requests.
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				to(RegisterActivity.class).putExtra("regType", regType)).setup().get();
		type(reg, R.id.et_reg_tel, phone);
		return reg;
	}

	/** Asks for the SMS code and types the one the server sent to that phone. */
	public static void sendCode(RegisterActivity reg, String codePhone) {
		click(reg, R.id.tv_reg_getcode);
		// start() here only returns the shared server. The code is read after the click has
		// settled, so the server has already sent it.
		type(reg, R.id.et_reg_code, start().smsCode(codePhone));
	}

	public static Intent to(Class<?> activity) {
		return new Intent(RuntimeEnvironment.getApplication(), activity);
	}

	/** Builds and sets up the activity, then waits for its requests. */
	public static <T extends Activity> T open(Class<T> activity, Intent intent) {
		T a = Robolectric.buildActivity(activity, intent).setup().get();
		settle();
		return a;
	}

	/** Shows the fragment in a BaseActivity, as the main screen does, and waits for its requests. */
	public static <T extends Fragment> T host(T fragment) {
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The fragment goes into the activity's content frame. Running the pending transaction
		// makes its view exist before the wait.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		settle();
		return fragment;
	}

	public static Intent next(Activity activity) {
		// Each call takes the next started intent off the queue, so a second call gives the one
		// after it, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	public static void clickInPopup(int id) {
		// This does not wait for requests; callers settle afterwards as needed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String pref(String key) {
		return SharePreferenceUtil.getSharedStringData(RuntimeEnvironment.getApplication(), key);
	}

	/** Row i of the screen's list (aty_prd_list, headers and footers left out), as drawn; null past the end. */
	public static View row(View root, int i) {
		ListView lv = (ListView) root.findViewById(R.id.aty_prd_list);
		// This cast works only when the list has a header or footer, because only then does
		// ListView wrap its adapter.
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// A null convertView makes the adapter build a new row on each call. The row carries the
		// adapter's listeners but is not the view on screen.
		return i < ad.getCount() ? ad.getView(i, null, lv) : null;
	}

	public static View row(Activity activity, int i) {
		return row(activity.getWindow().getDecorView(), i);
	}

	/** The text of that view in every row of the screen's list. */
	public static List<String> rows(View root, int id) {
		List<String> out = new ArrayList<>();
		// The next index is always out.size(), and the loop stops at the first null.
		for (View v; (v = row(root, out.size())) != null;)
			out.add(text(v, id));
		return out;
	}

	public static List<String> rows(Activity activity, int id) {
		return rows(activity.getWindow().getDecorView(), id);
	}

	/** Taps the list's "查看更多" footer. */
	public static void loadMore(View root) {
		ListView lv = (ListView) root.findViewById(R.id.aty_prd_list);
		// This assumes the footer is the outer adapter's last position.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		settle();
	}

	public static void loadMore(Activity activity) {
		loadMore(activity.getWindow().getDecorView());
	}

	/** Pulls the screen's list down from its top, as a user refreshes it. */
	public static void pullDown(Activity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.aty_prd_list);
		// Down at y=10 and up at y=310 gives a 300 px drag downward over 100 ms. The events are at
		// 0, 50 and 100 ms.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 310, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 310, 0));
		settle();
	}

	/** The address book's row of the address of that name. */
	public static View addressRow(AddressListActivity list, String names) {
		ListView lv = (ListView) list.findViewById(R.id.aty_prd_list);
		ListAdapter ad = lv.getAdapter();
		// This walks the outer adapter, so header positions are included. The instanceof check
		// skips them. The first matching name wins.
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i) instanceof AddressInfo && names.equals(((AddressInfo) ad.getItem(i)).getNames()))
				return ad.getView(i, null, lv);
		throw new AssertionError("no row " + names);
	}

	/** Answers the photo dialog the activity shows with the gallery and its pick with a new picture file. */
	public static void pickPhoto(Activity activity) throws Exception {
		// Item 1 (0-based) is the gallery entry of the photo dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The nanoTime name gives each pick its own file, so repeated picks never share a path.
		File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The activity's pending request is answered with RESULT_OK and the file's URI, as a
		// gallery would answer.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
	}

	/** Adds a picture to the form's photo grid through its add slot and the gallery. */
	public static void addPhoto(Activity activity) throws Exception {
		GridView grid = (GridView) activity.findViewById(R.id.gv_photo);
		// The add slot is the grid's last position.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		pickPhoto(activity);
	}

	/** Searches the fragment's list through its search bar and SearchActivity; returns the search intent. */
	public static Intent search(Fragment tab, String key) {
		tab.getView().findViewById(R.id.lt_ssuo).performClick();
		Intent search = next(tab.getActivity());
		SearchActivity s = open(SearchActivity.class, search);
		type(s, R.id.et_search, key);
		click(s, R.id.tv_search);
		// The result is handed back by hand with the original intent, so the tab's activity sees
		// its own request code.
		shadowOf(tab.getActivity()).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		settle();
		return search;
	}

	/** Picks the pay method in HdongZhifuTypeActivity (lt_1 Alipay, lt_2 WeChat) from the screen's lt_wdache row. */
	public static void choosePayMethod(Activity activity, int method) {
		click(activity, R.id.lt_wdache);
		Intent pick = next(activity);
		HdongZhifuTypeActivity z = open(HdongZhifuTypeActivity.class, pick);
		click(z, method);
		// This does not settle afterwards. The caller's next click or open does that.
		shadowOf(activity).receiveResult(pick, shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
	}
}
