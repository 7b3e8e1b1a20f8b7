/*
 * Shows a grid of services fetched page by page from a server, with pull-down to reload and
 * pull-up to load the next page. The fields page and searchId are shared by the refresh listener,
 * the search result handler and getList, which reads them when it builds each request. On success,
 * page 1 replaces mList and later pages append to it. Tapping the search bar opens SearchActivity
 * for a result, whose returned term becomes the name filter, and tapping a grid cell opens the
 * detail screen with that item.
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
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selvenix.cyhui.adpter.FuwuAdapter;
import com.selvenix.cyhui.fuwu.FuwuDetailActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.SearchActivity;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.HomefuwuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务
 * 
 */
public class FuwuFragment extends BaseFragment implements View.OnClickListener {

	private Context context;
	private View view;
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private FuwuAdapter adapter;
	/**
	 * Backing list shared with FuwuAdapter; it is changed in place and followed by
	 * notifyDataSetChanged so the grid stays in step with it.
	 */
	private List<HomefuwuBean.Data> mList = new ArrayList<HomefuwuBean.Data>();
	private int page = 1;
	private int pageNum = 10;
	/**
	 * Empty means no name filter; getList adds the name parameter only when this is non-empty.
	 */
	private String searchId = "";
	private LinearLayout lt_ssuo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_fuwu, container, false);
		initView();
		getList();
		return view;
	}
	
	private void initView(){
		lt_ssuo = (LinearLayout) view.findViewById(R.id.lt_ssuo);
		lt_ssuo.setEnabled(true);
		lt_ssuo.setFocusable(true);
		lt_ssuo.setOnClickListener(this);
		
		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				page = 1;
				// A pull-down drops any search filter as well as going back to the first page.
				searchId = "";
				getList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The page is advanced before the request; onFailure takes it back, so the next
				// pull-up asks for the same page again.
				page++;
				getList();
			}

		});
		
		adapter = new FuwuAdapter(context, mList);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getBaseActivity(), FuwuDetailActivity.class);
				// The position is used as an index into mList with no offset.
				intent.putExtra("list", mList.get(position));
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "onActivityResult------------------------------");
		// Request code 1 matches the startActivityForResult call in onClick, and result code 1 is
		// the only result that triggers a filtered reload from page 1.
		if (resultCode == 1 && requestCode == 1) {
			searchId = data.getStringExtra("searchId");
			page = 1;
			Log.e("onActivityResult", "onActivityResult---------2222---------------------");
			getList();
		}
	}
	
	public void getList(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		if (searchId != null && !"".equals(searchId)) {
			params.addBodyParameter("name", searchId);
		}
		if (getBaseActivity() != null) {
			getBaseActivity().showProgress();
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.54/carfriend/?url=//allservice", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String arg1) {
				Log.e("shopList", arg1);
				// The guard keeps page at 1 or above, so a failed first-page load leaves page at
				// 1.
				if (page > 1) {
					page--;
				}
				if (getBaseActivity() != null) {
					getBaseActivity().dismissProgress();
				}
				mPullRefreshGridView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> reArr) {
				Log.v("getList", reArr.result);
				if (getBaseActivity() != null) {
					getBaseActivity().dismissProgress();
				}
				mPullRefreshGridView.onRefreshComplete();
				Gson gson = new Gson();
				HomefuwuBean bean = gson.fromJson(reArr.result,HomefuwuBean.class);
				if("1".equals(bean.getStatus().getSucceed())){
					// Only page 1 clears the list, so a search result or pull-down replaces the
					// grid while a pull-up appends; for example, items from page 2 are added after
					// those of page 1.
					if (page == 1) {
						mList.clear();
					}
					mList.addAll(bean.getData());
					adapter.notifyDataSetChanged();
				}else{
					// A status other than "1" leaves the list as it is and shows the server's
					// error description.
					Tmsg(bean.getStatus().getError_desc());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lt_ssuo:
			intent = new Intent(getBaseActivity(), SearchActivity.class);
			// cate_id "2" is passed to the search screen here, while HuodongFragment passes "1".
			intent.putExtra("cate_id", "2");
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
		
	}

}
