/*
 * Lets the user rate and review one deal: onCreate reads the deal passed in the intent under
 * "deal" and wires the rating bar to this activity and the button to pingjia. onRatingChanged
 * keeps the chosen star count as a string. pingjia posts that count with the deal id and the typed
 * text, then shows the server's message and closes the screen only when the reply's error field
 * equals "ok".
 */
package com.dorvalin.mobileshop.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.DealListBean;
import com.dorvalin.zydroid.util.ZyInjector;

/**发表评价*/
public class DealPingjiaActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{

	@ZyInjector(id = R.id.iv_deal)
	private ImageView iv_deal;
	@ZyInjector(id = R.id.ratingbar)
	private RatingBar ratingbar;
	@ZyInjector(id = R.id.btn_fabiaopingjia)
	private Button btn_fabiaopingjia;
	/**
	 * Holds the whole-star rating as text; until the bar is moved it keeps this initial value and
	 * is sent as Starlevel unchanged.
	 */
	private String ratingStar = "";
	@ZyInjector(id = R.id.et_pingjia)
	private EditText et_pingjia;
	private ImageLoader imageLoader;
	private DealListBean.Data dealInfo;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_pingjia);
		setTitle("评价");
		// This must run before any click, since pingjia reads dealInfo.getId() when it builds the
		// request.
		dealInfo = (DealListBean.Data) getIntent().getSerializableExtra("deal");
		ratingbar.setOnRatingBarChangeListener(this);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		btn_fabiaopingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pingjia();
			}
		});
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The float is truncated, so a rating of 3.5 is sent as "3".
		ratingStar = (int) rating + "";
	}
	
	// 发表评价
	public void pingjia() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("Command", "AddEvaluation");
		params.addBodyParameter("Id", dealInfo.getId());
		params.addBodyParameter("Starlevel", ratingStar);
		// This check runs before showProgress, so an empty review returns with only a toast and no
		// request is sent.
		if(et_pingjia.getText().toString()!=null&&!"".equals(et_pingjia.getText().toString())){
			params.addBodyParameter("Content", et_pingjia.getText().toString());
		}else{
			Toast.makeText(DealPingjiaActivity.this, "请输入评价内容", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.50:8000//Handler/App.ashx", params,new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException ex, String arg1) {
								// The progress indicator is closed whether the request fails or
								// succeeds.
								dismissProgress();
								Toast.makeText(DealPingjiaActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onSuccess(ResponseInfo<String> reArr) {
								dismissProgress();
								Gson gson = new Gson();
								// Both branches show the message from the reply, but only the "ok"
								// branch also finishes the activity, so on any other value the
								// user stays on the screen to try again.
								BaseBean baseBean = gson.fromJson(reArr.result,BaseBean.class);
								if("ok".equals(baseBean.getError())){
									Toast.makeText(DealPingjiaActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
									// 发布评价成功
									finish();
								}else{
									Toast.makeText(DealPingjiaActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});
	}
}
