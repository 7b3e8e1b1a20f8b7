/*
 * Lets the user pick a search keyword, either typed or from a grid of category buttons, and
 * returns it to the caller. On create it fetches the categories over HTTP, picking the endpoint
 * from the cate_id extra, and fills typeList. The grid adapter holds that same list, so
 * notifyDataSetChanged is enough to show the new entries. Both the search button and a grid tap
 * end in search(), which sets the result and finishes.
 */
package com.dorvalin.mobileshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.base.SearchType;
import com.dorvalin.mobileshop.bean.CyhuiCategoryBean;
import com.dorvalin.mobileshop.fragment.searchBnAdapter;
import com.dorvalin.zydroid.util.ZyInjector;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：cate_id 1活动 2服务 3贴吧；返回结果码1，extra searchId为搜索词
 */
public class SearchActivity extends BaseActivity {
	@ZyInjector(id = R.id.et_search)
	private EditText et_search;
	/**
	 * click names the public onClick(View) below, which BaseActivity binds by reflection during
	 * setContentView.
	 */
	@ZyInjector(id = R.id.tv_search, click = "onClick")
	private View tv_search;
	@ZyInjector(id = R.id.gv_search)
	private GridView gv_search;

	/**
	 * Shared with searchBnAdapter and filled in place by the HTTP callback; it is never replaced.
	 */
	private final List<SearchType> typeList = new ArrayList<SearchType>();
	private searchBnAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setTitle("搜索");
		// Must come after setContentView, because gv_search is injected there and is null before.
		adapter = new searchBnAdapter(this, typeList);
		gv_search.setAdapter(adapter);
		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A category tap returns the category's title as the keyword, not its numeric id.
				search(typeList.get(position).getTitle());
			}
		});
		getCategory();
	}

	public void onClick(View v) {
		String key = et_search.getText().toString().trim();
		// Input that is only whitespace trims to nothing and is rejected with a toast.
		if ("".equals(key)) {
			Tmsg("请输入搜索内容");
		} else {
			search(key);
		}
	}

	private void search(String key) {
		setResult(1, new Intent().putExtra("searchId", key));
		finish();
	}

	private void getCategory() {
		String cateId = getIntent().getStringExtra("cate_id");
		// Any other cate_id, including a missing one, falls through to the bbs category endpoint.
		String url = "1".equals(cateId) ? "//allactivity&act=type_category"
				: "2".equals(cateId) ? "//allservice&act=category" : "//bbs&act=category";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=" + url,
				new RequestParams(), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A parse error, a missing status or a non-numeric id throws into the
							// catch below; the grid keeps any entries added before the failure.
							CyhuiCategoryBean bean = new Gson().fromJson(responseInfo.result, CyhuiCategoryBean.class);
							if ("1".equals(bean.getStatus().getSucceed())) {
								for (CyhuiCategoryBean.CateryData data : bean.getData()) {
									typeList.add(new SearchType(Integer.parseInt(data.getId()), data.getName()));
								}
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
