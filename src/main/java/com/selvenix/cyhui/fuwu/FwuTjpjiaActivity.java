/*
 * Lets a logged-in user write a comment with photos and publish it for the id passed in the
 * intent. onCreate sends users without a stored userid to login and closes; otherwise it caps
 * photo picking at 2 through the inherited photo grid. The publish button needs non-empty text and
 * at least one photo before pubEsProduct posts a multipart request with activity_id, create_id,
 * content, type "2" and each non-empty path from the inherited mphotoList. On a successful status
 * the screen closes; otherwise the server's error text is shown.
 */
package com.selvenix.cyhui.fuwu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;

public class FwuTjpjiaActivity extends UpphotobaseActivity implements
		View.OnClickListener {
	private static final String TAG = "HdongTjpjiaActivity";
	@ZyInjector(id = R.id.et_pingjia)
	private EditText et_pingjia;
	@ZyInjector(id = R.id.tv_fbiao, click = "onClick")
	private TextView tv_fbiao;
	/**
	 * Read from the "id" extra only when a user is logged in.
	 */
	private String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdong_pingjia);
		if (SharePreferenceUtil.getSharedStringData(this, "userid") != null
				&& !"".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))) {
			setTitle("发表评价");
			id = getIntent().getStringExtra("id");
			// The limit is set before InitPhotoGridview builds the inherited photo grid.
			setLimitPhotoNum(2);
			super.InitPhotoGridview();
		} else {
			baseStartActivity(mcontext, LoginActivity.class);
			// Finishing here keeps the back button from returning to a form that has no logged-in
			// user.
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fbiao:
			if (et_pingjia.getText().toString().equals("")) {
				Tmsg("请输入评价内容！");
			} else {
				// An empty string in mphotoList marks a slot without a photo, so a list whose only
				// entry is empty counts as having no photos.
				if (mphotoList.size() <= 1 && mphotoList.get(0).equals("")) {
					Tmsg("请添加照片！");
				} else {
					pubEsProduct();
				}
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the typed comment across activity recreation; onRestoreInstanceState puts it back.
		outState.putString("content", et_pingjia.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("content")) {
				et_pingjia.setText(savedInstanceState.getString("content"));
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void pubEsProduct() {
		Log.i("sssssspubEsProductsssssssss", "-------activity_id---" + id + "-----"
				+ SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid") + "----------"
				+ et_pingjia.getText().toString());
		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("activity_id", id);
		params.addBodyParameter("create_id",
				SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("content", et_pingjia.getText().toString());
		params.addBodyParameter("type","2");
		// Field names follow list positions and empty slots are skipped, so ["/a.png", ""] sends
		// only img_files0.
		for (int i = 0; i < mphotoList.size(); i++) {
			if (!mphotoList.get(i).equals("")) {
				params.addBodyParameter("img_files" + i, new File(mphotoList.get(i)), "image/png");
				Log.i("sssssspubEsProductsssssssss", "----------" + mphotoList.get(i));
			}
		}
		final HttpUtils http = new HttpUtils();
		// Reuses a session saved by an earlier successful request so the server sees the same
		// cookies.
		if (UrlUtil.cookieStore != null) {
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//activitycomment&act=publish", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String error) {
				dismissProgress();
				// Failure only logs, leaving the form open with its text and photos for another
				// attempt.
				Log.v("getSortList", error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				dismissProgress();
				Log.v("getSortList", result.result);
				// The cookie store is taken from the underlying client only when none is saved
				// yet, so later HttpUtils instances share the first successful session.
				DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
				if (UrlUtil.cookieStore == null) {

					UrlUtil.cookieStore = dh.getCookieStore();
				}

				BaseCyhuiBean homeactivitybean = new Gson().fromJson(result.result, BaseCyhuiBean.class);
				// Only a succeed value of "1" closes the screen.
				if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
					Tmsg("成功");
					finish();
				} else {
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}
}
