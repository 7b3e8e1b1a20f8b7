/*
 * Shows a paged, pull-to-refresh list of shops fetched by POST and opens a map screen for a tapped
 * shop. The page field is the shared state: refresh resets it to 1, load-more raises it, and
 * getShangjia sends it with maxPage as the page size. The callbacks then clear the list on page 1,
 * append the results, and switch off load-more once a page returns fewer than maxPage entries.
 * Failures step page back so the next load-more asks for the same page.
 */
package com.dorvalin.mobileshop.shangjia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorvalin.mobileshop.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShangjiaListActivity extends BaseActivity {

	private XListView listView;
	private List<ShangjiaBean.Shangjia> shangjiaList=new ArrayList<ShangjiaBean.Shangjia>();
	private ShangjiaAdapter adapter;
	private int page=1;
	/**
	 * Page size sent to the server; a shorter result marks the last page.
	 */
	private int maxPage=6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjia_list);
		setTitle("实体门店");
		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new ShangjiaAdapter(this, shangjiaList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh goes back to the first page, where more pages may follow again, and
				// onSuccess clears the list only when page is 1.
				page = 1;
				listView.setPullLoadEnable(true);
				getShangjia();
			}

			@Override
			public void onLoadMore() {
				// The page is incremented before the request and taken back when the request
				// fails or is refused.
				page++;
				getShangjia();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(ShangjiaListActivity.this, MapActivity.class);
				// List positions run one ahead of shangjiaList, so position 1 maps to entry 0.
				intent.putExtra("shangjia", shangjiaList.get(position-1));
				startActivity(intent);
			}
		});
		// First load, with page already at 1.
		getShangjia();
	}
	
	/**
	 * Sends userType, page and maxPage as form fields and shows a progress indicator that either
	 * callback dismisses.
	 */
	public void getShangjia() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("userType", "1");
		param.addBodyParameter("page",  page+"");
		param.addBodyParameter("maxPage", maxPage+"");
		showProgress();

		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.50:8000//app/usersList.action",
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						// Page 1 is never decremented, so page stays at least 1.
						if (page > 1) {
							page--;
						}
						Toast.makeText(ShangjiaListActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						Log.v("aa",arg0.result);
						// Parsing runs before the error check, so a body Gson cannot map throws
						// here instead of reaching the page rollback.
						ShangjiaBean bean=new Gson().fromJson(arg0.result, ShangjiaBean.class);
						// Any error value other than "ok" leaves the list and the load state
						// unchanged, and takes the page back.
						if("ok".equals(bean.getError())){
							// Page 1 means a first load or a refresh, so old entries are dropped
							// before the new ones are added.
							if(page==1){
								shangjiaList.clear();
							}
							// With maxPage 6, a page of 4 results turns load-more off; a full page
							// of 6 leaves it on, so one more request may return an empty list.
							if(bean.getResult().size()<maxPage){
								listView.setPullLoadEnable(false);
							}
							shangjiaList.addAll(bean.getResult());
							adapter.notifyDataSetChanged();
						}else if(page>1){
							page--;
						}
					}
				});
	}
}
