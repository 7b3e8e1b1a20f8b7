/*
 * Shows a product list from a server using a fixed filter string and page size. onCreateView
 * builds the list and its adapter. shopList, which this class does not call itself, posts the
 * filter, maxPage and page, then fills prdList from the reply's result.
 */
package com.dorvalin.mobileshop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.PrdListBean;
import com.dorvalin.mobileshop.product.PrdListAdapter;
import com.dorvalin.mobileshop.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新 
 *
 */
public class NewFragment extends BaseFragment{
	private XListView aty_prd_list;
	private PrdListAdapter adapter;
	private List<PrdListBean.PrdList> prdList = new ArrayList<PrdListBean.PrdList>();
	private int page = 1;
	/**
	 * Sent as the maxPage parameter on every request; nothing in this class changes it or page.
	 */
	private int maxPage = 6;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The list and its adapter are set up here, so shopList can fill them once the view exists.
		view = inflater.inflate(R.layout.fragment_new, container, false);
		aty_prd_list = (XListView) view.findViewById(R.id.aty_prd_list);
		adapter = new PrdListAdapter(getBaseActivity(), prdList);
		aty_prd_list.setAdapter(adapter);
		return view;
	}

	public void shopList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("hotzStr", "1-0-0-0-0");
		params.addBodyParameter("maxPage", maxPage + "");
		params.addBodyParameter("page", page + "");
		// getBaseActivity is used without a null check in this method and its callbacks, so
		// shopList should only be called while the fragment is attached to its activity.
		getBaseActivity().showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://203.0.113.50:8000//app/goodsList.action", params,new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException ex, String arg1) {
								Log.e("shopList", arg1);
								getBaseActivity().dismissProgress();
								aty_prd_list.stopLoadMore();
								aty_prd_list.stopRefresh();
							}

							@Override
							public void onSuccess(ResponseInfo<String> reArr) {
								Log.v("shopList", reArr.result);
								getBaseActivity().dismissProgress();
								aty_prd_list.stopLoadMore();
								aty_prd_list.stopRefresh();
								Gson gson = new Gson();
								PrdListBean homeBean = gson.fromJson(
										reArr.result, PrdListBean.class);
								// Because page stays at 1 in this class, each successful call
								// clears prdList and replaces it with the reply's items.
								if (1 == page) {
									prdList.clear();
								}
								// The reply has no status check here, and whatever getResult
								// returns is appended.
								prdList.addAll(homeBean.getResult());
								adapter.notifyDataSetChanged();
							}
						});
	}
}
