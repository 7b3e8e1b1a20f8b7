/*
 * Shows a paged list of reviews for the service id passed as the "servicetype" extra. getPlunList
 * posts an Evaluation command with the current page and a page size of 10. Pull-to-refresh resets
 * the page to 1 and load-more increments it. On success, page 1 clears the list before results are
 * appended, and the adapter shares that list, so notifyDataSetChanged redraws it. A failed request
 * steps the page back so the next load-more asks for the same page again.
 */
package com.dorvalin.mobileshop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.PlunListBean;
import com.dorvalin.mobileshop.ui.PopItem;
import com.dorvalin.mobileshop.ui.PopMenu;
import com.dorvalin.mobileshop.ui.PrdshaixuanCell;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class PlunListActivity extends BaseActivity implements View.OnClickListener {

	@ZyInjector(id = R.id.tv_righthome_menu, click = "onClick")
	private TextView tv_righthome_menu; // 菜单

	/**
	 * The same instance is handed to PlunAdapter, so it must be changed in place with clear and
	 * addAll, never replaced.
	 */
	private List<PlunListBean.PlunInfo> jyzhanList = new ArrayList<PlunListBean.PlunInfo>();
	private PlunAdapter adapter;
	/**
	 * Pages are 1-based; pageNum is sent as PageSize.
	 */
	private int page = 1;
	private int pageNum = 10;
	private XListView listView;
	private PrdshaixuanCell jyzhancell;

	private String[] strYyshang = new String[] { "请选择" };
	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
	/**
	 * Selects which cell list popmenuItemClickListener reads from: 1, 2 or 3; -1 matches none.
	 */
	private int popCellSelect = -1;
	private String gasStatinType = ""; // 油站类型
	private String SortPriceType = ""; // 排序价钱等
	private String SortJuliType = ""; // 排序距离等
	private String serviceType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jyzhan_list);
		setTitle("评价列表");
		// Sent as ServiceId; if the extra is absent this is null.
		serviceType = this.getIntent().getStringExtra("servicetype");
		jyzhancell = (PrdshaixuanCell) this.findViewById(R.id.jyzhancell);
		listView = (XListView) findViewById(R.id.aty_prd_list);

		// The filter cell is hidden, so this screen shows only the list.
		jyzhancell.setVisibility(View.GONE);

		adapter = new PlunAdapter(this, jyzhanList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes the success callback clear the list before adding results.
				page = 1;
				getPlunList(serviceType);
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request and stepped back in onFailure if it
				// fails.
				page++;
				getPlunList(serviceType);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		getPlunList(serviceType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public void getPlunList(String seviceTyep) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Command", "Evaluation");
		params.addBodyParameter("PageNo", String.valueOf(page));
		params.addBodyParameter("PageSize", String.valueOf(pageNum));
		params.addBodyParameter("ServiceId", serviceType);
		showProgress();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//Handler/App.ashx", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				dismissProgress();
				// Both indicators are stopped because either a refresh or a load-more may have
				// started the request.
				listView.stopLoadMore();
				listView.stopRefresh();
				// Example: a failed load of page 3 sets page to 2, so the next load-more requests
				// page 3 again; page 1 is never decremented.
				if (page > 1) {
					page--;
				}
				Toast.makeText(PlunListActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();
				Gson gson = new Gson();
				PlunListBean plunListBean = gson.fromJson(responseInfo.result, PlunListBean.class);
				// The clear happens before the status check, so a non-ok reply for page 1 leaves
				// the list empty.
				if (1 == page) {
					jyzhanList.clear();
				}
				if ("ok".equals(plunListBean.getError())) {
					jyzhanList.addAll(plunListBean.getResult());
					Log.e("getInsuranceList---------", responseInfo.result);
				}
				// Called on every reply, so a page 1 clear is always shown even when nothing was
				// added.
				adapter.notifyDataSetChanged();
			}
		});

	}

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Choice 1 only updates the first label; choices 2 and 3 each set one sort field,
			// clear the other, and reload from page 1.
			if (popCellSelect == 1) {
				jyzhancell.setTvText(cellList1.get(position).name, null, null);

			} else if (popCellSelect == 2) { // 按价格排序
				jyzhancell.setTvText(null, cellList2.get(position).name, "距离");
				SortPriceType = cellList2.get(position).Id;
				SortJuliType = "";
				page = 1;
				getPlunList(serviceType);
			} else if (popCellSelect == 3) { // 按距离排序
				jyzhancell.setTvText(null, "价格", cellList3.get(position).name);
				SortJuliType = cellList3.get(position).Id;
				SortPriceType = "";
				page = 1;
				getPlunList(serviceType);
			}
			popMenu.dismiss();
		}
	};
	private PopMenu popMenu;
}
