/*
 * Runs the address list and the add/edit screen against the StubServer, as user 1, whose id setUp
 * writes to shared preferences before any screen opens. Tests seed rows with address(), open
 * screens through the TestServer helpers and check the rows shown, the toasts and the server
 * table. The row menu, the region spinners and the choose-for-order return path each get their own
 * test.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.person.AddressAddActivity;
import com.dorvalin.mobileshop.person.AddressListActivity;
import com.dorvalin.mobileshop.product.AddressListBean;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
		// Every address() row has usersId "1", so this pref must match for the list to show them.
		SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "userid", "1");
	}

	/** An address of user 1 in 广州市 越秀区 (the second district of its city). */
	private Map<String, Object> address(String names) {
		Map<String, Object> a = StubServer.map("id", server.nextId("addresses"), "usersId", "1", "names", names,
				"tel", "13900000000", "address", "北京路 1 号", "postCode", "", "orders", 0, "provinceId", "1",
				"cityId", "101", "areaId", "10102");
		server.table("addresses").add(a);
		return a;
	}

	private static AddressListActivity list(Intent intent) {
		// A null Intent opens the list with no extras, the plain management mode.
		return open(AddressListActivity.class, intent);
	}

	private static void menu(AddressListActivity a, String names, int button) {
		// The row's image opens a popup menu, and clickInPopup then presses the given button in
		// it.
		addressRow(a, names).findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_item_image).performClick();
		clickInPopup(button);
	}

	@Test
	public void listShowsTheUsersAddresses() {
		address("列表甲");
		View r = addressRow(list(null), "列表甲");
		assertEquals("北京路 1 号", text(r, com.baidu.navisdk.R.id.end_image));
	}

	@Test
	public void addWithRegionsFromTheServer() {
		AddressListActivity l = list(null);
		l.findViewById(R.id.address_add).performClick();
		AddressAddActivity a = open(AddressAddActivity.class, next(l));
		((Spinner) a.findViewById(R.id.spinner_sheng)).setSelection(1);
		// The city and district spinners fill from the server after the province changes, so the
		// looper is run before the district is read.
		settle();
		assertEquals("朝阳区", ((Spinner) a.findViewById(R.id.spinner_qu)).getSelectedItem());
		type(a, com.baidu.navisdk.R.id.navi_hud_gps_hint, "新增乙");
		type(a, com.baidu.navisdk.R.id.bnav_rg_main_layout, "13900000001");
		type(a, com.baidu.navisdk.R.id.nav_hud_road_name, "建国路 1 号");
		click(a, R.id.address_add);
		assertEquals("地址添加成功", toast());
		assertTrue(a.isFinishing());
		// The new row is found by its name, and its areaId follows from the province chosen at
		// index 1 and the default city and district.
		assertEquals("20101", server.find("addresses", "names", "新增乙").get("areaId"));
	}

	@Test
	public void editRestoresTheDistrictAndSaves() {
		Map<String, Object> saved = address("编辑丙");
		AddressListActivity l = list(null);
		menu(l, "编辑丙", R.id.btn_edit_adds);
		AddressAddActivity a = open(AddressAddActivity.class, next(l));
		// The district spinner must show the saved row's district when the edit screen opens.
		assertEquals("越秀区", ((Spinner) a.findViewById(R.id.spinner_qu)).getSelectedItem());
		type(a, com.baidu.navisdk.R.id.navi_hud_gps_hint, "编辑丁");
		click(a, R.id.address_add);
		assertEquals("地址修改成功", toast());
		// saved is the map placed in the table, so these checks read the row as the server left
		// it: only the name changed, and areaId stayed 10102.
		assertEquals("编辑丁", saved.get("names"));
		assertEquals("10102", saved.get("areaId"));
	}

	@Test
	public void deleteFromTheRowMenu() {
		address("删除戊");
		AddressListActivity l = list(null);
		menu(l, "删除戊", R.id.btn_delete_adds);
		// Deletion completes only after the looper runs, so the toast and the table are checked
		// after settle.
		settle();
		assertEquals("地址删除成功", toast());
		assertNull(server.find("addresses", "names", "删除戊"));
	}

	@Test
	public void chooseReturnsTheAddressToTheOrder() {
		address("选择己");
		// With intentType "PrdOrderActivity", tapping a row returns it: result code 1 and the row
		// as the serializable addressInfo extra.
		AddressListActivity l = list(to(AddressListActivity.class).putExtra("intentType", "PrdOrderActivity"));
		addressRow(l, "选择己").performClick();
		assertTrue(l.isFinishing());
		assertEquals(1, shadowOf(l).getResultCode());
		assertEquals("选择己", ((AddressListBean.AddressInfo) shadowOf(l).getResultIntent()
				.getSerializableExtra("addressInfo")).getNames());
	}
}
