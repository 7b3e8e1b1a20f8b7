/*
 * Shows a paginated list of forum threads for one of three modes chosen from the launching
 * intent's title: hot threads, the user's own threads, or the default list. shopList builds the
 * POST body for the current mode and page, and its callback either replaces prdList (page 1) or
 * appends to it, then refreshes the adapter. onResume and pull-to-refresh reset page to 1, while
 * load-more increments it first, so page always names the page being requested. Tapping a row
 * opens the detail screen with that item, and the menu button (own-threads mode only) opens the
 * posting screen.
 */
package com.selvenix.cyhui.tieba;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.adpter.TiebaAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧列表
 */
@SuppressLint("NewApi")
public class TbaListActivity extends BaseActivity implements View.OnClickListener{

	private XListView aty_prd_list;
	private TiebaAdapter adapter;

	/**
	 * Backing list shared by reference with the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<HometiebaBean.Data> prdList = new ArrayList<>();
	private int page = 1;

	private String title = "活动列表";
	private boolean isrementieba = false;
	private boolean isMytieba = false;


	private TextView tv_top1, tv_top2;
	private View view_left, view_right;
	private LinearLayout lt_ssuo;
	@ZyInjector(id = R.id.lt_fwpjia, click = "onClick")
	private LinearLayout lt_fwpjia;
	@ZyInjector(id = R.id.ll_topsearch)
	private LinearLayout ll_topsearch;
	@ZyInjector(id = R.id.tv_righthome_menu, click = "onClick")
	private TextView tv_righthome_menu;
	@ZyInjector(id = R.id.tv_jru, click = "onClick")
	private TextView tv_jru;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_hdong);
		// Without a title extra the default title stays, neither flag is set, and shopList posts
		// to the plain endpoint with an empty body.
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		if("热门贴吧".equals(title)){
			isrementieba = true;
		};
		if("我的贴吧".equals(title)){
			isMytieba = true;
			tv_righthome_menu.setVisibility(View.VISIBLE);
			tv_righthome_menu.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical);
		};
		setTitle(title);
		ll_topsearch.setVisibility(View.GONE);
		initView();
	}

	@Override
	protected void onResume() {
		// onResume runs after onCreate as well, so this gives the first load, and it also reloads
		// page 1 on returning from the posting screen.
		page = 1;
		shopList();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	private void initView() {
		aty_prd_list = (XListView) findViewById(R.id.aty_prd_list);
		tv_top1 =(TextView)findViewById(R.id.tv_top1);
		tv_top2 =(TextView)findViewById(R.id.tv_top2);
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
		adapter = new TiebaAdapter(mcontext, prdList);
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mcontext, TbaDetailActivity.class);
				// The adapter-view position is one ahead of the prdList index here, so it is
				// offset by one before indexing.
				intent.putExtra("list", prdList.get(position - 1));
				startActivity(intent);
			}
		});
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				shopList();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the first load-more after a fresh load asks
				// for page 2 and its results are appended.
				page++;
				shopList();
			}
		});
	}

	public void shopList() {
		RequestParams params = new RequestParams();
		String urlpost = "/bbs";
		if (isrementieba){
			params.addBodyParameter("page",page + "");
			urlpost = "/bbs&act=hot_bbs";
			// The uid field is added only when a non-empty "userid" is stored; otherwise the hot
			// list is requested anonymously.
			if(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid") != null && !"".equals(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"))){
				params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "uid"));
			}
		}
		else if(isMytieba){
			// Own-threads mode needs a login: without a stored userid it opens the login screen
			// and closes this one, returning before any progress dialog or request starts.
			if(SharePreferenceUtil.getSharedStringData(this, "userid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))){
				baseStartActivity(mcontext,LoginActivity.class);
				finish();
				return;
			}
			params.addBodyParameter("act","search");
			params.addBodyParameter("page",page + "");
			params.addBodyParameter("type","2");
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "uid"));
			urlpost = "/bbs";
		}

		showProgress();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/"+urlpost, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList", arg0.result);
				// Both loading indicators are stopped on success and on failure, because it is not
				// tracked whether a refresh or a load-more started the request.
				dismissProgress();
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
				HometiebaBean homeactivitybean = new Gson().fromJson(arg0.result, HometiebaBean.class);
				if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
					// Page 1 replaces the list contents; any later page is appended to what is
					// already shown.
					if (1 == page) {
						prdList.clear();
					}
					prdList.addAll(homeactivitybean.getData());
					adapter.notifyDataSetChanged();
				} else {
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_righthome_menu:
				Intent intent = new Intent(mcontext, TbaPubActivity.class);
				startActivity(intent);
				break;
		}

	}

}
