/*
 * Robolectric tests for product listing, new products, the size and colour rows, favourites,
 * product comments and service comments, the stores list with map and dialling, the region picker
 * and the about screen. setUp starts the stub server. The private open builds an intent from
 * key/value extras, sets up the activity and settles, and list finds the shared list view. Most
 * checks read the visible row texts through rows(). Calls are made between offline() or
 * errorPage() and start() to show how a screen reacts to a failed request and then recovers.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.jchui.shengshiqu.AreaListActivity;
import com.dorvalin.mobileshop.bean.GuigeBean;
import com.dorvalin.mobileshop.bean.YanseBean;
import com.dorvalin.mobileshop.fragment.NewFragment;
import com.dorvalin.mobileshop.fragment.PrdPingjiaFragment;
import com.dorvalin.mobileshop.person.ShoucangActivity;
import com.dorvalin.mobileshop.product.GuigeAdapter;
import com.dorvalin.mobileshop.product.PrdListActivity;
import com.dorvalin.mobileshop.product.YanseAdapter;
import com.dorvalin.mobileshop.shangjia.MapActivity;
import com.dorvalin.mobileshop.shangjia.ShangjiaListActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Before
	public void setUp() {
		// Every test begins with the stub server running.
		start();
	}

	private static <T extends Activity> T open(Class<T> c, Object... extras) {
		Intent i = to(c);
		// Extras come in key/value pairs: an Integer value is put as an int extra and any other
		// value is cast to String, so open(PrdListActivity.class, "strs", "22", "level", 2) puts
		// strs "22" and level 2. A value of another type fails the cast, and an odd count runs
		// past the array.
		for (int k = 0; k < extras.length; k += 2)
			if (extras[k + 1] instanceof Integer)
				i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			else
				i.putExtra((String) extras[k], (String) extras[k + 1]);
		T a = Robolectric.buildActivity(c, i).setup().get();
		// settle lets the first page load before the caller reads rows.
		settle();
		return a;
	}

	private static ListView list(Activity a) {
		// The list screens here share the aty_prd_list id.
		return (ListView) a.findViewById(R.id.aty_prd_list);
	}

	@Test
	public void productListByTitleSearchAndCategoryWithPagingAndSortCells() {
		signIn("13800000002", "123456");
		PrdListActivity hot = open(PrdListActivity.class, "title", "热销品牌");
		assertEquals("热销品牌", text(hot, R.id.common_title));
		// The first page shows 8 rows and load-more brings it to 10; a failing load-more then
		// keeps the 10 and shows the error toast.
		assertEquals(8, rows(hot, R.id.briefName).size());
		loadMore(hot);
		assertEquals(10, rows(hot, R.id.briefName).size());
		errorPage();
		loadMore(hot);
		start();
		assertEquals("获取数据有误", toast());
		assertEquals(10, rows(hot, R.id.briefName).size());
		assertEquals("￥299", rows(hot, R.id.pricetxt).get(0));
		// Picking the third sort cell shows its marker and hides the first one's.
		hot.findViewById(R.id.lt_paiming3).performClick();
		assertEquals(View.VISIBLE, hot.findViewById(R.id.view_paiming3).getVisibility());
		assertEquals(View.GONE, hot.findViewById(R.id.view_paiming1).getVisibility());

		// The title extra selects which list is loaded.
		assertEquals("[全合成机油 5W-30 4L, 机油滤清器, 行车记录仪, 车载香薰]",
				rows(open(PrdListActivity.class, "title", "新品推荐"), R.id.briefName).toString());
		assertEquals("[空气滤清器, 行车记录仪]", rows(open(PrdListActivity.class, "title", "限时抢购"), R.id.briefName).toString());
		// the search key goes before the category
		assertEquals("[机油滤清器, 空气滤清器]", rows(open(PrdListActivity.class, "searchKey", "滤清器", "strs", "11", "level", 2),
				R.id.briefName).toString());
		// A category code filters the list together with its level; level 1 on code 2 gives 5
		// rows.
		assertEquals("[行车记录仪, 车载充电器]", rows(open(PrdListActivity.class, "strs", "22", "level", 2), R.id.briefName).toString());
		assertEquals(5, rows(open(PrdListActivity.class, "strs", "2", "level", 1), R.id.briefName).size());
		// a menu category without its level sends nothing
		int before = start().log().size();
		// start() returns the server, so the log size taken before and after shows this open made
		// no request.
		assertEquals(0, rows(open(PrdListActivity.class, "strs", "2"), R.id.briefName).size());
		assertEquals(before, start().log().size());
	}

	@Test
	public void newProductsAndTheChosenSizeAndColourRows() {
		NewFragment news = host(new NewFragment());
		// shopList is called directly and settled before the fragment's rows are read.
		news.shopList();
		settle();
		assertEquals("[全合成机油 5W-30 4L, 雨刮片 一对, 座椅坐垫]", rows(news.getView(), R.id.briefName).toString());

		Gson gson = new Gson();
		// The same JSON is parsed into both bean types, so both adapters get rows titled 4L and
		// 1L.
		String rows = "[{\"title\":\"4L\"},{\"title\":\"1L\"}]";
		GuigeAdapter sizes = new GuigeAdapter(news.getActivity(), gson.fromJson(rows, new TypeToken<List<GuigeBean.Guige>>() {}.getType()));
		YanseAdapter colours = new YanseAdapter(news.getActivity(), gson.fromJson(rows, new TypeToken<List<YanseBean.Yanse>>() {}.getType()));
		int white = news.getResources().getColor(R.color.white), black = news.getResources().getColor(R.color.black);
		// In both adapters row 0 is drawn in white and row 1 in black.
		for (BaseAdapter a : new BaseAdapter[] { sizes, colours }) {
			assertEquals(white, ((TextView) a.getView(0, null, null)).getCurrentTextColor());
			assertEquals(black, ((TextView) a.getView(1, null, null)).getCurrentTextColor());
		}
	}

	@Test
	public void productListWithoutLoginOpensLogin() {
		// An empty userid means no session, so the list screen starts LoginActivity and finishes.
		SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "userid", "");
		PrdListActivity a = open(PrdListActivity.class, "title", "本周特惠");
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void favouritesAndReviews() {
		signIn("13800000002", "123456");
		ShoucangActivity fav = open(ShoucangActivity.class);
		assertEquals("[全合成机油 5W-30 4L, 行车记录仪, 座椅坐垫]", rows(fav, R.id.briefName).toString());
		assertEquals("￥199", rows(fav, R.id.pricetxt).get(2));
		// Load-more on favourites adds nothing and leaves 3 rows.
		loadMore(fav);
		assertEquals(3, rows(fav, R.id.briefName).size());

		PrdPingjiaFragment f = new PrdPingjiaFragment();
		Bundle args = new Bundle();
		args.putString("goodId", "1");
		// The fragment reads the product id from its goodId argument and lays each comment out as
		// a child of lincomment.
		f.setArguments(args);
		host(f);
		LinearLayout lin = (LinearLayout) f.getView().findViewById(R.id.lincomment);
		assertEquals(3, lin.getChildCount());
		assertEquals("价格实惠，还会再买", text(lin.getChildAt(2), R.id.tv_comment));
		assertEquals("2015-06-03 18:05", text(lin.getChildAt(2), R.id.tv_commentdata));

		// Service comments are opened by their servicetype extra.
		PlunListActivity plun = open(PlunListActivity.class, "servicetype", "1");
		assertEquals("[洗得很干净, 等的时间有点长]", rows(plun, R.id.tv_stitle).toString());
		assertEquals("王强", rows(plun, R.id.tv_title).get(1));
		StubServer server = start();
		List<Map<String, Object>> services = server.table("services");
		Map<String, Object> gone = server.find("services", "ser_id", "1");
		// The index is kept so the row goes back in the same place and the table order stays
		// unchanged.
		int at = services.indexOf(gone);
		services.remove(at);// taken down meanwhile: the refresh is refused and the list emptied
		pullDown(plun);
		services.add(at, gone);
		assertEquals(2, list(plun).getCount());// no rows between header and footer
	}

	@Test
	public void storesPageOpenMapAndDial() {
		ShangjiaListActivity a = open(ShangjiaListActivity.class);
		assertEquals(6, rows(a, R.id.tv_shangjia_name).size());
		offline();
		loadMore(a);
		start();
		assertEquals("无法连接到服务器", toast());
		loadMore(a);
		// After the failed offline load-more, the next one brings 8 rows and the footer view is
		// hidden; pull-down then resets the list to the first 6.
		assertEquals(8, rows(a, R.id.tv_shangjia_name).size());
		assertEquals(View.GONE, list(a).getAdapter().getView(list(a).getAdapter().getCount() - 1, null, list(a)).getVisibility());
		pullDown(a);
		assertEquals(6, rows(a, R.id.tv_shangjia_name).size());
		loadMore(a);
		assertEquals(8, rows(a, R.id.tv_shangjia_name).size());

		// The item click at list position 3 opens the map screen for that store, and its call
		// button starts a tel: intent.
		list(a).performItemClick(null, 3, 3);
		MapActivity m = Robolectric.buildActivity(MapActivity.class, next(a)).setup().get();
		assertEquals("地址：深圳市南山区科技园12号", text(m, R.id.tv_map_address));
		m.findViewById(R.id.bn_map_call).performClick();
		assertEquals("tel:02038000003", next(m).getData().toString());

		// The phone icon on a row starts ACTION_CALL for that store's number.
		row(a, 0).findViewById(R.id.iv_phone).performClick();
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02038000001", call.getData().toString());
	}

	@Test
	public void regionPickerSavesProvinceAndCity() {
		AreaListActivity a = open(AreaListActivity.class);
		// The first row is the current-location label, followed by the provinces.
		assertEquals("[当前定位城市：, 广东省, 北京市]", rows(a, R.id.tv_area).toString());
		offline();
		// While offline the province click fails and the rows stay provinces, so the same position
		// can be clicked again.
		list(a).performItemClick(null, 2, 2);
		settle();
		start();
		assertEquals("无法连接到服务器", toast());
		list(a).performItemClick(null, 2, 2);// the rows are still provinces
		settle();
		assertEquals("请选择城市", text(a, R.id.common_title));
		assertEquals("[广州市, 深圳市]", rows(a, R.id.tv_area).toString());
		// Back from cities returns to provinces without finishing.
		click(a, R.id.common_back);
		assertEquals(3, rows(a, R.id.tv_area).size());
		assertFalse(a.isFinishing());
		// Picking a province and then a city finishes the picker and stores both names and ids.
		list(a).performItemClick(null, 2, 2);
		settle();
		list(a).performItemClick(null, 2, 2);
		assertTrue(a.isFinishing());
		assertEquals("广东省 深圳市 1 102", pref("provinceselect") + " " + pref("cityselect") + " "
				+ pref("provinceselectId") + " " + pref("cityselectId"));

		AreaListActivity again = open(AreaListActivity.class);
		// Clicking position 1 finishes at once and leaves the stored city empty.
		list(again).performItemClick(null, 1, 1);
		assertTrue(again.isFinishing());
		assertEquals("", pref("cityselect"));
	}

	@Test
	public void aboutUs() {
		AboutusActivity a = open(AboutusActivity.class);
		assertEquals("关于我们", text(a, R.id.common_title));
		// The phone row finishes the screen, and next(a) stays null.
		a.findViewById(R.id.tv_tel).performClick();
		assertTrue(a.isFinishing());
		assertNull(next(a));
	}
}
