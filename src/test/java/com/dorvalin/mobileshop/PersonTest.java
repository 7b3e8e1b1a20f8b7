/*
 * Robolectric tests for the personal-centre screens: avatar upload, certification routing and
 * logout in settings, the settings menu, the car-owner and merchant certification forms,
 * withdrawal, and the recommendation and message lists. Each test starts the stub server, signs in
 * a new user through signInNew, then drives activities by clicks and checks the toast shown, the
 * next started intent, stored preferences and the server's tables and request log. The map
 * signInNew returns is the server's own user row. The tests change it to simulate server-side
 * updates and read it to see what the app wrote. The private helpers wrap form submission, dialog
 * clicks, photo counting and picker rows.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvalin.cyhui.R;
import com.dorvalin.jchui.cartype.CartypeListActivity;
import com.dorvalin.jchui.sortlistview.SortModel;
import com.dorvalin.mobileshop.person.CyrzhengActivity;
import com.dorvalin.mobileshop.person.SettingActivity;
import com.dorvalin.mobileshop.person.ShezhiActivity;
import com.dorvalin.mobileshop.person.SjrzhengActivity;
import com.dorvalin.mobileshop.person.TixianActivity;
import com.dorvalin.mobileshop.person.TixianjiluListActivity;
import com.dorvalin.mobileshop.person.WdtjianListActivity;
import com.dorvalin.mobileshop.person.WdxxiListActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	/**
	 * Kept from setUp so tests can read server tables, rows and the request log; the start() calls
	 * made later inside a test are not stored here.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Runs before every test, so the server is up before any sign-in or screen opens.
		server = start();
	}

	/** Fills the field, presses the button and returns the message shown. */
	private static String submit(Activity a, int field, String value, int button) {
		// A field of 0 fills nothing, so the button acts on what the form already holds; the tests
		// use this for the first empty-form check and the final submit.
		if (field != 0)
			((EditText) a.findViewById(field)).setText(value);
		click(a, button);
		// The toast is either the first validation message the screen finds or its success text.
		return toast();
	}

	/**
	 * Only the newest AlertDialog is reached, so a test that needs an older dialog must keep its
	 * own reference; settle() lets the click's work finish before assertions.
	 */
	private static void clickInDialog(int id) {
		ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
		settle();
	}

	/**
	 * Each adapter item is read as a file path and counts only if that file exists and is not
	 * empty (File.length gives 0 otherwise), so the result is the number of real photos rather
	 * than getCount().
	 */
	private static int photos(Activity a) {
		ListAdapter ad = ((GridView) a.findViewById(R.id.gv_photo)).getAdapter();
		int n = 0;
		for (int i = 0; i < ad.getCount(); i++)
			n += new File(String.valueOf(ad.getItem(i))).length() > 0 ? 1 : 0;
		return n;
	}

	/**
	 * Linear scan by SortModel name; the first match is clicked with position and id both equal to
	 * its index, then settled.
	 */
	private static void pickRow(CartypeListActivity p, String name) {
		ListView lv = (ListView) p.findViewById(R.id.country_lvcountry);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((SortModel) lv.getAdapter().getItem(i)).getName().equals(name)) {
				lv.performItemClick(null, i, i);
				settle();
				return;
			}
		// A name not in the list stops the test here instead of leaving the picker on its current
		// level.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void settingsChangeAvatarOpenCertificationAndLogOut() throws Exception {
		signInNew(0, 0);
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity st = c.get();
		click(st, R.id.lt_1);
		clickInDialog(R.id.tv_paizhao);
		// The test plays the camera: it takes the EXTRA_OUTPUT Uri from the launched intent and
		// writes bytes to that path before answering.
		Intent camera = shadowOf(st).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(out.getPath()).toPath(), "face".getBytes());
		// The result carries no data, so the screen must take the picture from the output file
		// written above.
		shadowOf(st).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertEquals("上传成功", toast());
		String head = SharePreferenceUtil.getSharedStringData(st, "headurl");
		// After the upload the new avatar URL is stored under headurl and points below
		// HOST/upload/.
		assertTrue(head.startsWith(StubServer.HOST + "/upload/"));
		// Pausing and resuming reloads the screen, and the wait checks that it requests the new
		// picture; for example HOST + "/upload/a.jpg" gives "GET /upload/a.jpg".
		c.pause().resume();
		String get = "GET " + head.substring(StubServer.HOST.length());
		waitUntil(() -> server.log().contains(get));

		// For a user with no certification the second row opens a choice dialog, and its tv_rz2
		// item leads to merchant certification.
		click(st, R.id.lt_2);
		clickInDialog(R.id.tv_rz2);
		assertEquals(SjrzhengActivity.class.getName(), next(st).getComponent().getClassName());

		// The menu opens a confirm dialog whose positive button logs out and finishes settings.
		click(st, R.id.tv_righthome_menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(st.isFinishing());
		// With the session cleared, a screen needing login finishes at once and starts
		// LoginActivity.
		TixianActivity tx = open(TixianActivity.class, null);
		assertTrue(tx.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(tx).getComponent().getClassName());
	}

	@Test
	public void certificationFitsTheUserType() {
		Map<String, Object> me = signInNew(0, 0);
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		settle();
		SettingActivity st = c.get();
		click(st, R.id.lt_2);
		// The choice dialog is kept so it can be clicked after the profile changes under it; the
		// check must use the data current at click time.
		Dialog choice = ShadowAlertDialog.getLatestAlertDialog();
		me.put("user_type", 1);// approved meanwhile as a car owner (e.g. from another phone)
		me.put("is_shenhe", 1);
		// Resume fetches the profile again, so the label now reflects the changed row.
		c.pause().resume();
		settle();
		assertEquals("已认证", text(st, R.id.tv_renzheng));
		choice.findViewById(R.id.tv_rz2).performClick();
		assertEquals("您当前是车友用户，不能进行商家认证", toast());
		// An approved car owner skips the dialog and goes straight to car-owner certification.
		click(st, R.id.lt_2);
		assertEquals(CyrzhengActivity.class.getName(), next(st).getComponent().getClassName());

		// A merchant awaiting approval also skips the dialog and opens merchant certification.
		signInNew(2, 0);
		st = open(SettingActivity.class, null);
		assertEquals("商家认证审核中", text(st, R.id.tv_renzheng));
		click(st, R.id.lt_2);
		assertEquals(SjrzhengActivity.class.getName(), next(st).getComponent().getClassName());
	}

	@Test
	public void shezhiOpensPasswordAndPhoneChangesAndLogsOut() {
		signInNew(0, 0);
		ShezhiActivity sz = open(ShezhiActivity.class, null);
		// Both changes open the same screen, told apart by regType 2 for the password and 3 for
		// the phone.
		click(sz, R.id.ltxgdlmma);
		assertEquals(2, next(sz).getIntExtra("regType", -1));
		click(sz, R.id.ltxgsjhao);
		assertEquals(3, next(sz).getIntExtra("regType", -1));
		click(sz, R.id.lttchu);
		assertEquals(LoginActivity.class.getName(), next(sz).getComponent().getClassName());
		// Logout empties the stored mobile, and a list that needs login then finishes at once.
		assertEquals("", SharePreferenceUtil.getSharedStringData(sz, "mobile"));
		assertTrue(open(WdxxiListActivity.class, null).isFinishing());
	}

	@Test
	public void carOwnerCertificationWithCarTypePickerAndPrefill() throws Exception {
		// The referrer is an approved user whose mobile is typed later; signing in me second makes
		// it the current session.
		Map<String, Object> referrer = signInNew(1, 1), me = signInNew(0, 0);
		CyrzhengActivity a = open(CyrzhengActivity.class, null);
		// Each submit fills the field the previous message asked for, so the messages show the
		// check order: name, plate, frame number, colour, then car type.
		assertEquals("请输入姓名！", submit(a, 0, null, R.id.tjxxi));
		assertEquals("请输入车牌号！", submit(a, R.id.et_xming, "赵六", R.id.tjxxi));
		assertEquals("请输入车架号！", submit(a, R.id.et_cphao, "粤B54321", R.id.tjxxi));
		assertEquals("请输入颜色！", submit(a, R.id.et_cjhao, "LFV2A21K0E3000001", R.id.tjxxi));
		assertEquals("请选择您的车型！", submit(a, R.id.et_yse, "黑色", R.id.tjxxi));

		click(a, R.id.tv_selectcartype);
		// The picker intent is opened as its own activity, and its result is handed back further
		// down.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		CartypeListActivity p = open(CartypeListActivity.class, pick);
		ListView lv = (ListView) p.findViewById(R.id.country_lvcountry);
		assertEquals(12, lv.getAdapter().getCount());
		View sideBar = p.findViewById(R.id.sidrbar);
		// The y coordinate is 23.5/27 of the bar height, the centre of the 24th of 27 equal bands;
		// for a 270 px bar that is 235, inside 230 to 240. The assertions expect that band to be
		// X.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 23.5f / 27, 0));
		assertEquals("X", text(p, R.id.dialog));
		assertEquals(10, lv.getSelectedItemPosition());// 现代, the first brand under X
		// With the server offline the brand click fails, and the list must stay on brands so the
		// same row can be picked again.
		offline();
		pickRow(p, "丰田");
		start();
		assertEquals("无法连接到服务器", toast());
		pickRow(p, "丰田");// the rows are still brands
		assertEquals("请选择生产商", text(p, R.id.common_title));
		// Back from manufacturers returns to brands; then brand, series and model are picked in
		// turn.
		click(p, R.id.common_back);
		assertEquals("请选择汽车品牌", text(p, R.id.common_title));
		pickRow(p, "大众");
		pickRow(p, "朗逸");
		assertEquals("请选择汽车型号", text(p, R.id.common_title));
		pickRow(p, "朗逸2015款1.6L自动舒适版");
		// The two activities were built separately, so the picker's result code and intent are
		// delivered to the form by hand.
		shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("朗逸2015款1.6L自动舒适版", text(a, R.id.tv_selectcartype));

		// The referrer field takes the other user's mobile; the form then still needs three
		// photos.
		assertEquals("请上传3张照片！", submit(a, R.id.et_tjren, (String) referrer.get("mobile"), R.id.tjxxi));
		for (int i = 0; i < 3; i++)
			addPhoto(a);
		assertEquals("成功", submit(a, 0, null, R.id.tjxxi));
		assertTrue(a.isFinishing());
		// A successful submit sets the user's row to awaiting approval and adds a recommends row,
		// keyed by the user's uid, that holds the name typed.
		assertEquals(0, me.get("is_shenhe"));
		assertEquals("赵六", server.find("recommends", "tuid", me.get("uid")).get("uname"));

		assertEquals("车友认证审核中", text(open(SettingActivity.class, null), R.id.tv_renzheng));
		// Reopening the form prefills the plate, the car type and the three stored photos from the
		// server.
		a = open(CyrzhengActivity.class, null);
		assertEquals("粤B54321", text(a, R.id.et_cphao));
		assertEquals("朗逸2015款1.6L自动舒适版", text(a, R.id.tv_selectcartype));
		assertEquals(3, photos(a));
	}

	@Test
	public void merchantCertificationStoresTheUserType() throws Exception {
		Map<String, Object> me = signInNew(0, 0);
		SjrzhengActivity a = open(SjrzhengActivity.class, null);
		// Validation order is shop name, person in charge, phone, mobile, address, then at least
		// two photos; one photo is still refused.
		assertEquals("请输入店铺名称！", submit(a, 0, null, R.id.et_tjxxi));
		assertEquals("请输入负责人！", submit(a, R.id.et_dpmcheng, "顺达汽修", R.id.et_tjxxi));
		assertEquals("请输入电话！", submit(a, R.id.et_fzren, "孙七", R.id.et_tjxxi));
		assertEquals("请输入手机号！", submit(a, R.id.et_dhua, "02088886666", R.id.et_tjxxi));
		assertEquals("请输入地址！", submit(a, R.id.et_sjhao, "13911112222", R.id.et_tjxxi));
		addPhoto(a);
		assertEquals("请至少上传两张图片！", submit(a, R.id.et_dzhi, "广州市白云区机场路8号", R.id.et_tjxxi));
		addPhoto(a);
		assertEquals("成功", submit(a, 0, null, R.id.et_tjxxi));
		assertTrue(a.isFinishing());
		// After a successful submit the stored user type becomes 2 and the server row waits for
		// approval.
		assertEquals(2, SharePreferenceUtil.getSharedIntData(a, "usertype"));
		assertEquals(0, me.get("is_shenhe"));

		// Reopening prefills the shop name and shows the two stored photos.
		a = open(SjrzhengActivity.class, null);
		assertEquals("店铺照片", text(a, R.id.tv_up_name));
		assertEquals("顺达汽修", text(a, R.id.et_dpmcheng));
		assertEquals(2, photos(a));
	}

	@Test
	public void withdrawalChecksTheAmountAndIsListed() {
		Map<String, Object> me = signInNew(1, 1);
		// The wallet amount is a string on the server and is shown parsed, so "100" appears as
		// 100.0.
		server.table("wallets").add(StubServer.map("uid", me.get("uid"), "money", "100"));
		TixianActivity a = open(TixianActivity.class, null);
		assertEquals("可提现金额：100.0 元", text(a, R.id.tv_mymoney));
		assertEquals("请输入提现金额", submit(a, 0, null, R.id.lt_tixian));
		assertEquals("提现金额要大于0", submit(a, R.id.et_money, "0", R.id.lt_tixian));
		type(a, R.id.et_money, ".");// an amount may start with its point
		assertEquals(".", text(a, R.id.et_money));
		// 150 exceeds the balance of 100, while 30.5 is accepted and finishes the screen.
		assertEquals("提现金额大于余额", submit(a, R.id.et_money, "150", R.id.lt_tixian));
		assertEquals("提现成功", submit(a, R.id.et_money, "30.5", R.id.lt_tixian));
		assertTrue(a.isFinishing());

		a = open(TixianActivity.class, null);
		// The reopened screen shows 100 − 30.5 = 69.5, and the first history row is that
		// withdrawal, still pending.
		assertEquals("可提现金额：69.5 元", text(a, R.id.tv_mymoney));
		click(a, R.id.tv_righthome_menu);
		TixianjiluListActivity list = open(TixianjiluListActivity.class, next(a));
		assertEquals("提现金额：30.5 元", text(row(list, 0), R.id.tv_money));
		assertEquals("提现中", text(row(list, 0), R.id.tv_stitle));
	}

	@Test
	public void recommendationsAndMessagesLists() {
		Map<String, Object> me = signInNew(1, 1);
		// One recommendation row and twelve messages with rising create_tm belong to the signed-in
		// user.
		server.table("recommends").add(StubServer.map("id", server.nextId("recommends"), "uid", me.get("uid"),
				"tuid", "1", "uname", "张伟", "thumbhead_url", "", "increase", "20", "create_time", 1700000000));
		for (int i = 1; i <= 12; i++)
			server.table("messages").add(StubServer.map("id", server.nextId("messages"), "uid", me.get("uid"),
					"content", "消息" + i, "create_tm", 1700000000 + i));
		WdtjianListActivity tj = open(WdtjianListActivity.class, null);
		assertEquals("张伟", text(row(tj, 0), R.id.tv_name));
		assertEquals("￥20", text(row(tj, 0), R.id.tv_money));

		WdxxiListActivity xx = open(WdxxiListActivity.class, null);
		ListView lv = (ListView) xx.findViewById(R.id.aty_prd_list);
		assertEquals(12, lv.getAdapter().getCount());// header, 10 messages, footer
		// Messages come newest first, so row 0 holds message 12, and once all 12 are loaded row 11
		// holds message 1.
		assertEquals("消息12", text(row(xx, 0), R.id.tv_commentdata));
		// A load-more made offline fails; the next one, made online, still brings the last two
		// messages.
		offline();
		loadMore(xx);
		start();
		loadMore(xx);
		assertEquals("消息1", text(row(xx, 11), R.id.tv_commentdata));
	}
}
