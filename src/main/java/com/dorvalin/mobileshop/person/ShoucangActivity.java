/*
 * Shows the user's collected goods in a pull-to-refresh list, one page at a time. onCreate gives
 * the adapter the same prdList object, then loads page 1. Refresh resets page to 1 and load-more
 * increments it, and both then call getShoucangList. Its callback replaces the rows on page 1 or
 * appends them on later pages, then notifies the adapter.
 */
package com.dorvalin.mobileshop.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class ShoucangActivity extends BaseActivity{
	@ZyInjector(id=R.id.aty_prd_list)
	private XListView aty_prd_list;
	private ShoucangListAdapter adapter;
	/**
	 * The adapter holds this same object, so changes made here appear after notifyDataSetChanged.
	 */
	private List<ShoucangListBean.GoodsList> prdList=new ArrayList<ShoucangListBean.GoodsList>();
	/**
	 * The page number is 1-based and sent with each request; the callback reads it to choose
	 * between replacing and appending.
	 */
	private int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang);
		setTitle("我的收藏");
		
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		adapter=new ShoucangListAdapter(this,prdList);
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
			
		});
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener(){

			@Override
			public void onRefresh() {
				page=1;
				getShoucangList();
			}

			@Override
			public void onLoadMore() {
				page++;
				getShoucangList();		
			}
			
		});
		getShoucangList();
	}
	public void getShoucangList(){
		showProgress();
		HttpUtils http=new HttpUtils();
		// GET request carrying the stored "userid" and the current page as query parameters.
		http.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8000//app/sellerGoodsCollectList.action?usersId="+SharePreferenceUtil.getSharedStringData(ShoucangActivity.this,"userid")+"&page="+page,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				// Both indicators are stopped because either gesture may have started this
				// request.
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.v("",arg0.result);
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
				ShoucangListBean prdListBean=new Gson().fromJson(arg0.result, ShoucangListBean.class);
			    // After a refresh page is 1, so the old rows are cleared; after two load-mores
			    // page is 3, so the new rows are appended.
			    if(page==1){
			    	prdList.clear();
			    }
			    prdList.addAll(prdListBean.getResult());
			    adapter.notifyDataSetChanged();
				
			}
			
		});
	}
}
