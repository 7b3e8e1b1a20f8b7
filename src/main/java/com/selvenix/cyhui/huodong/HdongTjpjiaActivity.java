/*
 * Lets a logged-in user write a review with photos for the item whose id arrives as the "id"
 * extra, and posts it as a multipart request. onCreate sends users without a saved userid to
 * LoginActivity and closes; otherwise it calls setLimitPhotoNum(2) and sets up the inherited photo
 * grid. onClick checks for text and a chosen photo before pubEsProduct uploads. The typed text
 * survives recreation through the saved instance state, and a success status closes the screen.
 */
package com.selvenix.cyhui.huodong;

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

/**
 * 活动
 * 提交评论
 *
 */
public class HdongTjpjiaActivity extends UpphotobaseActivity implements View.OnClickListener{
	private static final String TAG = "HdongTjpjiaActivity";
	@ZyInjector(click="onClick",id = R.id.tv_fbiao)
	private TextView tv_fbiao;
	@ZyInjector(id = R.id.et_pingjia)
	private EditText et_pingjia;
	/**
	 * Item id from the "id" extra, sent as activity_id; null if the extra is missing.
	 */
	private String id=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdong_pingjia);
		// A null or empty userid counts as logged out.
		if(SharePreferenceUtil.getSharedStringData(this, "userid")==null||"".equals(SharePreferenceUtil.getSharedStringData(this, "userid")))
		{
			baseStartActivity(mcontext, LoginActivity.class);
			finish();
		}
		else
		{
			setTitle("发表评价");
			id=getIntent().getStringExtra("id");
			setLimitPhotoNum(2);
			super.InitPhotoGridview();
		}
	}
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId()) {
		case R.id.tv_fbiao:
			if(et_pingjia.getText().toString().equals(""))
			{
				Tmsg("请输入评价内容！");
				return;
			}
			else if(mphotoList.size()<=1&&mphotoList.get(0).equals(""))
			{
				Tmsg("请添加照片！");
				return;
			}
			else
			{
				pubEsProduct();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {//保存异常退出
		// Saved under "content" and put back by onRestoreInstanceState.
		outState.putString("content", et_pingjia.getText().toString());
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {//异常退出恢复时
		if(savedInstanceState!=null&&savedInstanceState.containsKey("content"))
		{//防止没有保存的时候
			et_pingjia.setText(savedInstanceState.getString("content"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	
	
	/**
	 * 提交评价
	parame:
			activity_id = 活动id
			create_id = 创建者id
			content = 评价内容
			type = 1
			img_files0, img_files1 ... = 图片文件，没有选择的图片不上传
	 */
	public void pubEsProduct()
	{
		Log.i("sssssspubEsProductsssssssss", "-------activity_id---"+id+"-----"+
				SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid")+"----------"+et_pingjia.getText().toString());
		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("activity_id", id);
		params.addBodyParameter("create_id",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("content",et_pingjia.getText().toString());
		params.addBodyParameter("type", "1");
		// Each non-empty path is sent as img_files plus its list index, so the numbering follows
		// list position, e.g. ["a.png", ""] sends only img_files0.
		for(int i=0;i<mphotoList.size();i++)
		{
			if(!mphotoList.get(i).equals(""))
			{
				params.addBodyParameter("img_files"+i, new File(mphotoList.get(i)), "image/png");
				Log.i("sssssspubEsProductsssssssss", "----------"+mphotoList.get(i));
			}
		}
		HttpUtils http=new HttpUtils();
		// Shares the cookie store with other requests so the logged-in session is sent.
		if (UrlUtil.cookieStore != null) {
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/carfriend/?url=//activitycomment&act=publish",
				params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg)
					{
						dismissProgress();
						Log.v("getSortList", msg);
						Tmsg("无法连接到服务器");
						
					}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				dismissProgress();
				Log.v("getSortList", responseInfo.result);
				
				DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
				if (UrlUtil.cookieStore == null) 
				{
					UrlUtil.cookieStore = dh.getCookieStore();
				}
				BaseCyhuiBean homeactivitybean=new Gson().fromJson(responseInfo.result, BaseCyhuiBean.class);
				// Only a succeed value of "1" closes the screen; otherwise the server's error_desc
				// is shown and the text is kept.
				if("1".equals(homeactivitybean.getStatus().getSucceed()))
				{
					Tmsg("成功");
					finish();
				}
				else
				{
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}
}
