/*
 * Shows a paged list of sign-ups for one activity, whose id arrives as the "id" intent extra.
 * onCreate binds the list to an adapter, then shopList posts the activity id and current page,
 * parses the JSON reply with Gson and either replaces or extends prdList. Pull-to-refresh and
 * load-more change the shared page counter before calling shopList again. Adapter photo callbacks
 * open the first or second URL from an item's comma-separated image_url.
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
import com.selvenix.cyhui.adpter.YibaomingAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.Homehdpjiaru;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class YibaomingActivity extends BaseActivity implements View.OnClickListener,
		HuodongPjiaAdapter.PhotoClickLisner {
	private YibaomingAdapter adapter;
	/**
	 * The adapter holds this same list instance, and shopList changes it in place and then
	 * notifies the adapter, so the field must never be reassigned.
	 */
	private List<Homehdpjiaru.Data> prdList = new ArrayList<Homehdpjiaru.Data>();
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView aty_prd_list;
	private String title = null;
	/**
	 * Sent as activity_id on every list request and passed on to the comment screen.
	 */
	private String id = null;

	@ZyInjector(click = "onClick", id = R.id.tv_righthome_menu)
	private TextView tv_righthome_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_prd_list_hdong);

		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		// Falls back to a fixed default title when the caller sets no "title" extra.
		if (title != null) {
			setTitle(title);
		} else {
			setTitle("已报名");
		}
		// The adapter must exist before the first request, because the success callback calls
		// adapter.notifyDataSetChanged.
		initPrdListView();
		shopList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 列表滚动事件
	private void initPrdListView() {
		aty_prd_list.setPullRefreshEnable(true);
		aty_prd_list.setPullLoadEnable(true);
		adapter = new YibaomingAdapter(this, prdList);
		aty_prd_list.setAdapter(adapter);

		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the success handler clear old rows before adding the
				// new ones.
				page = 1;
				shopList();
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request, so loading from page 1 asks for page 2,
				// whose rows are appended.
				page++;
				shopList();
			}
		});
	}

	/**
	 * Current page, starting at 1, read by shopList when it builds each request.
	 */
	private int page = 1;

	public void shopList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("activity_id", id);
		params.addBodyParameter("page", page+"");

		// Each request shows the progress indicator, and both callbacks dismiss it.
		showProgress();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//allactivity&act=joins",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
						dismissProgress();
						// Both stop calls run whichever gesture started the request, so neither
						// the header nor the footer keeps spinning.
						aty_prd_list.stopLoadMore();
						aty_prd_list.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("shopList", responseInfo.result);
						dismissProgress();
						aty_prd_list.stopLoadMore();
						aty_prd_list.stopRefresh();
						Homehdpjiaru bean = new Gson().fromJson(
								responseInfo.result, Homehdpjiaru.class);
						// A succeed value of "1" marks success; any other value shows the server's
						// error description.
						if ("1".equals(bean.getStatus().getSucceed())) {
							// Page 1 replaces the list and later pages append, so refresh yields a
							// fresh list.
							if (1 == page) {
								prdList.clear();
							}
							prdList.addAll(bean.getData());
							adapter.notifyDataSetChanged();
						} else {
							Tmsg(bean.getStatus().getError_desc());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.tv_jru:
			intent = new Intent(mcontext, HdongQrddanActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_righthome_menu:// 发表评论

			// Passes the activity id on to the next screen.
			intent = new Intent(mcontext, HdongTjpjiaActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void LeftPhotoClick(int pos) {
		// image_url holds comma-separated URLs; given "a.jpg,b.jpg", the left photo opens a.jpg.
		String img_left = prdList.get(pos).getImage_url();
		if (img_left != null) {
			img_left = img_left.split(",")[0];
			StaticUtil.openImage(mcontext, img_left);
		}
	}

	@Override
	public void RightPhotoClick(int pos) {
		String img_right = prdList.get(pos).getImage_url();
		if (img_right != null) {
			// The right photo takes the second entry; for "a.jpg,b.jpg" that is b.jpg.
			img_right = img_right.split(",")[1];
			StaticUtil.openImage(mcontext, img_right);
		}
	}

}
