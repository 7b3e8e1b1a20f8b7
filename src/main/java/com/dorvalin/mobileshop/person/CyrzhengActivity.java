/*
 * Lets a user fill in and submit a car-owner verification form with name, plate number, frame
 * number, colour, car type, an optional recommender and exactly three photos. For users of the
 * CHEYOU type, onCreate first calls getMyInfo, which loads the saved record, fills the fields and
 * downloads the stored photos into the disk cache before adding them to the inherited photo list.
 * The car type comes back from CartypeListActivity through onActivityResult with request code 22
 * and is kept in cartypeid, which both the loader and the picker write. pubHdongProduct validates
 * the form, posts the fields and photo files as one request and closes the screen on success.
 */
package com.dorvalin.mobileshop.person;

import android.content.Intent;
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
import com.dorvalin.jchui.cartype.CartypeListActivity;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.CyrezhengchaxunBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

public class CyrzhengActivity extends UpphotobaseActivity implements
		View.OnClickListener {

	@ZyInjector(id = R.id.et_xming)
	private EditText et_xming;
	@ZyInjector(id = R.id.et_cphao)
	private EditText et_cphao;
	@ZyInjector(id = R.id.et_cjhao)
	private EditText et_cjhao;
	@ZyInjector(id = R.id.et_yse)
	private EditText et_yse;
	@ZyInjector(id = R.id.et_tjren)
	private EditText et_tjren;

	@ZyInjector(id = R.id.tv_selectcartype, click = "onClick")
	private TextView tv_selectcartype;
	@ZyInjector(id = R.id.tjxxi, click = "onClick")
	private TextView tjxxi;

	/**
	 * An empty string means no car type has been chosen yet; pubHdongProduct refuses to submit
	 * while cartypeid is still empty.
	 */
	private String cartypename = "";
	private String cartypeid = "";
	/**
	 * Counts downloads that have answered, whether they succeeded or failed; getMyInfo resets it
	 * to zero before each batch and compares it with the image count to know when the batch is
	 * done.
	 */
	private int photonum = 0;
	/**
	 * Holds one entry per downloaded photo, in the order of the server's comma-separated list; an
	 * entry whose download fails is removed before the paths are merged into mphotoList.
	 */
	private List<PhotoPath> photopathList = new ArrayList<PhotoPath>();

	/**
	 * Read from shared preferences in onCreate; it decides whether the saved record is loaded and
	 * whether the recommender field is sent.
	 */
	private int usertype;
	private static final String TAG = "CyrzhengActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_space_search);
		setTitle("车友认证");

		// Caps the inherited photo grid at three pictures, the same count pubHdongProduct demands
		// before submitting.
		setLimitPhotoNum(3);
		super.InitPhotoGridview();

		usertype = SharePreferenceUtil.getSharedIntData(mcontext, "usertype");
		if (usertype == UrlUtil.CHEYOU) {
			getMyInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult",
				"onActivityResult------------------------------");

		// The picker must answer with result code 1, and the request must be the one sent from
		// onClick with code 22; any other answer leaves the current selection unchanged.
		if (resultCode == 1) {
			if (requestCode == 22) {
				cartypename = data.getStringExtra("cartypename");
				cartypeid = data.getStringExtra("cartypeid");
				tv_selectcartype.setText(cartypename);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tjxxi:

			pubHdongProduct();

			break;
		case R.id.tv_selectcartype:
			// Request code 22 ties the answer in onActivityResult to this picker.
			Intent intent = new Intent(this, CartypeListActivity.class);
			startActivityForResult(intent, 22);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the user's saved verification record and fills the form from it; without a stored
	 * userid it opens the login screen and finishes instead of sending anything.
	 */
	public void getMyInfo() {

		RequestParams params = new RequestParams();
		if (SharePreferenceUtil.getSharedStringData(this, "userid") == null
				|| "".equals(SharePreferenceUtil.getSharedStringData(this,
						"userid"))) {
			baseStartActivity(mcontext, LoginActivity.class);
			finish();
		} else {
			params.addBodyParameter("uid", SharePreferenceUtil
					.getSharedStringData(getApplicationContext(), "uid"));

			showProgress();

			HttpUtils http = new HttpUtils();

			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/carfriend/?url=//user/carauthen&act=info", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

							Log.e("shopList", msg);
							dismissProgress();

						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							Log.v("shopList", result.result);

							dismissProgress();

							Gson gson = new Gson();
							final CyrezhengchaxunBean bean = gson.fromJson(
									result.result, CyrezhengchaxunBean.class);

							// Only a succeed value of "1" fills the form; any other status shows
							// the server's error text. Each field is set only when the server sent
							// a non-null value, so missing parts keep what the user typed.
							if ("1".equals(bean.getStatus().getSucceed())) {
								if (bean.getData().getContactors() != null) {
									et_xming.setText(bean.getData()
											.getContactors());
								}
								if (bean.getData().getCar_number() != null) {
									et_cphao.setText(bean.getData()
											.getCar_number());
								}
								if (bean.getData().getCar_id() != null) {
									et_cjhao.setText(bean.getData().getCar_id());
								}
								if (bean.getData().getCar_color() != null) {
									et_yse.setText(bean.getData()
											.getCar_color());
								}
								// The car type label joins model name, series and type name, and
								// the brand value becomes cartypeid, so a later submit passes the
								// car-type check without reopening the picker.
								if (bean.getData().getCar_brand() != null) {
									tv_selectcartype
											.setText(bean.getData()
													.getModel_name()
													+ bean.getData()
															.getType_series()
													+ bean.getData()
															.getType_name());
									cartypeid = bean.getData().getCar_brand();
								}
								if (bean.getData().getRecommender() != null) {
									et_tjren.setText(bean.getData()
											.getRecommender());
								}

								String pictrueStr = bean.getData()
										.getCar_img_list();
								if(pictrueStr!=null && !"".equals(pictrueStr))
								{
									// Each comma-separated entry is a URL to download; a null or
									// empty list skips the photo step entirely.
									String[] images = pictrueStr.split(",");
									if(images.length>0){
										showProgress();
									}
									photonum=0;
									for(int i=0;i<images.length;i++)
									{
										PhotoPath mpath=new PhotoPath();
										mpath.position=i;
										// Cache file names combine the current time with the
										// index, so files in one batch get distinct names.
										String photopathcathe=StaticUtil.getDiskCacheDir(mcontext)+"/"+System.currentTimeMillis()+"_"+i+".jpg";
										mpath.path=photopathcathe;
										photopathList.add(mpath);
										
										HttpUtils http = new HttpUtils();
										
										http.download(images[i], photopathcathe, true, false,new RequestCallBack<File>() {

							  			@Override
							  			public void onStart() {
							  			}


							  			@Override
							  			public void onLoading(long total, long current,
							  					boolean isUploading) {
							  			}

							  			@Override
							  			public void onSuccess(ResponseInfo<File> responseInfo) {
							  				
							  				Log.e("aaaaaaaaaaaaaaonSuccessaaaaaaaaaa",responseInfo.result.getPath());
							  				photonum++;
							  				
							  				// Only the download that answers last merges the
							  				// batch, so the grid is filled once, in server list
							  				// order, whatever order the downloads finish in.
							  				if(photonum==images.length)
							  				{
							  					dismissProgress();
							  					
												for(int i=0;i<photopathList.size();i++)
												{
													// Each path is inserted before the current last
													// entry. Example with limit 3 and a one-entry list
													// [x]: three inserts give [p0, p1, p2, x], size
													// minus one now equals 3, so x is removed and
													// exactly three photos remain.
													mphotoList.add(mphotoList.size()-1,photopathList.get(i).path);
													
													if((mphotoList.size()-1)==getLimitPhotoNum()){
														mphotoList.remove(mphotoList.size()-1);
													}
													photoadapter.notifyDataSetChanged();
												}
							  					
							  				}
							  				
							  			}
							  			
							  			

							  			@Override
							  			public void onFailure(HttpException error, String msg) {
							  				dismissProgress();
							  				// the photo that failed is left out, the others are still added once every download has answered
							  				photopathList.remove(mpath);
							  				photonum++;
							  				if(photonum==images.length)
							  				{
												for(int i=0;i<photopathList.size();i++)
												{
													mphotoList.add(mphotoList.size()-1,photopathList.get(i).path);
													if((mphotoList.size()-1)==getLimitPhotoNum()){
														mphotoList.remove(mphotoList.size()-1);
													}
													photoadapter.notifyDataSetChanged();
												}
							  				}
							  			}
							  		});
									}
									
								} 

							} else {
								Tmsg(bean.getStatus().getError_desc());

							}

						}
					});
		}

	}

	/**
	 * Validates the form and submits it. Checks run in the order name, plate, frame number,
	 * colour, car type, photos; the first one that fails shows a toast and returns, so no request
	 * is sent.
	 */
	public void pubHdongProduct() {
		final String et_xmingStr = et_xming.getText().toString();
		if (et_xmingStr.equals("")) {
			Tmsg("请输入姓名！");
			return;
		}
		final String et_cphaoStr = et_cphao.getText().toString();
		if (et_cphaoStr.equals("")) {
			Tmsg("请输入车牌号！");
			return;
		}
		final String et_cjhaoStr = et_cjhao.getText().toString();
		if (et_cjhaoStr.equals("")) {
			Tmsg("请输入车架号！");
			return;
		}
		final String et_yseStr = et_yse.getText().toString();
		if (et_yseStr.equals("")) {
			Tmsg("请输入颜色！");
			return;
		}
		if (cartypeid.equals("")) {
			Tmsg("请选择您的车型！");
			return;
		}
		
		String et_tjrenStr = et_tjren.getText().toString();
		
		
		// Submitting needs exactly three entries in mphotoList and a non-empty third entry; an
		// empty string marks a slot without a photo.
		if (!(mphotoList.size() == 3)) {
			Tmsg("请上传3张照片！");
			return;
		}
		if (mphotoList.get(2).equals("")) {
			Tmsg("请上传3张照片！");
			return;
		}

		showProgress();
		
		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(
				mcontext.getApplicationContext(), "userid"));
		params.addBodyParameter("car_number", et_cphaoStr);
		params.addBodyParameter("car_id", et_cjhaoStr);
		params.addBodyParameter("car_brand", cartypeid);
		params.addBodyParameter("car_color", et_yseStr);
		params.addBodyParameter("contactors", et_xmingStr);
		
		// The recommender is sent only when one was typed and the user is not of the CHEYOU type.
		if(!"".equals(et_tjrenStr)&&usertype!=UrlUtil.CHEYOU)
		{
			params.addBodyParameter("recommender", et_tjrenStr);
		}

		// Each non-empty path becomes a file part named img_files plus its index, for example
		// img_files0 to img_files2.
		for (int i = 0; i < mphotoList.size(); i++) {
			if (!mphotoList.get(i).equals("")) {
				params.addBodyParameter("img_files" + i, new File(mphotoList
						.get(i)));
				Log.i("sssssspubEsProductsssssssss", "----------"
						+ mphotoList.get(i));
			}
		}
		
		// 发送请求
						HttpUtils http = new HttpUtils();
						
						// Reuses the shared cookie store from an earlier request, so the server
						// receives the same cookies again.
						if (UrlUtil.cookieStore != null) {
						  http.configCookieStore(UrlUtil.cookieStore);
						 }
						
		http.send(HttpRequest.HttpMethod.POST,
    				"http://203.0.113.10/carfriend/?url=//user/carauthen&act=add",params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						dismissProgress();
						Log.v("getSortList", responseInfo.result);
						
						DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
						// After a successful submit, this client's cookie store is stored in
						// UrlUtil for later requests only if none was stored yet; an existing
						// store is kept.
						if (UrlUtil.cookieStore == null) {
							UrlUtil.cookieStore = dh.getCookieStore();
						}
						// A response that is not the expected JSON lands in the catch and shows a
						// failure toast; only a succeed value of "1" closes the screen.
						try {
							BaseCyhuiBean homeactivitybean = new Gson().fromJson(
									responseInfo.result, BaseCyhuiBean.class);
							if ("1".equals(homeactivitybean.getStatus()
									.getSucceed())) {

								Tmsg("成功");
								finish();

							} else {

								Tmsg(homeactivitybean.getStatus().getError_desc());

							}

						} catch (Exception e) {
							e.printStackTrace();
							Tmsg("提交失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						// A network failure only hides the progress indicator and logs the
						// message, and the form stays filled for another try.
						dismissProgress();
						Log.v("getSortList", msg);

					}
				});

	}

	/**
	 * Saves the typed text and the chosen car type id under fixed keys that onRestoreInstanceState
	 * reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// 保存UI状态
		outState.putString("et_xmingStr", et_xming.getText().toString());
		outState.putString("et_cphaoStr", et_cphao.getText().toString());
		outState.putString("et_cjhaoStr", et_cjhao.getText().toString());
		outState.putString("et_yseStr", et_yse.getText().toString());
		outState.putString("cartypeid", cartypeid);
		outState.putString("et_tjrenStr", et_tjren.getText().toString());

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

		// Each value is restored only if its key is present, so a bundle without it leaves that
		// field as it is.
		if (savedInstanceState != null) {
			if(savedInstanceState.containsKey("et_xmingStr"))
			{
				et_xming.setText(savedInstanceState.getString("et_xmingStr"));
			}
			if(savedInstanceState.containsKey("et_cphaoStr"))
			{
				et_cphao.setText(savedInstanceState.getString("et_cphaoStr"));
			}
			if(savedInstanceState.containsKey("et_cjhaoStr"))
			{	
				et_cjhao.setText(savedInstanceState.getString(("et_cjhaoStr")));
			}
			if(savedInstanceState.containsKey("et_yseStr"))
			{
				et_yse.setText(savedInstanceState.getString(("et_yseStr")));
			}
			if(savedInstanceState.containsKey("cartypeid"))
			{
				cartypeid = savedInstanceState.getString(("cartypeid"));
			}
			if(savedInstanceState.containsKey("et_tjrenStr"))
			{
				et_tjren.setText(savedInstanceState.getString(("et_tjrenStr")));
			}
			
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Pairs a downloaded photo's index in the server list with the cache file it is written to.
	 */
	private class PhotoPath {
		public int position;
		private String path;
	}
}
