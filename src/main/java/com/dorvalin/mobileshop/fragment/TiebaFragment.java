/*
 * Shows a paged list of forum posts with pull-to-refresh and load-more. It switches between all
 * posts and the user's own posts, and can filter by a search term returned from SearchActivity.
 * Every trigger (tab click, refresh, load-more, search result) first sets the shared fields page,
 * type and searchId and then calls shopList, which posts them and fills prdList from the response.
 * A response for page 1 replaces prdList, later pages append to it, and the adapter is then told
 * to redraw. searchId is cleared as soon as any response or failure arrives, so a search term
 * applies to a single request.
 */
package com.dorvalin.mobileshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.adpter.TiebaAdapter;
import com.selvenix.cyhui.tieba.TbaDetailActivity;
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
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧
 */

public class TiebaFragment extends BaseFragment implements View.OnClickListener {

	// 声明控件
	private View view;
	// 声明控件
	private TextView tv_title, tv_top1, tv_top2;// 顶部的结果条.
	private LinearLayout lt_ssuo;
	private XListView aty_prd_list;
	private View view_left, view_right;
	private Context mcontext;
	// 贴子列表适配器
	private TiebaAdapter adapter;
	/**
	 * Backing list shared with TiebaAdapter; it is changed in place so notifyDataSetChanged
	 * redraws the same instance the adapter holds.
	 */
	private List<HometiebaBean.Data> prdList = new ArrayList<HometiebaBean.Data>();

	/**
	 * One-based page number sent with every request; refresh, tab switches and searches reset it
	 * to 1, and load-more increments it.
	 */
	private int page = 1;

	private String type = "1";// 默认全部，1是全部，2 是自己
	/**
	 * Search text, sent as the "content" parameter only while it is non-empty.
	 */
	private String searchId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_tieba, container, false);
		mcontext = getActivity();
		initView();
		shopList();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "onActivityResult------------------------------");
		// Only request code 1, which onClick uses for SearchActivity, together with result code 1
		// starts a search; it restarts from page 1 under the current type.
		if (resultCode == 1 && requestCode == 1) {
			searchId = data.getStringExtra("searchId");
			page = 1;
			Log.e("onActivityResult","onActivityResult---------2222---------------------" + searchId);
			shopList();
		}
	}

	public void shopList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "search");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("type", type);

		// For the "my posts" type the "uid" preference is always sent; for all posts it is sent
		// only when the "userid" preference is non-null and non-empty.
		if (type.equals("2")) {// 自己的帖子
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(
					mcontext.getApplicationContext(), "uid"));
		} else {
			if (SharePreferenceUtil.getSharedStringData(
					mcontext.getApplicationContext(), "userid") != null
					&& !"".equals(SharePreferenceUtil.getSharedStringData(
							mcontext.getApplicationContext(), "userid"))) {
				params.addBodyParameter("uid",
						SharePreferenceUtil.getSharedStringData(
								mcontext.getApplicationContext(), "uid"));
			}
		}

		if (!"".equals(searchId)) {
			params.addBodyParameter("content", searchId);
		}
		// getBaseActivity() is checked for null here and in both callbacks, because the fragment
		// may no longer be attached when this runs or when the response comes back.
		if (this.getBaseActivity() != null) {
			this.getBaseActivity().showProgress();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.20/carfriend/?url=//bbs", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("shopList", arg1);
						if (getBaseActivity() != null) {
							getBaseActivity().dismissProgress();
						}

						// Both list indicators are stopped because the request may have come from
						// either a refresh or a load-more.
						aty_prd_list.stopLoadMore();
						aty_prd_list.stopRefresh();
						searchId = "";
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {

							Log.v("shopList", arg0.result);
							if (getBaseActivity() != null) {
								getBaseActivity().dismissProgress();
							}

							aty_prd_list.stopLoadMore();
							aty_prd_list.stopRefresh();
							searchId = "";
							HometiebaBean homeactivitybean = new Gson().fromJson(
									arg0.result, HometiebaBean.class);

							// A succeed flag of "1" marks success; any other value shows the
							// server's error_desc through Tmsg and leaves the list unchanged.
							if ("1".equals(homeactivitybean.getStatus()
									.getSucceed())) {

								// Page 1 means a fresh query, so the old rows are dropped; a
								// response for page 3 is appended after the rows from pages 1 and
								// 2.
								if (1 == page) {
									prdList.clear();
								}

								prdList.addAll(homeactivitybean.getData());

								adapter.notifyDataSetChanged();

							} else {
								Tmsg(homeactivitybean.getStatus()
										.getError_desc());
							}

						} catch (Exception e) {
						}

					}
				});
	}

	private void initView() {
		aty_prd_list = (XListView) view.findViewById(R.id.aty_prd_list);
		lt_ssuo = (LinearLayout) view.findViewById(R.id.lt_ssuo);// 搜索
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_top1 = (TextView) view.findViewById(R.id.tv_top1);// 全部
		tv_top2 = (TextView) view.findViewById(R.id.tv_top2);// 我的
		view_left = view.findViewById(R.id.view_left);
		view_right = view.findViewById(R.id.view_right);

		tv_title.setText("贴吧");
		tv_top1.setText("全部");
		tv_top2.setText("我的");

		tv_top1.setOnClickListener(this);
		tv_top2.setOnClickListener(this);
		lt_ssuo.setEnabled(true);
		lt_ssuo.setFocusable(true);
		lt_ssuo.setOnClickListener(this);

		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		adapter = new TiebaAdapter(getBaseActivity(), prdList);
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// 跳转到帖子详情界面 TbaDetailActivity
				final Intent intent = new Intent(getBaseActivity(),
						TbaDetailActivity.class);
				// The tapped position is shifted down by one before indexing prdList, so position
				// 1 opens prdList.get(0).
				intent.putExtra("list", prdList.get(arg2 - 1));

				TiebaFragment.this.startActivity(intent);
			}
		});

		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				searchId = "";
				shopList();
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before shopList reads it, so after page 1 a load-more
				// requests page 2.
				page++;
				shopList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_top1:// 全部

			view_left.setVisibility(View.VISIBLE);
			view_right.setVisibility(View.INVISIBLE);

			type = "1";
			page = 1;
			shopList();

			break;
		case R.id.tv_top2:// 我的

			// Switching to "my posts" needs a non-empty "userid" preference; without it the tab
			// and type stay unchanged and LoginActivity is opened instead.
			if (SharePreferenceUtil.getSharedStringData(mcontext, "userid") != null
					&& !"".equals(SharePreferenceUtil.getSharedStringData(
							mcontext, "userid"))) {

				view_right.setVisibility(View.VISIBLE);
				view_left.setVisibility(View.INVISIBLE);

				type = "2";
				page = 1;
				shopList();

			} else {
				intent = new Intent(mcontext, LoginActivity.class);
				mcontext.startActivity(intent);
			}
			break;
		case R.id.lt_ssuo:
			Intent intent1 = new Intent(getBaseActivity(),
					SearchActivity.class);
			// cate_id "3" is passed to SearchActivity, and request code 1 routes its result back
			// to onActivityResult.
			intent1.putExtra("cate_id", "3");
			startActivityForResult(intent1,1);// activity跳转

			break;
		default:
			break;
		}
	}

}
