/*
 * Shows the account settings screen, with the avatar, the verification status and a logout action.
 * On each resume it posts the stored uid to the user-info endpoint and writes the returned fields
 * into shared preferences. It then posts myRunnable, which reads those preferences back to draw
 * the avatar and status, so preferences are the only channel between the network callback and the
 * views. Changing the avatar goes through a dialog to ImageChooserManager; the result comes back
 * through onActivityResult and onImageChosen, is shown from the local file and is uploaded. Logout
 * first unbinds push, then clears stored credentials and finishes. All three requests share
 * UrlUtil.cookieStore.
 */
package com.dorvalin.mobileshop.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.UpPhotoCyhuiBean;
import com.dorvalin.mobileshop.bean.UserInfoCyhuiBean;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 *  设置 
 *  
 */
@SuppressLint("NewApi")
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		ImageChooserListener {
	/**
	 * Views are bound from the layout by ZyInjector; fields whose annotation also names a click
	 * method send their taps to onClick.
	 */
	@ZyInjector(id = R.id.iv_txiang)
	private CircleImageView iv_txiang;
	@ZyInjector(id = R.id.tv_renzheng)
	private TextView tv_renzheng;
	
	/**  修改头像 */
	@ZyInjector(click = "onClick", id = R.id.lt_1)
	private LinearLayout lt_1;
	/** 跳到修改身份认证界面  */
	@ZyInjector(click = "onClick", id = R.id.lt_2)
	private LinearLayout lt_2;
	@ZyInjector(click = "onClick", id = R.id.tv_righthome_menu)
	private TextView tv_righthome_menu;
	
	
	/**
	 * State of the pending camera or gallery request. It is saved in onSaveInstanceState so the
	 * manager can be rebuilt if the activity is recreated while the chooser is open.
	 */
	private ImageChooserManager imageChooserManager;
	private int chooserType;
	private String filePath;
	
	/**
	 * Copies of the preference values, refreshed only when myRunnable runs. onClick and the
	 * verification dialog branch on usertype, so until the first user-info reply it still holds
	 * its default 0.
	 */
	private int usertype;
	private int is_shenhe;
	/**
	 * Created with the activity on the main thread, so anything posted here runs on the UI thread,
	 * even when posted from a network callback.
	 */
	private Handler handler = new Handler();
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			
			// 从sharedpreference获取图片地址 显示头像
			ImageLoader.getInstance().displayImage(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),"headurl"),
					iv_txiang, UrlUtil.getImageOption());  
			
			// 更新认证提示
			usertype = SharePreferenceUtil.getSharedIntData(mcontext,"usertype");
			is_shenhe = SharePreferenceUtil.getSharedIntData(mcontext,"is_shenhe");
			
			// is_shenhe 0 means pending, 1 verified and 2 rejected. For example, usertype CHEYOU
			// with is_shenhe 0 shows the car-owner pending text. An unverified user sees only a
			// rejection. Any other combination leaves the text as it was.
			if (usertype != UrlUtil.UNRENZHENG) {
				if (is_shenhe == 0) {
					if (usertype == UrlUtil.CHEYOU) {
						tv_renzheng.setText("车友认证审核中");
					} else if (usertype == UrlUtil.SHANGJIA) {
						tv_renzheng.setText("商家认证审核中");
					}
				} else if (is_shenhe == 2) {
					tv_renzheng.setText("审核被拒绝");
				} else if (is_shenhe == 1) {
					tv_renzheng.setText("已认证");
				}
			} else {
				if (is_shenhe == 2) {
					tv_renzheng.setText("审核被拒绝");
				} 
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_setting);
		setTitle("设置");
		//设置右边文本框为退出
		tv_righthome_menu.setText("退出");
		tv_righthome_menu.setVisibility(View.VISIBLE);
		tv_righthome_menu.setBackgroundResource(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes on every resume, so returning from a verification screen picks up the new
		// status.
		getUserInfo(mcontext);
		
	}
	
	private	void getUserInfo(final Context context){//获取用户信息
		// Only a logged-in user is queried. With an empty uid nothing is sent, and the screen
		// keeps whatever the last refresh drew.
		if(!SharePreferenceUtil.getSharedStringData(context, "uid").equals("")){ 
			BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(context);
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(context, "uid")); 
			final HttpUtils  http = new HttpUtils();
			// Reuses the session cookies captured by an earlier request so the server sees the
			// same session.
			if (UrlUtil.cookieStore != null) { 
				http.configCookieStore(UrlUtil.cookieStore);
			} 
	    	showProgress();
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//user/info", params,
				new RequestCallBack<String>() {
					@Override
							public void onFailure(
									com.lidroid.xutils.exception.HttpException error,
									String message) {
						Log.v("getSortList", message);
						dismissProgress();
	                    }
					@Override
					public void onSuccess(ResponseInfo<String> response) {

						try { 
							Log.e("AotoLoginMember------",response.result);
							dismissProgress();
							// The first successful response stores this client's cookie store
							// globally; later requests attach it with configCookieStore.
							DefaultHttpClient defaultClient = (DefaultHttpClient) http.getHttpClient();
							if (UrlUtil.cookieStore == null) {
								UrlUtil.cookieStore = defaultClient.getCookieStore();
							}
							
							Gson gson = new Gson();
							UserInfoCyhuiBean bean = gson.fromJson(response.result,UserInfoCyhuiBean.class);
							// Only a succeed value of "1" updates preferences. A missing status or
							// data object throws inside the try and is only printed, so the stored
							// values and the view stay unchanged.
							if("1".equals(bean.getStatus().getSucceed())){ 
								
								SharePreferenceUtil.setSharedIntData(context, "is_shenhe", bean.getData().getIs_shenhe());
								SharePreferenceUtil.setSharedIntData(context, "usertype", bean.getData().getUser_type());
								SharePreferenceUtil.setSharedStringData(context, "carid",bean.getData().getCar_id());
								SharePreferenceUtil.setSharedStringData(context, "contactors", bean.getData().getContactors());
								SharePreferenceUtil.setSharedStringData(context, "pay_points", bean.getData().getPay_points());
								SharePreferenceUtil.setSharedStringData(context, "headurl", bean.getData().getHead_url());
							
								// A delay of 0 queues the refresh on the main thread after all the
								// preference writes above.
								handler.postDelayed(myRunnable, 0);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			});   
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser (result not OK) and unrelated request codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE
					|| requestCode == ChooserType.REQUEST_PICK_PICTURE) {
				// After the activity is recreated the manager is null. It is rebuilt from the
				// chooserType and filePath that onRestoreInstanceState brought back.
				if (imageChooserManager == null) {
					reinitializeImageChooser();
				}
				imageChooserManager.submit(requestCode, data);
			} 
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) { 
		case R.id.lt_1://修改头像
			showDialoagSelectPhoto();
			break; 
		case R.id.lt_2://修改身份认证
			
			// An unverified user first picks a kind of verification. A verified car owner or
			// merchant goes straight to their own screen, and any other usertype does nothing.
			if (usertype == UrlUtil.UNRENZHENG) {
				showDialoagSelectRenzheng();
			} else {
				if (usertype == UrlUtil.CHEYOU) {
					intent = new Intent(mcontext, CyrzhengActivity.class);
					startActivity(intent);
				} else if (usertype == UrlUtil.SHANGJIA) {
					intent = new Intent(mcontext, SjrzhengActivity.class);
					startActivity(intent);
				}
			}
			break; 
		case R.id.tv_righthome_menu://退出
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您是否退出？");
			builder.setTitle("提示");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); 
					// Logout itself waits for the push-unbind request; the local data is cleared
					// in its callbacks.
					LogoutupPushchannelid(SettingActivity.this);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			
			break;
		
		}
	}

	/**
	 * 恢复设置
	 */
	private void setShareData(){
		// Clears the login identity and resets usertype to 0. Keys written by getUserInfo, such as
		// headurl, is_shenhe and carid, are left in place.
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "pay_points", ""); 
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "uid", "");  
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "sid", "");  
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password", "");
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "userid", ""); 
		SharePreferenceUtil.setSharedStringData(getApplicationContext(), "mobile", ""); 
		SharePreferenceUtil.setSharedIntData(getApplicationContext(), "usertype", 0);
	}
	
	/** 登出时解除推送绑定 */
	public void LogoutupPushchannelid(final Context pushcontext) {
		// If uid is already empty, no request is sent and the screen neither clears data nor
		// finishes.
		if (!SharePreferenceUtil.getSharedStringData(pushcontext,"uid").equals("")) {
			BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(
					pushcontext);
			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(pushcontext, "uid"));
			// Sends channelid "nopush" for this uid so the server drops the push binding.
			params.addBodyParameter("channelid", "nopush");
			params.addBodyParameter("phonetype", "0");
			final HttpUtils http = new HttpUtils();
			if (UrlUtil.cookieStore != null) {
				http.configCookieStore(UrlUtil.cookieStore);
			}
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//user/carauthen&act=token", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(
								com.lidroid.xutils.exception.HttpException error,
								String message) {
							Log.v("getSortList", message);
							// A network failure still logs out locally, so the user is never stuck
							// logged in.
							setShareData();
							finish();
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							Log.v("upPushchannelid-----------", response.result);
							DefaultHttpClient defaultClient = (DefaultHttpClient) http.getHttpClient();
							if (UrlUtil.cookieStore == null) {
								UrlUtil.cookieStore = defaultClient.getCookieStore();
							}
							try {
								Gson gson = new Gson();
								BaseCyhuiBean baseBean = gson.fromJson(response.result,BaseCyhuiBean.class);
								// 无论服务器结果如何都退出登录
								"1".equals(baseBean.getStatus().getSucceed());
								setShareData();
								finish();
							} catch (Exception e) {
								// A reply that cannot be parsed also ends in logout, so every
								// callback path clears the data and finishes.
								setShareData();
								finish();
							}

						}
					});
		}
	}
	
	
	/** 
	 * 对话框 什么认证
	 */
	void showDialoagSelectRenzheng() {

		LayoutInflater inflater = LayoutInflater.from(mcontext);//加载布局  
		// The custom layout replaces the window content after show(), because AlertDialog installs
		// its own content when it is first shown.
		final RelativeLayout dialog_changerzheng = (RelativeLayout) inflater.inflate(R.layout.dialog_changerzheng, null); 
		final Dialog dialog = new AlertDialog.Builder(mcontext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(dialog_changerzheng);
		
		TextView tv_rz1 = (TextView) dialog_changerzheng
				.findViewById(R.id.tv_rz1);//车友认证
		TextView tv_rz2 = (TextView) dialog_changerzheng
				.findViewById(R.id.tv_rz2);//商家认证
		TextView tv_qxiao = (TextView) dialog_changerzheng
				.findViewById(R.id.tv_qxiao);//取消

		tv_rz1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				// Car-owner verification is open to unverified users and existing car owners; a
				// merchant only gets a toast. The dialog is dismissed in every case.
				if (usertype == UrlUtil.UNRENZHENG) {
					Intent intent = new Intent(mcontext, CyrzhengActivity.class);
					startActivity(intent);
				} else if (usertype == UrlUtil.CHEYOU) {
					Intent intent = new Intent(mcontext, CyrzhengActivity.class);
					startActivity(intent);
				} else if (usertype == UrlUtil.SHANGJIA) {
					Tmsg("您当前是商家用户，不能进行车友认证");
				}  
				dialog.dismiss(); 
			} 
		});
		
		tv_rz2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				// This mirrors the car-owner button: merchant verification is blocked only for car
				// owners.
				if (usertype == UrlUtil.UNRENZHENG) {
					Intent intent = new Intent(mcontext, SjrzhengActivity.class);
					startActivity(intent);
				} else if (usertype == UrlUtil.CHEYOU) {
					Tmsg("您当前是车友用户，不能进行商家认证");
				} else if (usertype == UrlUtil.SHANGJIA) {
					Intent intent = new Intent(mcontext, SjrzhengActivity.class);
					startActivity(intent);
				}  
				dialog.dismiss(); 
			} 
		});
		
		tv_qxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	
	/** 
	 * 对话框 修改照片
	 */
	void showDialoagSelectPhoto() {

		LayoutInflater inflater = LayoutInflater.from(mcontext);//加载布局  
		final RelativeLayout dialog_changetxiang = (RelativeLayout) inflater.inflate(R.layout.dialog_changetxiang, null); 
		final Dialog dialog = new AlertDialog.Builder(mcontext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(dialog_changetxiang);
		
		TextView tv_paizhao = (TextView) dialog_changetxiang
				.findViewById(R.id.tv_paizhao);
		TextView tv_xce = (TextView) dialog_changetxiang
				.findViewById(R.id.tv_xce);
		TextView tv_qxiao = (TextView) dialog_changetxiang
				.findViewById(R.id.tv_qxiao);

		// The dialog closes right after the chooser is launched; the result arrives later through
		// onActivityResult.
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				takePicture(); 
				 
				dialog.dismiss();
			}
		});
		tv_xce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				chooseImage(); 
				 
				dialog.dismiss();
			}
		});
		tv_qxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	  /**  拍照 */
  	private void takePicture(){
  		// chooserType is recorded before choose() so that onSaveInstanceState can keep it if the
  		// camera app causes recreation.
  		chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
  		imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE,true);
  		imageChooserManager.setImageChooserListener(this);
  		try {
  			// The returned path is kept for reinitialize after recreation. Exceptions are only
  			// printed, so a failed launch shows the user nothing.
  			filePath = imageChooserManager.choose();
  		} catch (IllegalArgumentException e) {
  			e.printStackTrace();
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  	private void chooseImage() { 
  		chooserType = ChooserType.REQUEST_PICK_PICTURE;
  		imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE,true);
  		imageChooserManager.setImageChooserListener(this);
  		try {
  			filePath = imageChooserManager.choose();
  		} catch (IllegalArgumentException e) {
  			e.printStackTrace();
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  	} 
      
 	private void reinitializeImageChooser() {
		// Used only when the activity was recreated mid-request. reinitialize(filePath) hands the
		// manager the path saved before it was lost.
		imageChooserManager = new ImageChooserManager(this, chooserType, true);
		imageChooserManager.setImageChooserListener(this);
		imageChooserManager.reinitialize(filePath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putInt("chooser_type", chooserType);
		outState.putString("upphotofilePath", filePath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("chooser_type")) {
				chooserType = savedInstanceState.getInt("chooser_type");
			}
			// A restored path is redrawn into the avatar from the local file but is not uploaded
			// again.
			filePath = savedInstanceState.getString("upphotofilePath");
			if (filePath != null) {
				loadImage(iv_txiang, filePath); 
			} 
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onError(final String message) {

	}

	@Override
	public void onImageChosen(final ChosenImage image) {

		// Wrapped so that the view update and the start of the upload run on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					// The local original is shown at once and then uploaded. headurl changes only
					// on server success, so the next resume draws the server's image.
					filePath = image.getFilePathOriginal();
					loadImage(iv_txiang, filePath);
					upLoadPhoto();
				} else {
					Log.i("dsss", "Chosen Image: Is null");
				} 
			}
		});
	}
	
	private void loadImage(ImageView imageView, final String path) {
		// fit() scales to the view's size and centerInside() keeps the aspect ratio. The callbacks
		// only log.
		Picasso.with(mcontext).load(Uri.fromFile(new File(path))).fit().centerInside().into(imageView,
				new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						Log.i("loadImage", "Picasso Success Loading Thumbnail - " + path);
					}

					@Override
					public void onError() {
						Log.i("loadImage", "Picasso Error Loading Thumbnail Small - " + path);
					}
		});
	}  
	 
	/** 上传照片 */
	public void upLoadPhoto() {
		// The progress indicator is dismissed in both callbacks.
		showProgress();

		BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(mcontext);
		params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),
				"userid"));// userid
		// The file is sent as a multipart part named img_files, always declared as image/png.
		params.addBodyParameter("img_files", new File(filePath), "image/png");

		final HttpUtils http = new HttpUtils();
		if (UrlUtil.cookieStore != null) {
			http.configCookieStore(UrlUtil.cookieStore);
		}
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//user/modifyimage", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
						dismissProgress();
						Log.v("getSortList", message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						try{
							Log.v("getSortList", response.result);
							DefaultHttpClient defaultClient = (DefaultHttpClient) http.getHttpClient();
							if (UrlUtil.cookieStore == null) {
								UrlUtil.cookieStore = defaultClient.getCookieStore();
							}
							
							Gson gson = new Gson();
							UpPhotoCyhuiBean bean = gson.fromJson(response.result,UpPhotoCyhuiBean.class);
							// On success the new server avatar URL is stored for the next refresh.
							// Otherwise the server's error description is shown, and a parse error
							// gives a generic failure toast.
							if("1".equals(bean.getStatus().getSucceed())){ 
								Tmsg("上传成功");
								// 保存新的图片地址
								SharePreferenceUtil.setSharedStringData(getApplicationContext(), "headurl", bean.getData().getUser().getHead_url()); 
							}else{
								Tmsg(bean.getStatus().getError_desc());
							} 
						}catch (Exception e) {
							e.printStackTrace();
							Tmsg("上传失败");
						}
					}
		});
	}
}
