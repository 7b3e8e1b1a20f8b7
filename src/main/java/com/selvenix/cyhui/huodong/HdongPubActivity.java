/*
 * Collects and publishes a new activity with up to three photos. onCreate seeds both date pickers
 * with the current time, sets up the photo grid and fetches the category list. onResume fills in
 * the mobile number from shared preferences when that field is empty. Picking a category records
 * its id and name, and the save button runs pubHdongProduct. It stops at the first empty field,
 * converts both formatted dates to long values, adds each non-empty photo path as a file part and
 * POSTs everything with a shared cookie store. Field text and the chosen category are kept across
 * instance-state saves.
 */
package com.selvenix.cyhui.huodong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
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
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.CyhuiCategoryBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.DateTimePickDialogUtil;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;

public class HdongPubActivity extends UpphotobaseActivity implements View.OnClickListener {
	private static final String TAG = "CyrzhengActivity";
	@ZyInjector(id = R.id.tv_up_name)
	private TextView tv_up_name;//图片添加按钮
	@ZyInjector(id = R.id.tv_bcun,click = "onClick")
	private TextView tv_bcun;
	@ZyInjector(id = R.id.tv_qxiao,click = "onClick")
	private TextView tv_qxiao;
	@ZyInjector(id = R.id.tv_photo_info)
	private TextView tv_photo_info;//图片提示

	@ZyInjector(id = R.id.et_hdzti)
	private EditText et_hdzti;//活动主题
	@ZyInjector(id = R.id.et_fqren)
	private EditText et_fqren;//发起人
	@ZyInjector(id = R.id.et_lxdhua)
	private EditText et_lxdhua;//联系电话
	@ZyInjector(id = R.id.et_zji)
	private EditText et_zji;//座机
	@ZyInjector(id = R.id.et_hdfyong)
	private EditText et_hdfyong;//活动费用
	@ZyInjector(id = R.id.et_xzrshu)
	private EditText et_xzrshu;//限制人数
	@ZyInjector(id = R.id.et_hddzhi)
	private EditText et_hddzhi;//活动地址
	@ZyInjector(id = R.id.et_hdnrong)
	private EditText et_hdnrong;//活动内容
	@ZyInjector(id = R.id.et_starttime,click = "onClick")
	private EditText et_starttime;//开始时间
	@ZyInjector(id = R.id.et_endtime,click = "onClick")
	private EditText et_endtime;//结束时间

	@ZyInjector(id = R.id.tv_catery)
	private TextView tv_catery;//分类
	@ZyInjector(id = R.id.lt_catery,click = "onClick")
	private LinearLayout lt_catery;

	/**
	 * An empty string means no category has been chosen.
	 */
	private String cateryName = "";
	/**
	 * An empty cateryId makes pubHdongProduct refuse to submit; it is set from the category dialog
	 * or restored state.
	 */
	private String cateryId = "";

	/**
	 * Starting value for the start-time picker: the current time formatted with timeFormitStr in
	 * onCreate.
	 */
	private String initStartDateTime = null;
	private String initEndDateTime = null;


	/**
	 * Pattern used both for the initial picker values and for StaticUtil.getLongTime at submit, so
	 * the time fields' text is read back with this same layout.
	 */
	String timeFormitStr = "yyyy年MM月dd日 HH:mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdong_pub);
		setTitle("发布活动");
		tv_photo_info.setVisibility(View.GONE);
		tv_up_name.setText("添加图片");

		SimpleDateFormat formatter = new SimpleDateFormat(timeFormitStr, Locale.getDefault());
		String dateString = formatter.format(new Date());
		Log.e("--------------------", "aaaaaaaaa" + dateString);
		initStartDateTime = dateString;
		initEndDateTime = dateString;

		// Caps the photo grid at three images before the grid is initialised.
		setLimitPhotoNum(3);
		super.InitPhotoGridview();

		CateryList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fills the phone only while it is empty, so text the user typed or restored state is not
		// overwritten each time the screen resumes.
		if(et_lxdhua.getText().toString().equals("")){
			et_lxdhua.setText(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "mobile"));
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tv_bcun:
				pubHdongProduct();
				break;
			case R.id.tv_qxiao:
				finish();
				break;
			case R.id.lt_catery://分类选择
				// caterybean stays null until CateryList succeeds and is reset to null on a
				// non-"1" status, so the picker only opens with a loaded list.
				if (caterybean == null){
					Tmsg("分类获取有误");
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("选择分类");
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<caterybean.getData().size();i++){
					list.add(caterybean.getData().get(i).getName());
				}
				// Dialog rows are the category names in the same order as caterybean.getData(), so
				// the clicked index maps straight back to its entry.
				final CharSequence[] stes = list.toArray(new CharSequence[list.size()]);
				//列出分类，点选后记下名称和id
				builder.setItems(stes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_catery.setText(caterybean.getData().get(which).getName());
						cateryName = caterybean.getData().get(which).getName();
						cateryId = caterybean.getData().get(which).getId();
					}
				});
				builder.show();
				break;
			case R.id.et_starttime:
				// Each picker starts from the time captured in onCreate and is given the field it
				// belongs to.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(et_starttime);
				break;
			case R.id.et_endtime:
				DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(this, initEndDateTime);
				dateTimePicKDialog2.dateTimePicKDialog(et_endtime);
				break;
			default:
				break;
		}
	}
	/**
	 * Category list from the server; null means not loaded yet, failed or rejected, which blocks
	 * the category picker.
	 */
	CyhuiCategoryBean caterybean ;
	/**
	 * 获取活动分类列表
	 */
	public void CateryList() {
		RequestParams params = new RequestParams();
		String urlpost = "/allactivity&act=type_category";
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/" + urlpost, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("shopList", arg0.result);
				dismissProgress();
				caterybean = (new Gson()).fromJson(arg0.result, CyhuiCategoryBean.class);
				// Keeps the parsed bean only when succeed is "1"; any other status clears it so
				// the picker shows an error message instead of the list.
				if ("1".equals(caterybean.getStatus().getSucceed())) {
				} else {
					caterybean =null;
				}
			}
		});
	}

	public void pubHdongProduct() {
		// Checks run in form order and return at the first empty value, showing one message; only
		// the empty string is rejected, so whitespace-only input passes.
		if(cateryId.equals("")){
			Tmsg("请选择分类！");
			return;
		}
		String et_hdztiStr =et_hdzti.getText().toString();
		if(et_hdztiStr.equals("")){
			Tmsg("请输入活动主题！");
			return;
		}
		String et_fqrenStr =et_fqren.getText().toString();
		if(et_fqrenStr.equals("")){
			Tmsg("请输入发起人！");
			return;
		}
		String et_lxdhuaStr =et_lxdhua.getText().toString();
		if(et_lxdhuaStr.equals("")){
			Tmsg("请输入联系电话！");
			return;
		}
		String et_zjiStr =et_zji.getText().toString();
		if(et_zjiStr.equals("")){
			Tmsg("请输入座机！");
			return;
		}
		String et_hdfyongStr =et_hdfyong.getText().toString();
		if(et_hdfyongStr.equals("")){
			Tmsg("请输入活动费用！");
			return;
		}
		String et_xzrshuStr =et_xzrshu.getText().toString();
		if(et_xzrshuStr.equals("")){
			Tmsg("请输入限制人数！");
			return;
		}
		String et_hddzhiStr =et_hddzhi.getText().toString();
		if(et_hddzhiStr.equals("")){
			Tmsg("请输入活动地址！");
			return;
		}
		String et_hdnrongStr =et_hdnrong.getText().toString();
		if(et_hdnrongStr.equals("")){
			Tmsg("请输入活动内容！");
			return;
		}
		String et_starttimeStr =et_starttime.getText().toString();
		if(et_starttimeStr.equals("")){
			Tmsg("请选择开始时间！");
			return;
		}
		String et_endtimeStr =et_endtime.getText().toString();
		if(et_endtimeStr.equals("")){
			Tmsg("请选择结束时间！");
			return;
		}


		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("cid", cateryId);
		params.addBodyParameter("title", et_hdztiStr);
		params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));//用户id
		params.addBodyParameter("contactor", et_fqrenStr);
		params.addBodyParameter("phone", et_lxdhuaStr);
		params.addBodyParameter("tel", et_zjiStr);
		params.addBodyParameter("limit_count", et_xzrshuStr);
		params.addBodyParameter("price", et_hdfyongStr);
		params.addBodyParameter("address", et_hddzhiStr);
		params.addBodyParameter("content", et_hdnrongStr);

		// Each date is sent as the long that StaticUtil.getLongTime returns for the displayed text
		// parsed with timeFormitStr.
		params.addBodyParameter("start_date", StaticUtil.getLongTime(et_starttimeStr,timeFormitStr)+"");
		params.addBodyParameter("end_date", StaticUtil.getLongTime(et_endtimeStr,timeFormitStr)+"");

		// Part names follow the grid index, img_files0 to img_files2; empty slots are skipped
		// without renumbering, so paths ["a", "", "c"] send img_files0 and img_files2.
		for(int i=0;i<mphotoList.size();i++){
			if(!mphotoList.get(i).equals("")){
				params.addBodyParameter("img_files"+i, new File(mphotoList.get(i)),
						"image/png");
				Log.i("sssssspubEsProductsssssssss","----------"+mphotoList.get(i));
			}
		}

		final HttpUtils http = new HttpUtils();
		// Reuses the process-wide cookie store when one exists, so this request carries cookies
		// from earlier requests.
		if(UrlUtil.cookieStore!=null){
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//allactivity&act=addactive", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				Log.v("getSortList", arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.v("getSortList", arg0.result);
				// After a successful response, this client's cookie store becomes
				// UrlUtil.cookieStore for later requests, but only if none was stored yet.
				DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
				if(UrlUtil.cookieStore ==null){
					UrlUtil.cookieStore = dh.getCookieStore();
				}

				BaseCyhuiBean homeactivitybean = (new Gson()).fromJson(arg0.result,BaseCyhuiBean.class);
				// On succeed "1" the screen closes; otherwise it stays open with the server's
				// error_desc so the user can correct the form and resubmit.
				if("1".equals(homeactivitybean.getStatus().getSucceed())){
					Tmsg("成功");
					finish();
				}else{
					Tmsg(homeactivitybean.getStatus().getError_desc());
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores every field and both category values under fixed keys that onRestoreInstanceState
		// reads back.
		outState.putString("et_hdztiStr", et_hdzti.getText().toString());
		outState.putString("et_fqrenStr", et_fqren.getText().toString());
		outState.putString("et_lxdhuaStr", et_lxdhua.getText().toString());
		outState.putString("et_zjiStr", et_zji.getText().toString());
		outState.putString("et_hdfyongStr", et_hdfyong.getText().toString());
		outState.putString("et_xzrshuStr", et_xzrshu.getText().toString());
		outState.putString("et_hddzhiStr", et_hddzhi.getText().toString());
		outState.putString("et_hdnrongStr", et_hdnrong.getText().toString());
		outState.putString("et_starttimeStr", et_starttime.getText().toString());
		outState.putString("et_endtimeStr", et_endtime.getText().toString());
		outState.putString("cateryId", cateryId);
		outState.putString("cateryName", cateryName);
        super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		// Each key is checked before use, so a bundle without it leaves that field's current text
		// in place.
		if(savedInstanceState!=null){
			if(savedInstanceState.containsKey("et_hdztiStr")){
				et_hdzti.setText(savedInstanceState.getString("et_hdztiStr"));
			}
			if(savedInstanceState.containsKey("et_fqrenStr")){
				et_fqren.setText(savedInstanceState.getString("et_fqrenStr"));
			}
			if(savedInstanceState.containsKey("et_lxdhuaStr")){
				et_lxdhua.setText(savedInstanceState.getString("et_lxdhuaStr"));
			}
			if(savedInstanceState.containsKey("et_zjiStr")){
				et_zji.setText(savedInstanceState.getString("et_zjiStr"));
			}
			if(savedInstanceState.containsKey("et_hdfyongStr")){
				et_hdfyong.setText(savedInstanceState.getString("et_hdfyongStr"));
			}
			if(savedInstanceState.containsKey("et_xzrshuStr")){
				et_xzrshu.setText(savedInstanceState.getString("et_xzrshuStr"));
			}
			if(savedInstanceState.containsKey("et_hddzhiStr")){
				et_hddzhi.setText(savedInstanceState.getString("et_hddzhiStr"));
			}
			if(savedInstanceState.containsKey("et_hdnrongStr")){
				et_hdnrong.setText(savedInstanceState.getString("et_hdnrongStr"));
			}
			if(savedInstanceState.containsKey("et_starttimeStr")){
				et_starttime.setText(savedInstanceState.getString("et_starttimeStr"));
			}
			if(savedInstanceState.containsKey("et_endtimeStr")){
				et_endtime.setText(savedInstanceState.getString("et_endtimeStr"));
			}
			if(savedInstanceState.containsKey("cateryId")){
				// cateryId is restored because pubHdongProduct checks it; the saved name is only
				// put back into tv_catery for display.
				cateryId = savedInstanceState.getString("cateryId");
			}
			if(savedInstanceState.containsKey("cateryName")){
				tv_catery.setText(savedInstanceState.getString("cateryName"));
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

}
