/*
 * Shows a paged pull-to-refresh grid of the user's own service items, or of recommended services
 * when the screen is opened with that title. getList posts the current page number, plus the uid
 * in own-items mode, then replaces the list for page 1 or appends later pages. onResume and
 * pull-down reset page to 1, and pull-up advances it. Tapping an item opens the detail screen in
 * recommended mode and the publish screen otherwise, passing the tapped item; the menu button
 * opens the publish screen with no item.
 */
package com.dorvalin.mobileshop.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MySpinActivity extends BaseActivity implements View.OnClickListener{
	
	@ZyInjector(id = R.id.tv_righthome_menu,click="onClick")
	private TextView tv_righthome_menu;


	private GridView mGridView;
	private PullToRefreshGridView mPullRefreshGridView;

	/**
	 * Backs the adapter directly; getList changes it and then notifies the adapter.
	 */
	private List<HomefuwuBean.Data> mList = new ArrayList<HomefuwuBean.Data>();

	private FuwuAdapter adapter;

	/**
	 * The page requested by getList; it starts at 1 and is reset to 1 on resume and pull-down.
	 */
	private int page = 1;
	private int pageNum = 10;
	
	private String title="我的商品";
	
	/**
	 * True when the title extra equals the recommended-services title; it picks the endpoint and
	 * the tap target and hides the publish button.
	 */
	private boolean istjfwu=false;
	
	@ZyInjector(click = "onClick", id = R.id.lt_fwpjia)
	private LinearLayout lt_fwpjia;

	@ZyInjector(click = "onClick", id = R.id.tv_jru)
	private TextView tv_jru;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_prd_gridlist);

		tv_righthome_menu.setVisibility(View.VISIBLE);
		tv_righthome_menu.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical);
		
		initGridView();

		
		if(getIntent().hasExtra("title"))
		{
			title = getIntent().getStringExtra("title");
		}
		setTitle(title);
		// Example: opening with the title 推荐服务 sets istjfwu, so getList uses act=hot_service and a
		// tapped item opens FuwuDetailActivity.
		if("推荐服务".equals(title))
		{
			istjfwu = true;
			tv_righthome_menu.setVisibility(View.GONE);
		}
		
	}

	private void initGridView() {
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();

		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						page = 1;
						getList();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						// Pull-up asks for the next page; on success its items are appended,
						// because page is no longer 1.
						page++;
						getList();

					}

				});

		adapter = new FuwuAdapter(mcontext, mList);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(istjfwu)
				{
					Intent intent = new Intent(mcontext, FuwuDetailActivity.class);
				
						// The tapped item is passed under the key "list" to either target screen.
						intent.putExtra("list",  mList.get(position));
					
					startActivity(intent);
				}else
				{
					Intent intent = new Intent(mcontext, SpinPubActivity.class);
					intent.putExtra("list",  mList.get(position));
					
					startActivity(intent);
				}
				

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from page 1, so the grid is replaced with fresh data each time the
		// screen comes back to the front.
		page = 1;
		getList();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void getList() {

		// Without a stored userid the login screen opens and this screen finishes, and no request
		// is made.
		if (SharePreferenceUtil.getSharedStringData(this, "userid") == null
				|| "".equals(SharePreferenceUtil.getSharedStringData(this,
						"userid"))) {
			baseStartActivity(mcontext, LoginActivity.class);
			finish();
		} else {
			RequestParams params = new RequestParams();

			String urlPath = "/allservice&act=myservice";
			// Recommended mode sends only the page; own-items mode also sends the uid.
			if(istjfwu)
			{
				urlPath="/allservice&act=hot_service";
				params.addBodyParameter("page", page+"");
			}else
			{
				params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(getApplicationContext(), "uid"));
			params.addBodyParameter("page", page+"");
			}

			showProgress();

			HttpUtils http = new HttpUtils();

			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/"
					+ urlPath, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

							Log.e("shopList", msg);
							dismissProgress();
							mPullRefreshGridView.onRefreshComplete();

						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							Log.v("getList", result.result);

							dismissProgress();
							// The refresh indicator is stopped on both success and failure, so
							// pulling works again.
							mPullRefreshGridView.onRefreshComplete();
							Gson gson = new Gson();
							final HomefuwuBean bean = gson.fromJson(
									result.result, HomefuwuBean.class);

							if ("1".equals(bean.getStatus().getSucceed())) {
								// Page 1 replaces the list and later pages append; a status other
								// than "1" shows the server's error and leaves the list unchanged.
								if (page == 1)
									mList.clear();

								mList.addAll(bean.getData());
								adapter.notifyDataSetChanged();

							} else {
								Tmsg(bean.getStatus().getError_desc());

							}

						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_righthome_menu:
			Intent intentpub=new Intent(mcontext,SpinPubActivity.class);
			startActivity(intentpub);
			break;

		default:
			break;
		}
	}

	
	
}
