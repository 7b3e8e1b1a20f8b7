/*
 * Runs a merchant verification form with five text fields and up to three photos, sent as a
 * multipart POST. onCreate reads the stored user type, and for a merchant account getMyInfo
 * fetches the existing record. It fills the fields, downloads the shop images to the disk cache
 * and then adds them to the inherited photo grid. Tapping the submit view runs pubgProduct, which
 * checks every field and requires at least two photos before posting. A successful reply stores
 * the returned user type and closes the screen.
 */
package com.dorvalin.mobileshop.person;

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
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.UpphotobaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.LoginCyhuiBean;
import com.dorvalin.mobileshop.bean.SjrezhengchaxunBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

public class SjrzhengActivity extends UpphotobaseActivity  implements View.OnClickListener {
	
		private static final String TAG = "CyrzhengActivity";
		@ZyInjector(id = R.id.et_dpmcheng)
		private EditText et_dpmcheng;
		@ZyInjector(id = R.id.et_fzren)
		private EditText et_fzren;
		@ZyInjector(id = R.id.et_dhua)
		private EditText et_dhua;
		@ZyInjector(id = R.id.et_sjhao)
		private EditText et_sjhao;
		@ZyInjector(id = R.id.et_dzhi)
		private EditText et_dzhi;
		@ZyInjector(id = R.id.tv_up_name)
		private TextView tv_up_name;
		@ZyInjector(id = R.id.et_tjxxi,click="onClick")
		private TextView et_tjxxi;
		/**
		 * Read from preferences in onCreate; only UrlUtil.SHANGJIA triggers the prefill.
		 */
		private int usertype;
		

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_sjrzheng);
			setTitle("商家认证");
			super.InitPhotoGridview();
			// The download callbacks trim the grid list against this limit of 3.
			setLimitPhotoNum(3);
			super.InitPhotoGridview();
			// A successful submission writes this value, so reopening the screen after verifying
			// prefills it from the server.
			usertype=SharePreferenceUtil.getSharedIntData(mcontext,"usertype");
			if(usertype==UrlUtil.SHANGJIA){
				getMyInfo();
			}
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_tjxxi:
				pubgProduct();
				break;
			default:
				break;
			}
		}
		public void getMyInfo(){
			tv_up_name.setText("店铺照片");
			RequestParams params=new RequestParams();
			// Without a stored "userid" the user is sent to the login screen and this screen
			// closes.
			if(SharePreferenceUtil.getSharedStringData(SjrzhengActivity.this,"userid")!=null&&!"".equals(SharePreferenceUtil.getSharedStringData(SjrzhengActivity.this,"userid"))){
            params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid"));
			showProgress();
			HttpUtils http2=new HttpUtils();
			http2.send(HttpRequest.HttpMethod.POST, "http://203.0.113.20/carfriend/?url=//user/shopauthen&act=info", params,new RequestCallBack<String>(){

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.e("shopList", arg1);
					dismissProgress();


				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					
					Log.v("shopList", arg0.result);
					dismissProgress();
				    SjrezhengchaxunBean bean=new Gson().fromJson(arg0.result, SjrezhengchaxunBean.class);
					// "1" in succeed means the server accepted the request; otherwise its
					// error_desc is shown.
					if("1".equals(bean.getStatus().getSucceed())){
						// Each field is set only when the server value is non-null; otherwise its
						// current text stays.
						if(bean.getData().getShop_name()!=null){
						   et_dpmcheng.setText(bean.getData().getShop_name());
						}
						if(bean.getData().getContactors()!=null){
						   et_fzren.setText(bean.getData().getContactors());
						}
						if(bean.getData().getCon_tel()!=null){
						   et_dhua.setText(bean.getData().getCon_tel());
						}
						if(bean.getData().getCon_mobile()!=null){
						   et_sjhao.setText(bean.getData().getCon_mobile());
						}
						if(bean.getData().getShop_address()!=null){
						   et_dzhi.setText(bean.getData().getShop_address());
						}
						String pictrueStr=bean.getData().getShop_img_list();
						if(pictrueStr!=null&&!"".equals(pictrueStr)){
							// Image addresses arrive comma-separated, and each one is downloaded
							// to its own cache file.
							String[] images=pictrueStr.split(",");
							if(images.length>0){
								showProgress();
							   
							}
							// Counts downloads that have answered, by success or failure; it
							// reaches images.length only when all have answered.
							photonum=0;
							for(int i=0;i<images.length;i++){
								PhotoPath mpath=new PhotoPath();
								mpath.position=i;
								// the index keeps names distinct when several downloads start in the same millisecond
								String photopathcathe=StaticUtil.getDiskCacheDir(mcontext)+"/"+System.currentTimeMillis()+"_"+i+".jpg";
								mpath.path=photopathcathe;
								// Recorded before the download starts so the callbacks can later
								// add it, or drop it by object.
								photopathList.add(mpath);
								HttpUtils http=new HttpUtils();
								http.download(images[i], photopathcathe, true, false, new RequestCallBack<File>(){

									@Override
									public void onStart() {
										
										
									}
									@Override
									public void onSuccess(ResponseInfo<File> arg0) {
										Log.e("aaaaaaaaaaaaaaonSuccessaaaaaaaaaa", arg0.result.getPath());
										photonum++;
										// once every image is downloaded, insert them before the last grid entry
										if(photonum==images.length){
											dismissProgress();
											for(int i=0;i<photopathList.size();i++){
												// Each path goes in before the last entry of
												// mphotoList, and once the list holds one more than
												// the limit, its last entry is removed. If the list
												// starts as [""] with limit 3, three inserts give
												// [a,b,c,""]; size-1 is then 3, so "" is dropped and
												// [a,b,c] remains.
												mphotoList.add(mphotoList.size()-1,photopathList.get(i).path);
												if(mphotoList.size()-1==getLimitPhotoNum()){
													mphotoList.remove(mphotoList.size()-1);
												}
												photoadapter.notifyDataSetChanged();
											};
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										
										// Progress is dismissed on every failure, not only on the
										// last answer.
										dismissProgress();
										// the photo that failed is left out, the others are still added once every download has answered
										photopathList.remove(mpath);
										photonum++;
										if(photonum==images.length){
											for(int i=0;i<photopathList.size();i++){
												mphotoList.add(mphotoList.size()-1,photopathList.get(i).path);
												if(mphotoList.size()-1==getLimitPhotoNum()){
													mphotoList.remove(mphotoList.size()-1);
												}
												photoadapter.notifyDataSetChanged();
											};
										}
										
									}

									@Override
									public void onLoading(long total, long current,
											boolean isUploading) {
										
									}
									
								});
							}
						}
					}else{
						Tmsg(bean.getStatus().getError_desc());

					}
				}
				
			});}
			else{
				baseStartActivity(mcontext, LoginActivity.class);
				finish();
			}
		}
		/**
		 * Shared by all download callbacks started from one getMyInfo call.
		 */
		private int photonum=0;
		private List<PhotoPath> photopathList=new ArrayList<PhotoPath>();
		/**
		 * Pairs a cache file path with the image's index in the server's list.
		 */
		private class PhotoPath{
			public int position;
			private String path;
		}
	
		public void pubgProduct(){
			String et_dpmchengStr=et_dpmcheng.getText().toString();
			// Fields are checked in form order; the first empty one shows its prompt and nothing
			// is sent.
			if(et_dpmchengStr.equals("")){
				Tmsg("请输入店铺名称！");
				return;
			}
			String et_fzrenStr=et_fzren.getText().toString();
			if(et_fzrenStr.equals("")){
				Tmsg("请输入负责人！");
				return;
			}
			String et_dhuaStr=et_dhua.getText().toString();
			if(et_dhuaStr.equals("")){
				Tmsg("请输入电话！");
				return;
			}
			String et_sjhaoStr=et_sjhao.getText().toString();
			if(et_sjhaoStr.equals("")){
				Tmsg("请输入手机号！");
				return;
			}
			String et_dzhiStr=et_dzhi.getText().toString();
			if(et_dzhiStr.equals("")){
				Tmsg("请输入地址！");
				return;
			}
			// Photos are counted without the empty placeholder entry: [a,""] counts 1 and is
			// refused, while [a,b,""] counts 2 and is sent.
			if(mphotoList.size()-(mphotoList.contains("")?1:0)>=2){
				showProgress();
				BaseRequestParamsWithFile params=new BaseRequestParamsWithFile(mcontext);
				
		        params.addBodyParameter("uid",SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "userid"));
		        params.addBodyParameter("shop_name",et_dpmchengStr);
				params.addBodyParameter("shop_address",et_dzhiStr);
				params.addBodyParameter("con_tel",et_dhuaStr);
		        params.addBodyParameter("con_mobile",et_sjhaoStr);
				params.addBodyParameter("contactors",et_fzrenStr);
				
				// Each photo part is named by its index in mphotoList, so [a,b,""] yields img0 and
				// img1; empty entries are skipped.
				for(int i=0;i<mphotoList.size();i++){
					if(!mphotoList.get(i).equals("")){
						params.addBodyParameter("img"+i, new File(mphotoList.get(i)));
					}
				}
		        final HttpUtils http=new HttpUtils();
		        // Reuses the cookie store saved from an earlier response, so that response's
		        // cookies go with this request.
		        if(UrlUtil.cookieStore!=null){
		            http.configCookieStore(UrlUtil.cookieStore);
		        }
		        http.send(HttpRequest.HttpMethod.POST,"http://203.0.113.20/carfriend/?url=//user/shopauthen&act=add",params, new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						Log.v("getSortList", arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						
						dismissProgress();
						Log.v("pubgProduct------------------", arg0.result);
						// The client is cast to DefaultHttpClient so its cookie store can be kept
						// in the static UrlUtil.cookieStore, which is set only if still empty.
						DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
			 			if(UrlUtil.cookieStore==null){
							UrlUtil.cookieStore=dh.getCookieStore();
						}
						BaseCyhuiBean homeactivitybean=new Gson().fromJson(arg0.result, BaseCyhuiBean.class);
						if("1".equals(homeactivitybean.getStatus().getSucceed())){

							// The same reply is parsed again as a login bean to read the user's
							// new type, which is saved under "usertype" for onCreate to read.
							LoginCyhuiBean beanlogin=new Gson().fromJson(arg0.result, LoginCyhuiBean.class);
							SharePreferenceUtil.setSharedIntData(getApplicationContext(), "usertype", beanlogin.getData().getUser().getUser_type());
						    Tmsg("成功");
						    finish();
						}else{
							Tmsg(homeactivitybean.getStatus().getError_desc());

						}
					}
		        	
		        });
			}else{
				Tmsg("请至少上传两张图片！");
			}
		
		
		}
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			// Only the five text fields go into the bundle, each under a key named after its
			// variable.
			outState.putString("et_dpmchengStr", et_dpmcheng.getText().toString());
			outState.putString("et_fzrenStr", et_fzren.getText().toString());
			outState.putString("et_dhuaStr", et_dhua.getText().toString());
			outState.putString("et_sjhaoStr", et_sjhao.getText().toString());
			outState.putString("et_dzhiStr", et_dzhi.getText().toString());
			
			super.onSaveInstanceState(outState);
		}
		@Override
		protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
			// Each field is restored only if its key is present, and super runs afterwards.
			if (savedInstanceState != null){
				if(savedInstanceState.containsKey("et_dpmchengStr")){
					et_dpmcheng.setText(savedInstanceState.getString("et_dpmchengStr")); 
				}
				if(savedInstanceState.containsKey("et_fzrenStr")){
					et_fzren.setText(savedInstanceState.getString("et_fzrenStr")); 
				}
				if(savedInstanceState.containsKey("et_dhuaStr")){
					et_dhua.setText(savedInstanceState.getString("et_dhuaStr")); 
				}
				if(savedInstanceState.containsKey("et_sjhaoStr")){
					et_sjhao.setText(savedInstanceState.getString("et_sjhaoStr")); 
				}
				if(savedInstanceState.containsKey("et_dzhiStr")){
					et_dzhi.setText(savedInstanceState.getString("et_dzhiStr")); 
				}
			}
			super.onRestoreInstanceState(savedInstanceState);
		}
		
}
