/*
 * Shows one activity's details and lets a logged-in, approved user join it with a chosen
 * headcount. The data arrives either as a serialized HomeactivityBean.Data in the "list" extra,
 * shown at once, or as an "activity_id" extra that starts a POST detail request whose reply fills
 * the same views. The field mdata is the shared state: onClick reads it to pass the id or the
 * whole item to follow-up screens, and a successful detail reply replaces it. The field number
 * holds the headcount set by the plus/minus buttons and passed on when joining.
 */
package com.selvenix.cyhui.huodong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseViewpaperActivity;
import com.dorvalin.mobileshop.bean.ActivitydetailBean;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.ui.MyTextView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

@SuppressLint("NewApi")
public class HdongDetailActivity extends BaseViewpaperActivity implements View.OnClickListener {

	@ZyInjector(id = R.id.lt_fwpjia, click = "onClick")
	private LinearLayout lt_fwpjia;

	@ZyInjector(id = R.id.tv_shuliang_jia, click = "onClick")
	private TextView tv_shuliang_jia;

	@ZyInjector(id = R.id.tv_shuliang_jian, click = "onClick")
	private TextView tv_shuliang_jian;

	@ZyInjector(id = R.id.ev_shuliang)
	private EditText ev_shuliang;

	@ZyInjector(click = "onClick", id = R.id.tv_jru)
	private TextView tv_jru;

	@ZyInjector(click = "onClick", id = R.id.tv_rshu)
	private TextView tv_rshu;
	@ZyInjector(id = R.id.tv_title)
	private TextView tv_title;
	@ZyInjector(id = R.id.tv_time)
	private TextView tv_time;
	@ZyInjector(id = R.id.tv_tel)
	private TextView tv_tel;
	@ZyInjector(id = R.id.tv_hdfyong)
	private TextView tv_hdfyong;
	@ZyInjector(id = R.id.tv_hddzhi)
	private TextView tv_hddzhi;
	@ZyInjector(id = R.id.tv_hdnrong)
	private MyTextView tv_hdnrong;
	@ZyInjector(id = R.id.tv_fwpjia)
	private TextView tv_fwpjia;

	/**
	 * Set only when the "activity_id" extra is present; it is the one body parameter of the detail
	 * request.
	 */
	private String activity_id;
	/**
	 * Comes from the intent, or from the detail reply once it succeeds; the join, rating and
	 * sign-up clicks all read it.
	 */
	private HomeactivityBean.Data mdata;
	/**
	 * Starts at 1; the minus button never takes it below 1, and the plus button has no upper limit
	 * here.
	 */
	private int number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_hdong_detail);
		setTitle("活动详情");
		// If both extras are present, the views are filled from the intent first and overwritten
		// when the detail request succeeds.
		if (getIntent().hasExtra("list")) {
			mdata = (HomeactivityBean.Data) getIntent().getSerializableExtra("list");
			initView();
			initViewPager(mdata.getImg_url());
		}
		if (getIntent().hasExtra("activity_id")) {
			activity_id = getIntent().getStringExtra("activity_id");
			getDetail();
		}
	}

	private void initView() {
		if (mdata != null) {
			tv_title.setText(mdata.getTitle());
			tv_time.setText("活动时间：" + StaticUtil.timet(mdata.getStart_date()) + "至" + StaticUtil.timet(mdata.getEnd_date()));
			tv_tel.setText("联系电话：" + mdata.getPhone());
			tv_rshu.setText("限制人数：" + mdata.getLimit_count() + "人(已有" + mdata.getTotal_count() + "人报名)");
			tv_hdfyong.setText("活动费用：￥" + mdata.getPrice() + "元/人");
			tv_hddzhi.setText("活动地址：" + mdata.getAddress());
			tv_hdnrong.setText(mdata.getContent());
			tv_fwpjia.setText("服务评价(" + mdata.getComment_count() + ")");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent mintent;
		switch (v.getId()) {
		case R.id.lt_fwpjia:
			mintent = new Intent(mcontext, HdongPjiaActivity.class);
			mintent.putExtra("id", mdata.getId());
			startActivity(mintent);
			break;
		case R.id.tv_jru:// 加入
			if (SharePreferenceUtil.getSharedStringData(this, "userid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))) {
				baseStartActivity(mcontext, LoginActivity.class);
				return;
			}
			int usertype = SharePreferenceUtil.getSharedIntData(mcontext, "usertype");
			int is_shenhe = SharePreferenceUtil.getSharedIntData(mcontext, "is_shenhe");
			if (usertype == UrlUtil.UNRENZHENG) {// 当前用户没认证
				Tmsg("审核通过的车友用户才能加入活动");
				return;
			}
			if (usertype == UrlUtil.SHANGJIA || is_shenhe != 1) {// 是商家不能下单,审核未通过提示
				Tmsg("审核通过的车友用户才能加入活动");
				return;
			}
			// Start and end dates are compared against seconds since the epoch. Joining is allowed
			// only when start_date <= now <= end_date; for example, an end_date 60 s before now
			// gives the "ended" message.
			long nowTime = System.currentTimeMillis() / 1000;
			if (mdata.getEnd_date() < nowTime) {
				Tmsg("活动已结束，不能加入！");
				return;
			}
			if (mdata.getStart_date() > nowTime) {
				Tmsg("活动还未开始，不能加入！");
				return;
			}
			mintent = new Intent(mcontext, HdongQrddanActivity.class);
			// Passes dealtype 0, the current headcount and the whole mdata item to the order
			// confirmation screen.
			mintent.putExtra("dealtype", 0);
			mintent.putExtra("number", number);
			mintent.putExtra("mdata", mdata);
			startActivity(mintent);
			break;
		case R.id.tv_shuliang_jia:
			number++;
			// The input box is kept in step with number, because number (not the box text) is what
			// the join click passes on.
			ev_shuliang.setText(number + "");
			break;
		case R.id.tv_shuliang_jian:
			// For example, number 1 stays 1 and the box is reset to "1", while number 3 becomes 2.
			if (number <= 1) {
				number = 1;
				ev_shuliang.setText(number + "");
			} else {
				number--;
				ev_shuliang.setText(number + "");
			}
			break;
		case R.id.tv_rshu:
			mintent = new Intent(mcontext, YibaomingActivity.class);
			mintent.putExtra("id", mdata.getId());
			startActivity(mintent);
			break;
		}
	}

	/**
	 * Fills the same views as initView, but from the detail reply's data, and also reloads the
	 * image pager. A null bean leaves the screen unchanged.
	 */
	private void initDetailView(ActivitydetailBean mbean) {
		if (mbean != null) {
			tv_title.setText(mbean.getData().getTitle());
			tv_time.setText("活动时间：" + StaticUtil.timet(mbean.getData().getStart_date()) + "至"
					+ StaticUtil.timet(mbean.getData().getEnd_date()));
			tv_tel.setText("联系电话：" + mbean.getData().getPhone());
			tv_rshu.setText("限制人数：" + mbean.getData().getLimit_count() + "人(已有" + mbean.getData().getTotal_count() + "人报名)");
			tv_hdfyong.setText("活动费用：￥" + mbean.getData().getPrice() + "元/人");
			tv_hddzhi.setText("活动地址：" + mbean.getData().getAddress());
			tv_hdnrong.setText(mbean.getData().getContent());
			tv_fwpjia.setText("服务评价(" + mbean.getData().getComment_count() + ")");
			initViewPager(mbean.getData().getImg_url());
		}
	}

	public void getDetail() {
		RequestParams params = new RequestParams();
		String url = "/allactivity&act=detail";
		params.addBodyParameter("activity_id", activity_id);
		// The progress dialog is dismissed in both callbacks, so it closes whether the request
		// fails or succeeds.
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.54/carfriend/?url=/" + url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList", arg0.result);
				dismissProgress();
				ActivitydetailBean bean = new Gson().fromJson(arg0.result, ActivitydetailBean.class);
				// Only a succeed value of "1" counts as success; any other value shows the
				// server's error_desc and keeps the current mdata.
				if ("1".equals(bean.getStatus().getSucceed())) {
					// Storing the server copy means later clicks use the fresh counts and id
					// rather than the intent's snapshot.
					mdata = bean.getData();
					initDetailView(bean);
				} else {
					Tmsg(bean.getStatus().getError_desc());
				}
			}
		});
	}

}
