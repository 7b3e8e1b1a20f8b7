/*
 * Shows a paged, pull-to-refresh list of activities in one of three modes, chosen by the "title"
 * extra. The modes are a general list with keyword search, a hot list with the search bar hidden
 * that sends only the page, and the user's own activities with launched/joined tabs and a publish
 * button. shopList builds the POST parameters from the mode, page, tab type and search keyword. On
 * success it replaces the list for page 1 and appends for later pages, then notifies the adapter.
 * Tapping a row opens the detail screen with that item serialized.
 */
package com.selvenix.cyhui.huodong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.adpter.HuodongAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.SearchActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HdongListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Looked up in initView rather than injected, like the two tab labels and the indicator views.
	 */
	private XListView aty_prd_list;
	@ZyInjector(click = "onClick", id = R.id.tv_righthome_menu)
	private TextView tv_righthome_menu;

	/**
	 * Handed to the adapter and changed in place, so notifyDataSetChanged shows the new rows.
	 */
	private List<HomeactivityBean.Data> prdList = new ArrayList<HomeactivityBean.Data>();

	private HuodongAdapter adapter;

	/**
	 * Pages start at 1. Refresh, a tab switch and a search result reset it to 1, and load-more
	 * increments it before requesting.
	 */
	private int page = 1;

	@ZyInjector(click = "onClick", id = R.id.tv_jru)
	private TextView tv_jru;

	private TextView tv_top1;
	private TextView tv_top2;

	private LinearLayout lt_ssuo;
	@ZyInjector(id = R.id.ll_topsearch)
	private LinearLayout ll_topsearch;

	@ZyInjector(click = "onClick", id = R.id.lt_fwpjia)
	private LinearLayout lt_fwpjia;

	private View view_left;
	private View view_right;
	/**
	 * Sent to the server only in "my activities" mode.
	 */
	private String type = "1";// 1 为我的发起，2为我参与的
	private String title = "活动列表";

	/**
	 * ismyHdong and isRmhdong are set once in onCreate by exact title match, and shopList checks
	 * ismyHdong first.
	 */
	private boolean ismyHdong = false;//我的活动
	private boolean isRmhdong = false;//热门活动

	/**
	 * Sent as "name" only when non-empty, and never in hot mode.
	 */
	private String searchId = "";// 搜索返回的关键字

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_hdong);
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		setTitle(title);
		// Must run before the title checks below: it assigns tv_top1 and tv_top2 and gives them
		// default labels, which the "my activities" branch then relabels.
		initView();
		if ("热门活动".equals(title)) {
			ll_topsearch.setVisibility(View.GONE);
			isRmhdong = true;
		}
		if ("我的活动".equals(title)) {
			ismyHdong = true;
			tv_top1.setText("我的发起");
			tv_top2.setText("我的参与");
			tv_righthome_menu.setVisibility(View.VISIBLE);
			tv_righthome_menu.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical);

		}
		// First load, on page 1 with an empty keyword.
		shopList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		aty_prd_list = (XListView) findViewById(R.id.aty_prd_list);
		tv_top1 = (TextView) findViewById(R.id.tv_top1);
		tv_top2 = (TextView) findViewById(R.id.tv_top2);
		view_left = findViewById(R.id.view_left);
		view_right = findViewById(R.id.view_right);

		tv_top1.setText("完成");
		tv_top2.setText("未完成");

		lt_ssuo = (LinearLayout) findViewById(R.id.lt_ssuo);
		lt_ssuo.setEnabled(true);
		lt_ssuo.setFocusable(true);
		lt_ssuo.setOnClickListener(this);

		tv_top1.setOnClickListener(this);
		tv_top2.setOnClickListener(this);
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		// 设置适配器
		adapter = new HuodongAdapter(mcontext, prdList);
		aty_prd_list.setAdapter(adapter);

		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// 列表带头部，位置需减一
				Intent intent = new Intent(mcontext, HdongDetailActivity.class);
				// The item goes in the "list" extra, which the detail screen renders directly
				// without a detail request.
				intent.putExtra("list", prdList.get(arg2 - 1));
				startActivity(intent);
			}
		});

		// Refresh reloads from page 1, so the reply clears the list; load-more asks for the next
		// page, so the reply is appended.
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				shopList();
			}

			@Override
			public void onLoadMore() {
				page++;
				shopList();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "onActivityResult------------------------------");
		// Matches the request code 1 used for the search screen; a result code of 1 carries a new
		// keyword, and the list restarts at page 1 with it.
		if (resultCode == 1 && requestCode == 1) {
			searchId = data.getStringExtra("searchId");
			page = 1;
			Log.e("onActivityResult", "onActivityResult---------2222---------------------");
			shopList();
		}
	}

	@Override
	public void onClick(View v) {
		Intent mintent;
		switch (v.getId()) {
		case R.id.lt_fwpjia:
			mintent = new Intent(mcontext, HdongPjiaActivity.class);
			startActivity(mintent);
			break;
		case R.id.tv_jru:
			mintent = new Intent(mcontext, HdongQrddanActivity.class);
			startActivity(mintent);
			break;
		case R.id.tv_top1:
			// Tapping the tab that is already active does nothing. Switching moves the underline
			// indicator and reloads from page 1.
			if (!"1".equals(type)) {
				view_left.setVisibility(View.VISIBLE);
				view_right.setVisibility(View.INVISIBLE);
				type = "1";
				page = 1;
				shopList();
			}
			break;
		case R.id.tv_top2:
			if (!"2".equals(type)) {
				view_right.setVisibility(View.VISIBLE);
				view_left.setVisibility(View.INVISIBLE);
				type = "2";
				page = 1;
				shopList();
			}
			break;
		case R.id.tv_righthome_menu:
			mintent = new Intent(mcontext, HdongPubActivity.class);
			startActivity(mintent);
			break;
		case R.id.lt_ssuo:
			mintent = new Intent(mcontext, SearchActivity.class);
			mintent.putExtra("cate_id", "1");
			startActivityForResult(mintent, 1);
			break;

		}
	}

	public void shopList() {
		RequestParams params = new RequestParams();
		String url = "//allactivity";
		// In "my activities" mode a missing or empty userid opens the login screen and closes this
		// one without sending any request.
		if (ismyHdong) {
			if (SharePreferenceUtil.getSharedStringData(this, "userid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))) {
				baseStartActivity(mcontext, LoginActivity.class);
				finish();
				return;
			}
			params.addBodyParameter("act", "myactive");
			params.addBodyParameter("page", page + "");
			params.addBodyParameter("type", type);
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid"));
			if (searchId != null && !"".equals(searchId)) {
				params.addBodyParameter("name", searchId);
			}
		} else if (isRmhdong) {
			params.addBodyParameter("page", page + "");
			
		} else {// 活动列表
			params.addBodyParameter("page", page + "");
			if (searchId != null && !"".equals(searchId)) {
				params.addBodyParameter("name", searchId);
			}
		}
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.54/carfriend/?url=" + url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
				// Both callbacks stop the load-more and refresh indicators, so whichever gesture
				// started the request is ended.
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList", arg0.result);
				dismissProgress();
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
				HomeactivityBean homeactivitybean = new Gson().fromJson(arg0.result, HomeactivityBean.class);
				if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
					// For example, a refresh (page 1) with 10 results leaves exactly those 10
					// rows, and a following load-more (page 2) with 10 results leaves 20.
					if (1 == page) {
						prdList.clear();
					}
					prdList.addAll(homeactivitybean.getData());
					adapter.notifyDataSetChanged();
				} else {
					// On failure the list is left unchanged and only the server's error_desc is
					// shown.
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}

}
