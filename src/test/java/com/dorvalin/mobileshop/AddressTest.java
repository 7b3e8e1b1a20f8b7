package com.dorvalin.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.person.AddressAddActivity;
import com.dorvalin.mobileshop.person.AddressListActivity;
import com.dorvalin.mobileshop.product.AddressListBean;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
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
		AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
		TestServer.settle();
		return a;
	}

	private static View row(AddressListActivity a, String names) {
		ListView lv = (ListView) a.findViewById(R.id.aty_prd_list);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i) != null && names.equals(((AddressListBean.AddressInfo) ad.getItem(i)).getNames()))
				return ad.getView(i, null, lv);
		throw new AssertionError("no row " + names);
	}

	private static void menu(AddressListActivity a, String names, int button) {
		row(a, names).findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_item_image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
	}

	@Test
	public void listShowsTheUsersAddresses() {
		address("列表甲");
		View r = row(list(null), "列表甲");
		assertEquals("北京路 1 号", ((TextView) r.findViewById(com.baidu.navisdk.R.id.end_image)).getText().toString());
	}

	@Test
	public void addWithRegionsFromTheServer() {
		AddressListActivity l = list(null);
		l.findViewById(R.id.address_add).performClick();
		AddressAddActivity a = Robolectric.buildActivity(AddressAddActivity.class, shadowOf(l).getNextStartedActivity())
				.setup().get();
		TestServer.settle();
		((Spinner) a.findViewById(R.id.spinner_sheng)).setSelection(1);
		TestServer.settle();
		assertEquals("朝阳区", ((Spinner) a.findViewById(R.id.spinner_qu)).getSelectedItem());
		((EditText) a.findViewById(com.baidu.navisdk.R.id.navi_hud_gps_hint)).setText("新增乙");
		((EditText) a.findViewById(com.baidu.navisdk.R.id.bnav_rg_main_layout)).setText("13900000001");
		((EditText) a.findViewById(com.baidu.navisdk.R.id.nav_hud_road_name)).setText("建国路 1 号");
		a.findViewById(R.id.address_add).performClick();
		TestServer.settle();
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("20101", server.find("addresses", "names", "新增乙").get("areaId"));
	}

	@Test
	public void editRestoresTheDistrictAndSaves() {
		Map<String, Object> saved = address("编辑丙");
		AddressListActivity l = list(null);
		menu(l, "编辑丙", R.id.btn_edit_adds);
		AddressAddActivity a = Robolectric.buildActivity(AddressAddActivity.class, shadowOf(l).getNextStartedActivity())
				.setup().get();
		TestServer.settle();
		assertEquals("越秀区", ((Spinner) a.findViewById(R.id.spinner_qu)).getSelectedItem());
		((EditText) a.findViewById(com.baidu.navisdk.R.id.navi_hud_gps_hint)).setText("编辑丁");
		a.findViewById(R.id.address_add).performClick();
		TestServer.settle();
		assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("编辑丁", saved.get("names"));
		assertEquals("10102", saved.get("areaId"));
	}

	@Test
	public void deleteFromTheRowMenu() {
		address("删除戊");
		AddressListActivity l = list(null);
		menu(l, "删除戊", R.id.btn_delete_adds);
		TestServer.settle();
		assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.find("addresses", "names", "删除戊"));
	}

	@Test
	public void chooseReturnsTheAddressToTheOrder() {
		address("选择己");
		AddressListActivity l = list(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
				.putExtra("intentType", "PrdOrderActivity"));
		row(l, "选择己").performClick();
		assertTrue(l.isFinishing());
		assertEquals(1, shadowOf(l).getResultCode());
		assertEquals("选择己", ((AddressListBean.AddressInfo) shadowOf(l).getResultIntent()
				.getSerializableExtra("addressInfo")).getNames());
	}
}
