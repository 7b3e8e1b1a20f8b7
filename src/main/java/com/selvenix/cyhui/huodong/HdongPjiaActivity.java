/*
 * Shows a paged list of comments for one activity, whose id and optional title come from the
 * launching Intent. onCreate sets up the pull-to-refresh list and loads page 1. Refresh resets
 * page to 1 and load-more increments it, and both call shopList, which POSTs the activity id and
 * page. On success it replaces (page 1) or extends prdList and notifies the adapter. The header's
 * right menu opens a screen to post a comment for the same id, and the adapter reports a row
 * position so the first or second image of that row can be opened.
 */
package com.selvenix.cyhui.huodong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvenix.cyhui.adpter.HuodongPjiaAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HomehdpjiaBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评价 列表
 *
 */
@SuppressLint("NewApi")
public class HdongPjiaActivity extends BaseActivity  implements View.OnClickListener,HuodongPjiaAdapter.PhotoClickLisner {
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView aty_prd_list;
	@ZyInjector(id = R.id.tv_righthome_menu,click = "onClick")
	private TextView tv_righthome_menu;//发表评价

	/**
	 * Handed to the adapter in initPrdListView; shopList clears and extends this same list rather
	 * than assigning a new one, then calls notifyDataSetChanged.
	 */
	private List<HomehdpjiaBean.Data> prdList = new ArrayList<>();

	private HuodongPjiaAdapter adapter;
	private String title= null;
	private String id= null;	//活动的id
	/**
	 * Page number sent with each request, starting at 1; page 1 is the only one that clears
	 * existing rows.
	 */
	private int page= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_prd_list_hdong);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		// Uses a fixed heading when the Intent carries no "title" extra.
		if(title!=null){
			setTitle(title);
		}else{
			setTitle("活动评价");
		}
		tv_righthome_menu.setVisibility(View.VISIBLE);
		initPrdListView();
		shopList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initPrdListView() {
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		adapter = new HuodongPjiaAdapter(this, prdList);
		// Registers this activity as the PhotoClickLisner so image taps in a row reach
		// LeftPhotoClick and RightPhotoClick with that row's position.
		adapter.setMlisner(this);
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page =1;
				shopList();
			}
			@Override
			public void onLoadMore() {
				// Moves to the next page; its rows are appended because page is no longer 1.
				page++ ;
				shopList();
			}
		});
	}
	
	
	
	public void shopList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("activity_id", id);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("type", "1");
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//activitycomment&act=list", params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
				// Both callbacks stop load-more and refresh, ending whichever pull gesture started
				// the request.
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList",arg0.result);
				dismissProgress();
				aty_prd_list.stopLoadMore();
				aty_prd_list.stopRefresh();
				HomehdpjiaBean homehdpjiabean = (new Gson()).fromJson(arg0.result,HomehdpjiaBean.class);
				// Only a succeed value of "1" touches the list; any other status shows the
				// server's error_desc and leaves the rows as they were.
				if("1".equals(homehdpjiabean.getStatus().getSucceed())){
					// On page 1 (first load or pull-to-refresh) old rows are dropped, so the list
					// is replaced rather than duplicated.
					if(1==page ){
						prdList.clear();
					}
					prdList.addAll(homehdpjiabean.getData());
					adapter.notifyDataSetChanged();
				}else{
					Tmsg(homehdpjiabean.getStatus().getError_desc());
				}
			}
		});
	}
	

	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_jru:
				intent = new Intent(mcontext, HdongQrddanActivity.class);
				startActivity(intent);
				break;
		case R.id.tv_righthome_menu:
			intent = new Intent(mcontext, HdongTjpjiaActivity.class);
			// Passes the activity id on so the new comment belongs to the same activity.
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void LeftPhotoClick( int pos) {
		// imglist holds comma-separated image paths; the left photo is entry 0, so "a.jpg,b.jpg"
		// opens a.jpg. A null imglist opens nothing.
		String img= prdList.get(pos).getImglist();
		if(img!=null){
			String img_left = img.split(",")[0];
			StaticUtil.openImage(mcontext,img_left);
		}
	}
	@Override
	public void RightPhotoClick( int pos) {
		String img= prdList.get(pos).getImglist();
		if(img!=null){
			// The right photo is entry 1 of the same split, so "a.jpg,b.jpg" opens b.jpg.
			String img_right = img.split(",")[1];
			StaticUtil.openImage(mcontext,img_right);
		}
	}
}
