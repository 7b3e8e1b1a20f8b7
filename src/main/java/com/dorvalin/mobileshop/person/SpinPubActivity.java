/*
 * Lets a user publish a new service listing or edit an existing one by posting a multipart form to
 * the server. onCreate builds the base class's photo grid with a three-photo limit. When an item
 * arrives in the intent, onCreate also fills the form and downloads that item's images, then it
 * requests the category list that the category dialog in onClick relies on. The save button runs
 * pubHdongProduct, which checks every field and posts to the add or the modify endpoint depending
 * on isEditing. serviceId, isEditing and the category fields go through the instance-state bundle,
 * so a recreated screen keeps editing the same item.
 */
package com.dorvalin.mobileshop.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.CyhuiCategoryBean;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

public class SpinPubActivity extends UpphotobaseActivity implements View.OnClickListener {
	@ZyInjector(id = R.id.tv_qxiao, click = "onClick")
	private TextView tv_qxiao;

	@ZyInjector(id = R.id.mycheckbox)
	private CheckBox mycheckbox;

	@ZyInjector(id = R.id.lt_catery, click = "onClick")
	private LinearLayout lt_catery;

	@ZyInjector(id = R.id.tv_bcun, click = "onClick")
	private TextView tv_bcun;

	@ZyInjector(id = R.id.et_mcheng)
	private EditText et_mcheng;

	@ZyInjector(id = R.id.et_jge)
	private EditText et_jge;

	@ZyInjector(id = R.id.et_fwsliang)
	private EditText et_fwsliang;

	@ZyInjector(id = R.id.et_fcren)
	private EditText et_fcren;

	@ZyInjector(id = R.id.et_lxdhua)
	private EditText et_lxdhua;

	@ZyInjector(id = R.id.et_dpzji)
	private EditText et_dpzji;

	@ZyInjector(id = R.id.et_dpdzhi)
	private EditText et_dpdzhi;

	@ZyInjector(id = R.id.et_fwnrong)
	private EditText et_fwnrong;

	@ZyInjector(id = R.id.tv_catery)
	private TextView tv_catery;
	@ZyInjector(id = R.id.tv_photo_info)
	private TextView tv_photo_info;
	
	@ZyInjector(id = R.id.tv_up_name)
	private TextView tv_up_name;
	
	/**
	 * Holds the category list only while the last category request succeeded with status "1". It
	 * stays null before that or after a failed status, and onClick then refuses to open the
	 * dialog.
	 */
	CyhuiCategoryBean caterybean;

	private static final String TAG = "CyrzhengActivity";

	/**
	 * Both start empty until a category is picked in the dialog or filled from the edited item.
	 * pubHdongProduct rejects a save while cateryId is still empty.
	 */
	private String cateryName = "", cateryId = "";

	// 保存图片List
	private List<PhotoPath> photopathList = new ArrayList<PhotoPath>();
	/**
	 * Counts how many image downloads started in initView have answered, whether they succeeded or
	 * failed. The photos are added to the grid only when this reaches the number of images.
	 */
	private int photonum = 0;
	
	/**
	 * The item being edited, read from the intent's "list" extra. It is set only in edit mode.
	 */
	private HomefuwuBean.Data mdata;
	/**
	 * When true, pubHdongProduct sends ser_id and posts to the modify endpoint instead of the add
	 * one.
	 */
	private boolean isEditing = false;
	private String serviceId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spin_pub);
		setTitle("发布商品");
		
		tv_photo_info.setVisibility(View.GONE);
		tv_up_name.setText("添加照片");
		// The limit is set before the grid is built because initView trims the photo list by
		// comparing against getLimitPhotoNum().
		setLimitPhotoNum(3);
		super.InitPhotoGridview();

		// Prefilling runs only on a fresh start. On recreation, onRestoreInstanceState brings back
		// the fields, so repeating initView would overwrite them and download the images a second
		// time.
		if (getIntent().hasExtra("list") && savedInstanceState == null) {
			mdata = (HomefuwuBean.Data) getIntent().getSerializableExtra("list");
			serviceId = mdata.getSer_id();
			initView();
			isEditing = true;
		}
		CateryList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and onRestoreInstanceState, so a phone number from the
		// edited item or from restored state is kept. The stored "mobile" value only fills a field
		// that is still blank.
		if (et_lxdhua.getText().toString().equals("")) {
			et_lxdhua.setText(SharePreferenceUtil.getSharedStringData(
					mcontext.getApplicationContext(), "mobile"));
		}
	}
	
	/**
	 * Posts an empty form to the category endpoint, and the reply replaces caterybean. On a
	 * network failure only the progress dialog is closed and caterybean keeps its old value.
	 */
	public void CateryList() {
		RequestParams params = new RequestParams();
		String urlpost = "/allservice&act=category";

		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/" + urlpost, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("shopList", responseInfo.result);
						dismissProgress();
						caterybean = new Gson().fromJson(responseInfo.result,
								CyhuiCategoryBean.class);
						// A reply that parses but has a succeed value other than "1" is thrown
						// away, so the dialog never shows a partial or error list.
						if (!"1".equals(caterybean.getStatus().getSucceed())) {
							caterybean = null;
						}
					}
				});
	}

	private void initView() {
		if (mdata != null) {
			// The checkbox mirrors how max_count is saved: any value above zero checks it, and
			// pubHdongProduct sends "1" or "0" back.
			if (mdata.getMax_count() > 0) {
				mycheckbox.setChecked(true);
			}else {
				mycheckbox.setChecked(false);
			}
			tv_catery.setText(mdata.getCategory_name());
			cateryName = mdata.getCategory_name();
			cateryId = mdata.getCid();
			et_mcheng.setText(mdata.getTitle());
			et_jge.setText(mdata.getPrice()+"");
			et_fwsliang.setText(mdata.getTotal_count()+"");
			et_fcren.setText(mdata.getContactor());
			et_lxdhua.setText(mdata.getMobile());
			et_dpzji.setText(mdata.getTel());
			et_dpdzhi.setText(mdata.getAddress());
			et_fwnrong.setText(mdata.getContent());
			final String pictrueStr = mdata.getImg_url();
			if (pictrueStr != null && !"".equals(pictrueStr)) {
				// img_url is a comma-separated list. For example, "a.jpg,b.jpg" gives two
				// downloads, with positions 0 and 1 and cache files ending in _0.jpg and _1.jpg.
				final String [] images = pictrueStr.split(",");
				if (images.length > 0) {
					showProgress();
				}
				// The counter is reset so the answers from this batch alone decide when the photos
				// are added.
				photonum = 0;
				for (int i = 0; i < images.length; i++) {
					PhotoPath mpath = new PhotoPath();
					mpath.position = i;
					// index keeps the cache files apart when several start in the same millisecond
					final String photopathcathe = StaticUtil.getDiskCacheDir(mcontext)
							+ "/" + System.currentTimeMillis() + "_" + i + ".jpg";
					mpath.path = photopathcathe;
					photopathList.add(mpath);
					HttpUtils http = new HttpUtils();
					http.download(images[i], photopathcathe, true, false,
							new RequestCallBack<File>() {

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
								}

								@SuppressWarnings("deprecation")
								@Override
								public void onSuccess(
										ResponseInfo<File> responseInfo) {
									Log.e("aaaaaaaaaaaaaaonSuccessaaaaaaaaaa", responseInfo.result.getPath());
									photonum++;
									// Only the last answer, whether success or failure, moves the
									// photos into the grid. This keeps them in their original
									// order even when downloads finish out of order.
									if (photonum == images.length) {
										dismissProgress();
										for (int i = 0; i < photopathList.size(); i++) {
											// Each path goes in just before the list's last entry,
											// so that entry stays at the end. If the list starts
											// with only that entry, the third photo makes the size
											// 4; 4 - 1 equals the limit of 3, so the trailing
											// entry is removed and three photos remain.
											mphotoList
													.add(mphotoList.size() - 1,
															photopathList
																	.get(i).path);
											if (mphotoList.size() - 1 == getLimitPhotoNum()) {
												mphotoList.remove(mphotoList
														.size() - 1);
											}
											photoadapter
													.notifyDataSetChanged();
										}
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									dismissProgress();
									// the photo that failed is left out, the others are still added
									// once every download has answered
									photopathList.remove(mpath);
									// A failure still counts as an answer; without it the count
									// would never reach images.length and no photo would be shown.
									photonum++;
									if (photonum == images.length) {
										for (int i = 0; i < photopathList.size(); i++) {
											mphotoList.add(mphotoList.size() - 1, photopathList.get(i).path);
											if (mphotoList.size() - 1 == getLimitPhotoNum()) {
												mphotoList.remove(mphotoList.size() - 1);
											}
											photoadapter.notifyDataSetChanged();
										}
									}
								}
							});
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bcun:
			pubHdongProduct();
			break;
		case R.id.tv_qxiao:
			finish();
			break;
		case R.id.lt_catery:
			// Without a successful category reply there is nothing to list, so a toast is shown
			// instead of an empty dialog.
			if (caterybean == null) {
				Tmsg("分类获取有误");
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
			builder.setTitle("选择分类");
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < caterybean.getData().size(); i++) {
				list.add(caterybean.getData().get(i).getName());
			}
			// Names are added in the same order as getData(), so the index the dialog returns as
			// which selects the matching entry for both name and id.
			CharSequence[] stes = list.toArray(new CharSequence[list.size()]);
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

		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The text of each field is stored under its own key, and onRestoreInstanceState reads
		// back the same keys.
		outState.putString("et_mchengStr", et_mcheng.getText().toString());
		outState.putString("et_jgeStr", et_jge.getText().toString());
		outState.putString("et_fwsliangStr", et_fwsliang.getText().toString());
		outState.putString("et_fcrenStr", et_fcren.getText().toString());
		outState.putString("et_lxdhuaStr", et_lxdhua.getText().toString());
		outState.putString("et_dpzjiStr", et_dpzji.getText().toString());
		outState.putString("et_dpdzhiStr", et_dpdzhi.getText().toString());
		outState.putString("et_fwnrongStr", et_fwnrong.getText().toString());

		outState.putString("serviceId", serviceId);
		outState.putBoolean("isEditing", isEditing);
		outState.putString("cateryId", cateryId);
		outState.putString("cateryName", cateryName);
		
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		// Each value is restored only if its key exists, so a missing key leaves the field as
		// onCreate set it.
		if (savedInstanceState != null) {
			if(savedInstanceState.containsKey("serviceId")){
				serviceId = savedInstanceState.getString("serviceId");
			}
			if (savedInstanceState.containsKey("isEditing")) {
				isEditing = savedInstanceState.getBoolean("isEditing", false);
			}
			
			if(savedInstanceState.containsKey("et_mchengStr")){
				et_mcheng.setText(savedInstanceState.getString("et_mchengStr"));
			}
			if(savedInstanceState.containsKey("et_jgeStr")){
				et_jge.setText(savedInstanceState.getString("et_jgeStr"));
			}
			if(savedInstanceState.containsKey("et_fwsliangStr")){
				et_fwsliang.setText(savedInstanceState.getString("et_fwsliangStr"));
			}
			if(savedInstanceState.containsKey("et_fcrenStr")){
				et_fcren.setText(savedInstanceState.getString("et_fcrenStr"));
			}
			if(savedInstanceState.containsKey("et_lxdhuaStr")){
				et_lxdhua.setText(savedInstanceState.getString("et_lxdhuaStr"));
			}
			if(savedInstanceState.containsKey("et_dpzjiStr")){
				et_dpzji.setText(savedInstanceState.getString("et_dpzjiStr"));
			}
			if(savedInstanceState.containsKey("et_dpdzhiStr")){
				et_dpdzhi.setText(savedInstanceState.getString("et_dpdzhiStr"));
			}
			if(savedInstanceState.containsKey("et_fwnrongStr")){
				et_fwnrong.setText(savedInstanceState.getString("et_fwnrongStr"));
			}
			
			if(savedInstanceState.containsKey("cateryId")){
				cateryId = savedInstanceState.getString("cateryId");
			}
			if(savedInstanceState.containsKey("cateryName")){
				cateryName = savedInstanceState.getString("cateryName");
				tv_catery.setText(savedInstanceState.getString("cateryName"));
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	public void pubHdongProduct() {
		// Checks run in form order: category, name, price, quantity, contact person, mobile,
		// landline, address, content, then photos. The first empty one shows its toast and stops
		// the save before any request is made.
		if (cateryId.equals("")) {
			Tmsg("请选择分类！");
			return;
		}
		String et_mchengStr = et_mcheng.getText().toString();
		if (et_mchengStr.equals("")) {
			Tmsg("请输入名称！");
			return;
		}

		String et_jgeStr = et_jge.getText().toString();
		if (et_jgeStr.equals("")) {
			Tmsg("请输入价格！");
			return;
		}

		String et_fwsliangStr = et_fwsliang.getText().toString();
		if (et_fwsliangStr.equals("")) {
			Tmsg("请输入服务数量！");
			return;
		}

		String et_fcrenStr = et_fcren.getText().toString();
		if (et_fcrenStr.equals("")) {
			Tmsg("请输入负责人！");
			return;
		}

		String et_lxdhuaStr = et_lxdhua.getText().toString();
		if (et_lxdhuaStr.equals("")) {
			Tmsg("请输入联系电话！");
			return;
		}

		String et_dpzjiStr = et_dpzji.getText().toString();
		if (et_dpzjiStr.equals("")) {
			Tmsg("请输入店铺座机！");
			return;
		}

		String et_dpdzhiStr = et_dpdzhi.getText().toString();
		if (et_dpdzhiStr.equals("")) {
			Tmsg("请输入店铺地址！");
			return;
		}

		String et_fwnrongStr = et_fwnrong.getText().toString();
		if (et_fwnrongStr.equals("")) {
			Tmsg("请输入服务内容！");
			return;
		}
		// Empty strings in the photo list are not photos, so at least one non-empty path is needed
		// to go on. This local count is separate from the download counter field of the same name.
		int photonum = 0;
		for (int i = 0; i < mphotoList.size(); i++) {
			if (!mphotoList.get(i).equals("")) {
				photonum++;
			}
		}

		if (photonum == 0) {
			Tmsg("请上传图片！");
			return;
		}
		showProgress();
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("cid", cateryId);
		params.addBodyParameter("title", et_mchengStr);
		params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(
				mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("total_count", et_fwsliangStr);
		params.addBodyParameter("mobile", et_lxdhuaStr);
		params.addBodyParameter("tel", et_dpzjiStr);
		params.addBodyParameter("contactor", et_fcrenStr);
		params.addBodyParameter("price", et_jgeStr);
		params.addBodyParameter("address", et_dpdzhiStr);
		params.addBodyParameter("content", et_fwnrongStr);
		if(mycheckbox.isChecked()){
			params.addBodyParameter("max_count", "1");
		}else {
			params.addBodyParameter("max_count", "0");
		}
		String postUrl;
		// Edit mode adds the item's ser_id so the server changes that item instead of creating a
		// new one.
		if(isEditing){
			params.addBodyParameter("ser_id", serviceId);
			postUrl = "/allservice&act=modify";
		}else {
			postUrl = "/allservice&act=addservice";
		}

		// The parameter name uses the list index, so an empty entry earlier in the list leaves a
		// gap. For example, entries at indices 0 and 2 are sent as img0 and img2.
		for (int i = 0; i < mphotoList.size(); i++) {
			if (!mphotoList.get(i).equals("")) {
				if(mphotoList.get(i).contains("http")){
					params.addBodyParameter("img" + i,
							ImageLoader.getInstance().loadImageSync(mphotoList.get(i)).toString());
					
				}else {
					// Local paths, such as those downloaded in initView, are attached as file
					// parts with type image/png.
					params.addBodyParameter("img" + i,
							new File(mphotoList.get(i)), "image/png");
				}
				Log.i("sssssspubEsProductsssssssss", "----------"
						+ mphotoList.get(i));
			}
		}
		final HttpUtils http = new HttpUtils();
		// UrlUtil.cookieStore is static and shared, so any session cookies captured earlier go
		// with this request.
		if(UrlUtil.cookieStore != null){
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/" + postUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						Log.v("getSortList", msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.v("getSortList", responseInfo.result);
						DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
						// The first successful post stores this client's cookie store for later
						// requests to reuse. After that it is left as it is.
						if(UrlUtil.cookieStore == null){
							UrlUtil.cookieStore = dh.getCookieStore();
						}
						BaseCyhuiBean homeactivitybean = new Gson().fromJson(
								responseInfo.result, BaseCyhuiBean.class);
						// Only status "1" closes the screen. Any other status keeps the form open
						// and shows the server's error description.
						if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
							Tmsg("成功");
							finish();
						} else {
							Tmsg(homeactivitybean.getStatus().getError_desc());
						}
					}
				});
	}

	/**
	 * path is the cache file that a download writes to. PhotoPath does not override equals, so
	 * remove(mpath) in onFailure removes that exact entry and the rest keep their order.
	 */
	private class PhotoPath {
		private String path;
		public int position;
	}
}
