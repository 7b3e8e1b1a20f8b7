/*
 * Lets the user create a forum thread with a category, a title, body text and photos. onCreate
 * sets up the inherited photo grid and fetches the category list, which a dialog then offers for
 * picking; a pick stores both the name and the id. pubEsProduct validates the form and sends a
 * multipart POST with the photo files, sharing the cookie store held in UrlUtil with other
 * requests. On success the screen closes. The form text and the chosen category are saved and
 * restored across activity recreation.
 */
package com.selvenix.cyhui.tieba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.CyhuiCategoryBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 发帖
 */
public class TbaPubActivity extends UpphotobaseActivity implements View.OnClickListener {

	private static final String TAG = "HdongTjpjiaActivity";

	@ZyInjector(id = R.id.et_zti)
	private EditText et_zti;
	@ZyInjector(id = R.id.et_nrong)
	private EditText et_nrong;
	@ZyInjector(id = R.id.tv_fbu, click = "onClick")
	private TextView tv_fbu;
	@ZyInjector(id = R.id.tv_catery, click = "onClick")
	private TextView tv_catery;
	/**
	 * Holds the category response, which is null until a successful fetch; a failed or
	 * unsuccessful fetch leaves it null, so the picker then only shows an error message.
	 */
	CyhuiCategoryBean caterybean;
	private String cateryName = "";
	/**
	 * An empty id means no category has been chosen, and pubEsProduct refuses to post in that
	 * case.
	 */
	private String cateryId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tba_pub);
		setTitle("发帖");
		super.InitPhotoGridview();
		CateryList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_fbu:
				pubEsProduct();
				break;
			case R.id.tv_catery:
				if(caterybean==null) {
					Tmsg("分类获取有误");
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("选择分类");
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < caterybean.getData().size(); i++) {
					list.add(caterybean.getData().get(i).getName());
				}
				CharSequence[] stes = list.toArray(new CharSequence[list.size()]);
				builder.setItems(stes, new DialogInterface.OnClickListener() {
					// which is the tapped row's index, and it matches caterybean.getData() because
					// the dialog's labels were built from that list in the same order.
					public void onClick(DialogInterface dialog, int which) {
						tv_catery.setText(caterybean.getData().get(which).getName());
						cateryName = caterybean.getData().get(which).getName();
						cateryId = caterybean.getData().get(which).getId();
					}
				});
				builder.show();
				break;
		}
	}
	public void CateryList() {
		RequestParams params = new RequestParams();
		String urlpost = "/bbs&act=category";
		showProgress();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/"+urlpost, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList", arg0.result);
				dismissProgress();
				caterybean = new Gson().fromJson(arg0.result, CyhuiCategoryBean.class);
				if (!"1".equals(caterybean.getStatus().getSucceed())) {
					caterybean=null;
				}
			}
		});
	}

	/**
	 * 发布帖子
	 */
	public void pubEsProduct() {
		// Checks run in a fixed order (category, title, content) and stop at the first failure;
		// only exactly empty text is rejected, so whitespace-only input passes.
		if(cateryId.equals("")){
			Tmsg("请选择分类！");
			return;
		}

		final String et_ztiStr = et_zti.getText().toString();

		if (et_ztiStr.equals("")) {
			Tmsg("请输入帖子主题！");
			return;
		}
		final String et_nrongStr = et_nrong.getText().toString();
		if (et_nrongStr.equals("")) {
			Tmsg("请输入帖子内容！");
			return;
		}
		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("cid", cateryId);
		params.addBodyParameter("title", et_ztiStr);
		// The uid field is filled from the stored "userid" value.
		params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("content", et_nrongStr);
		// Each file field is named with its index in the inherited photo list, and empty entries
		// are skipped, so names can have gaps: for paths "a", "", "b" the fields are img_files0
		// and img_files2.
		for(int i =0; i < mphotoList.size(); i++){
			if(!mphotoList.get(i).equals("")){
				params.addBodyParameter("img_files"+i, new File(mphotoList.get(i)),"image/png");
				Log.i("sssssspubEsProductsssssssss", "----------"+mphotoList.get(i));
			}

		}
		final HttpUtils http = new HttpUtils();
		// Reuses the cookie store kept in UrlUtil, when one exists, so this request carries the
		// same session cookies as earlier ones.
		if(UrlUtil.cookieStore != null ){
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//bbs&act=addbbs", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				Log.v("getSortList", arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.v("getSortList", arg0.result);
				DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
				// Only the first successful post stores this client's cookie store in UrlUtil;
				// after that the same shared store is passed to later clients.
				if (UrlUtil.cookieStore == null) {
					UrlUtil.cookieStore = dh.getCookieStore();
				}
				final BaseCyhuiBean homeactivitybean = new Gson().fromJson(arg0.result, BaseCyhuiBean.class);
				if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
					Tmsg("成功");
					finish();
				} else {
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("et_ztiStr", et_zti.getText().toString());
		outState.putString("et_nrongStr", et_nrong.getText().toString());
		outState.putString("cateryId", cateryId);
		outState.putString("cateryName", cateryName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("et_ztiStr")) {
				et_zti.setText(savedInstanceState.getString("et_ztiStr"));
			}
			if (savedInstanceState.containsKey("et_nrongStr")) {
				et_nrong.setText(savedInstanceState.getString("et_nrongStr"));
			}
			if (savedInstanceState.containsKey("cateryId")) {
				// Restoring the id lets a post pass validation after recreation even though
				// onCreate fetches the category list again and no new pick is made.
				cateryId = (savedInstanceState.getString("cateryId"));
			}
			if (savedInstanceState.containsKey("cateryName")) {
				cateryName = savedInstanceState.getString("cateryName");
				// The label is restored too, so the shown category matches the restored id.
				tv_catery.setText(savedInstanceState.getString("cateryName"));
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
}
