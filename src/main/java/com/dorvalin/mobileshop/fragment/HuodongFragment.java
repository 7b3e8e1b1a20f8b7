/*
 * Shows a pageable list of activities split into two tabs, with pull-down refresh, load-more and a
 * search bar. The type field picks the tab and is sent with every request, along with page and an
 * optional name filter. shopList builds the request from these fields and, on success, replaces
 * prdList for page 1 or appends to it for later pages. The tab buttons, the list listener and the
 * search result each change page, type or searchId first and then call shopList, so those fields
 * must be set before each call.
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

import com.selvenix.cyhui.adpter.HuodongAdapter;
import com.selvenix.cyhui.huodong.HdongDetailActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.SearchActivity;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 * 
 */
public class HuodongFragment extends BaseFragment implements View.OnClickListener  {
	
	private XListView aty_prd_list;
	private HuodongAdapter adapter;
	/**
	 * Backing list for HuodongAdapter, changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private List<HomeactivityBean.Data> prdList = new ArrayList<HomeactivityBean.Data>();
	private int page = 1;
	/**
	 * Selects the tab, "1" for the left tab and "2" for the right; initView and onClick keep the
	 * underline views matching it.
	 */
	private String type = "1";
	private View view;
	private Context context;
	private TextView tv_top1;
	private TextView tv_top2;
	private View view_left;
	private View view_right;
	/**
	 * Name filter for the next request only; both shopList callbacks reset it, so a search term is
	 * sent once.
	 */
	private String searchId = "";
	private LinearLayout lt_ssuo;
	private TextView tv_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_tieba, container, false);
		context = getActivity();
		initView();
			shopList();
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "onActivityResult------------------------------");
		// Request code 1 ties this to the search started in onClick, and the returned term is used
		// for one reload from page 1.
		if (resultCode == 1 && requestCode == 1) {
			searchId = data.getStringExtra("searchId");
			page = 1;
			Log.e("onActivityResult", "onActivityResult---------2222---------------------");
			shopList();
			
		}
	}

	private void initView() {
		aty_prd_list = (XListView) view.findViewById(R.id.aty_prd_list);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_top1 = (TextView) view.findViewById(R.id.tv_top1);
		tv_top2 = (TextView) view.findViewById(R.id.tv_top2);
		view_left = view.findViewById(R.id.view_left);
		view_right = view.findViewById(R.id.view_right);
		
		tv_title.setText("活动");
		tv_top1.setText("完成");
		tv_top2.setText("未完成");
		
		lt_ssuo = (LinearLayout) view.findViewById(R.id.lt_ssuo);
		lt_ssuo.setEnabled(true);
		lt_ssuo.setFocusable(true);
		lt_ssuo.setOnClickListener(this);
		
		tv_top1.setOnClickListener(this);
		tv_top2.setOnClickListener(this);
		
		// Draws the underline for the starting tab; with type at "1" the left one is shown.
		if("1".equals(type)){
			view_left.setVisibility(View.VISIBLE);
			view_right.setVisibility(View.INVISIBLE);
		}else{
			view_right.setVisibility(View.VISIBLE);
			view_left.setVisibility(View.INVISIBLE);
		}
		

		
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		adapter = new HuodongAdapter(context, prdList);
		aty_prd_list.setAdapter(adapter);
		
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 列表带有下拉头，位置需减一
				Intent it = new Intent(getBaseActivity(), HdongDetailActivity.class);
				it.putExtra("list",prdList.get(arg2 - 1));
				startActivity(it);
			}
		});

		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				// Refresh drops the search filter and reloads the current tab from page 1.
				searchId = "";
				shopList();
			}

			@Override
			public void onLoadMore() {
				// Load-more reuses the current type, and the name filter has already been cleared
				// after the previous response.
				page++;
				shopList();
			}
		});
	}

	public void shopList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "search");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("type", type);
		if (searchId != null && !"".equals(searchId)) {
			params.addBodyParameter("name", searchId);
		}
		if (getBaseActivity()!= null) {
			getBaseActivity().showProgress();
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://203.0.113.54/carfriend/?url=//allactivity", params,new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException ex, String arg1) {
								Log.e("shopList", arg1);
								if (getBaseActivity() != null) {
									getBaseActivity().dismissProgress();
								}
								// Both stop calls run in each callback, so whichever of refresh or
								// load-more started the request ends its indicator.
								aty_prd_list.stopLoadMore();
								aty_prd_list.stopRefresh();
								// Clearing the filter here, as in onSuccess, means a search term
								// never reaches a later page or tab request.
								searchId = "";
							}

							@Override
							public void onSuccess(ResponseInfo<String> reArr) {
								Log.v("shopList", reArr.result);
								if (getBaseActivity() != null) {
									getBaseActivity().dismissProgress();
								}
								aty_prd_list.stopLoadMore();
								aty_prd_list.stopRefresh();
								searchId = "";
								Gson gson = new Gson();
								HomeactivityBean bean = gson.fromJson(reArr.result,HomeactivityBean.class);
								if("1".equals(bean.getStatus().getSucceed())){
									// Page 1 clears the list first, so a tab switch, search or
									// refresh replaces the old rows while load-more appends to
									// them.
									if (1 == page) {
										prdList.clear();
									}
									prdList.addAll(bean.getData());
									adapter.notifyDataSetChanged();
								}else{
									Tmsg(bean.getStatus().getError_desc());
								}
								
							}
						});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_top1:
			// Tapping the tab that is already selected does nothing; switching tabs sets type,
			// resets page to 1 and reloads, which clears the list on success.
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
		case R.id.lt_ssuo:
			intent = new Intent(getBaseActivity(), SearchActivity.class);
			intent.putExtra("cate_id", "1");
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
		
	}

}
