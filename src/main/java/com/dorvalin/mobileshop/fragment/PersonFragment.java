/*
 * Builds the signed-in user's profile screen and routes its menu rows to other activities.
 * onCreateView inflates the layout, binds the views and creates the CapturePhoto helper. On each
 * onResume, getUserInfo posts the stored uid to the server, and on success it writes the returned
 * fields into shared preferences. It then queues myRunnable, which reads those keys back to set
 * labels, the avatar and which rows are visible. The preference keys and UrlUtil.cookieStore are
 * the state shared between the request callback, the runnable and the click handlers.
 */
package com.dorvalin.mobileshop.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenix.cyhui.huodong.HdongListActivity;
import com.selvenix.cyhui.tieba.TbaListActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.RegisterActivity;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.PopTypeBean;
import com.dorvalin.mobileshop.bean.UserInfoCyhuiBean;
import com.dorvalin.mobileshop.deal.DealActivity;
import com.dorvalin.mobileshop.person.MySpinActivity;
import com.dorvalin.mobileshop.person.SettingActivity;
import com.dorvalin.mobileshop.person.ShezhiActivity;
import com.dorvalin.mobileshop.person.TixianActivity;
import com.dorvalin.mobileshop.person.WdtjianListActivity;
import com.dorvalin.mobileshop.person.WdxxiListActivity;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import org.apache.http.impl.client.DefaultHttpClient;

import ro.obvolor.android.capturephoto.util.CapturePhoto;

import wst.webview.ShowWebImageActivity;

/**
 * The fragment is the one click listener for every view that initView registers, and onClick tells
 * them apart by view id.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Menu rows bound in initView; myRunnable hides some of them depending on the stored user
	 * type.
	 */
	private LinearLayout user_account_layout,
	lttixian,
	lt_wdhdong,ltwdddan,
	ltxgdlmma,ltxgsjhao,
	ltwdfbu,ltwdxxi,
	ltwdtjian,lt_wdache,
	lt_1;
	/**
	 * view is the inflated root and must be assigned before initView runs, because every lookup
	 * goes through it; the view_* fields are divider views hidden together with their rows.
	 */
	private View view,view_wdache,view_wdtjian,vie_txian,view_wdhdong;
	private TextView tv_paypoints,tv_gxqming,tv_ncheng;
	private ImageView iv_shezhi;
	private CircleImageView iv_txiang;
	/**
	 * Selection state for showDialoagSelect: while gastypebean is null that method does nothing,
	 * gasSelectStr holds the class id last tapped, and dia_pre is the dot marker currently shown.
	 */
	private PopTypeBean gastypebean=null;
	private String gasSelectStr=null;
	private ImageView dia_pre=null;
/**
 * Set to 1 for the CHEYOU user type and 2 for SHANGJIA in myRunnable; it is never set back to 0
 * once changed.
 */
private int type=0;
	private boolean isEditqianmingChang=false;
	private boolean isEditnchengChang=false;
	/**
	 * Assigned in onCreateView after initView, then used by the runnable, the dialogs and the
	 * click handlers.
	 */
	private Context mcontext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflation has to come first, since initView calls view.findViewById on this root.
		view = inflater.inflate(R.layout.fragment_person, container, false);
		initView();
		mcontext=getBaseActivity();
		// The helper is given both the activity and this fragment, so capture results come back
		// through this fragment's onActivityResult.
		capture = new CapturePhoto(getActivity(), this);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so changes made in screens opened from here show up when the user
		// returns.
		getUserInfo(getActivity());
	}
	private CapturePhoto capture;
	/**
	 * Cleared in selectImage before each new capture, and set from the gallery result.
	 */
	private Uri picPhotoUri = null;
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i("-----------------","onActivityResultonActivityResultonActivityResultonActivityResultonActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled capture leaves the avatar unchanged.
		if(resultCode == getActivity().RESULT_OK){
			Log.e("11111111111111111111111111111111111111","------------------- CapturePhoto.PICK_IMAGE----------------------------------");
			// The action code records which capture was dispatched. A gallery pick returns its Uri
			// in the intent data, while the other branch lets handleTopPhoto load the shot without
			// reading data.
			if(capture.getActionCode() == CapturePhoto.PICK_IMAGE){
				picPhotoUri = data.getData();
				if(picPhotoUri != null){
					capture.handleMediaPhoto(picPhotoUri,iv_txiang);
				}
			}else{
				Log.e("1222222222222222222221111","-------------------------- CapturePhoto.PICK_IMAGE---------------------------");
				// Looks the avatar view up again if the field is null, before handing it to the
				// helper.
				if(iv_txiang==null){
					iv_txiang=(CircleImageView)view.findViewById(R.id.iv_txiang);
					}
				
				capture.handleTopPhoto(iv_txiang);
			}
			
		}
	}

	/**
	 * Each choice is matched by its label text, so the strings in items and in the equals checks
	 * must stay identical; id is passed through unchanged to dispatchTakePictureIntent.
	 */
	private void selectImage(final int id){
		final CharSequence[] items = { "拍照", "从相册里选择", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle("添加照片");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("拍照")) {
					picPhotoUri = null;
					capture.dispatchTakePictureIntent(CapturePhoto.SHOT_IMAGE, id);
				} else if (items[item].equals("从相册里选择")) {
					picPhotoUri = null;
					capture.dispatchTakePictureIntent(CapturePhoto.PICK_IMAGE, id);
				} else if (items[item].equals("取消")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	/**
	 * Looks up every view from the root and registers this fragment as the click listener on the
	 * rows and images that onClick handles.
	 */
	public void initView() {
		user_account_layout = (LinearLayout) view
				.findViewById(R.id.user_account_layout);
		lt_wdache=(LinearLayout) view
		.findViewById(R.id.lt_wdache);
		ltwdddan=(LinearLayout) view
		.findViewById(R.id.ltwdddan);
		ltwdfbu=(LinearLayout) view
		.findViewById(R.id.ltwdfbu);
		ltxgdlmma=(LinearLayout) view
		.findViewById(R.id.ltxgdlmma);
		ltwdxxi  =(LinearLayout) view
		.findViewById(R.id.ltwdxxi);
		ltxgsjhao =(LinearLayout) view
		.findViewById(R.id.ltxgsjhao);
		
		lt_wdhdong = (LinearLayout) view
				.findViewById(R.id.lt_wdhdong);
		
		ltwdtjian=(LinearLayout) view
		.findViewById(R.id.ltwdtjian);
		lttixian=(LinearLayout) view
		.findViewById(R.id.lttixian);
		
		
		tv_ncheng=(TextView) view
		.findViewById(R.id.tv_ncheng);
		tv_gxqming=(TextView) view
		.findViewById(R.id.tv_gxqming);
		
		
		tv_ncheng.setOnClickListener(this);
		tv_gxqming.setOnClickListener(this);
		ltwdxxi.setOnClickListener(this);
		
		
		iv_txiang=(CircleImageView) view
		.findViewById(R.id.iv_txiang);

		// lt_1 and the divider views are kept only so myRunnable can hide them.
		lt_1=(LinearLayout) view
		.findViewById(R.id.lt_1);
		view_wdache=view
		.findViewById(R.id.view_wdache);
		view_wdhdong=view
		.findViewById(R.id.view_wdhdong);
		view_wdtjian=view
		.findViewById(R.id.view_wdtjian);
		vie_txian=view
		.findViewById(R.id.vie_txian);
		tv_paypoints=(TextView) view
		.findViewById(R.id.tv_paypoints);
		
		iv_shezhi=(ImageView) view
		.findViewById(R.id.iv_shezhi);
		user_account_layout.setOnClickListener(this);
		iv_shezhi.setOnClickListener(this);

		lt_wdache.setOnClickListener(this);
		ltwdddan.setOnClickListener(this);
		lt_wdhdong.setOnClickListener(this);
		ltwdfbu.setOnClickListener(this);
		
		iv_txiang.setOnClickListener(this);
		
		ltwdtjian.setOnClickListener(this);
		lttixian.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// An id without a matching case falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.user_account_layout:
			getBaseActivity().baseStartActivity(getBaseActivity(), SettingActivity.class);
			break;
		case R.id.usercenter_logout_txt:
			SharePreferenceUtil.setSharedStringData(getBaseActivity(), "userid",
					"");
			getBaseActivity().baseStartActivity(getBaseActivity(), LoginActivity.class);
			break;
		case R.id.lt_wdache:
		getBaseActivity().baseStartActivity(getBaseActivity(), MySpinActivity.class);
			break;
		// Opens the full-size viewer with headurl, the head image URL last saved by getUserInfo.
		case R.id.iv_txiang:
			Intent intent222 = new Intent();
			intent222.putExtra("image",
					SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),
							"headurl"));
			intent222.setClass(mcontext, ShowWebImageActivity.class);
			mcontext.startActivity(intent222);	
			break;
		case R.id.ltxgdlmma:
			// Both rows open RegisterActivity, and the regType extra (2 here, 3 below) selects
			// which mode it runs in.
			final Intent	intent7 = new Intent(getBaseActivity(), RegisterActivity.class);
			intent7.putExtra("regType", 2);
			startActivity(intent7);
			break;
		case R.id.ltxgsjhao:
			final Intent	intent55 = new Intent(getBaseActivity(), RegisterActivity.class);
			intent55.putExtra("regType", 3);
			startActivity(intent55);
			break;
		case R.id.iv_shezhi:
			
			getBaseActivity().baseStartActivity(getBaseActivity(), ShezhiActivity.class);
			
			break;
		case R.id.lt_wdhdong://我的活动
			Intent intent = new Intent(mcontext,HdongListActivity.class);
			intent.putExtra("title", "我的活动");
			startActivity(intent);
			break;
		case R.id.ltwdddan:
			getBaseActivity().baseStartActivity(getBaseActivity(), DealActivity.class);
			break;
		case R.id.ltwdtjian:
			getBaseActivity().baseStartActivity(getBaseActivity(), WdtjianListActivity.class);
			break;
		case R.id.ltwdfbu://我的贴吧
			Intent intent2 = new Intent(mcontext, TbaListActivity.class);
			intent2.putExtra("title", "我的贴吧");
			startActivity(intent2);
			break;
			
			
		case R.id.ltwdxxi:
			getBaseActivity().baseStartActivity(getBaseActivity(), WdxxiListActivity.class);
			break;
		case R.id.lttixian://提现
			Intent intent1 = new Intent(getBaseActivity(),TixianActivity.class);
			startActivity(intent1);
			break;

	
		default:
			break;
		
		}
	}
	/**
	 * The handler is created when the fragment is constructed, so posted runnables run on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Applies the cached profile to the views. It only ever sets views to GONE and never back to
	 * VISIBLE, so rows hidden for one user type stay hidden for the lifetime of this view.
	 * Example: with usertype SHANGJIA and is_shenhe 1, the activity and recommendation rows and
	 * their dividers are hidden, type becomes 2 and the label turns green (0xff1daf01).
	 */
	private Runnable myRunnable  = new Runnable() {

		@Override
		public void run() {
			// Both values are read from preferences written by getUserInfo's success callback.
			final int usertype=SharePreferenceUtil.getSharedIntData(mcontext, "usertype");
			final int
			is_shenhe=SharePreferenceUtil.getSharedIntData(mcontext, "is_shenhe");
			// is_shenhe: 0 = under review, 2 = rejected, otherwise approved
			if(usertype==UrlUtil.UNRENZHENG){
			lt_1.setVisibility(View.GONE);
			// For unverified users, is_shenhe 0 and any value other than 2 show the same label.
			if(is_shenhe==0){
			tv_gxqming.setText("未认证");
			}else  if(is_shenhe==2){
				tv_gxqming.setText("审核被拒绝");
			}else{
				tv_gxqming.setText("未认证");
			}
			final Drawable img_left = mcontext.getResources()
		    		.getDrawable(R.drawable.wrzheng);   
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			img_left.setBounds(0, 0, img_left.getMinimumWidth(),img_left.getMinimumHeight());  
			tv_gxqming.setCompoundDrawables(img_left, null, null, null); 
			tv_gxqming.setTextColor(0xff787878);
			tv_ncheng.setText("手机号");
			}else if(usertype==UrlUtil.CHEYOU){
				lt_wdache.setVisibility(View.GONE);
				view_wdache.setVisibility(View.GONE);
				type=1;
				// In each branch, the under-review (0) and rejected (2) states use grey text and
				// hide lt_1, while other values show the verified label in that type's colour.
				if(is_shenhe==0){
					tv_gxqming.setText("车友认证审核中");
					tv_gxqming.setTextColor(0xff787878);
					lt_1.setVisibility(View.GONE);
				}else  if(is_shenhe==2){
					tv_gxqming.setText("审核被拒绝");
					tv_gxqming.setTextColor(0xff787878);
					lt_1.setVisibility(View.GONE);
				}else{
					
					tv_gxqming.setText("认证车友");
					tv_gxqming.setTextColor(0xffeb3e3e);
				}
				final Drawable img_left2 = mcontext.getResources()
			    		.getDrawable(R.drawable.rzcyou);   
				img_left2.setBounds(0, 0, img_left2.getMinimumWidth(),img_left2.getMinimumHeight());  
				tv_gxqming.setCompoundDrawables(img_left2, null, null, null); 
			}else if(usertype==UrlUtil.SHANGJIA){
				lt_wdhdong.setVisibility(View.GONE);
				view_wdhdong.setVisibility(View.GONE);
				ltwdtjian.setVisibility(View.GONE);
				view_wdtjian.setVisibility(View.GONE);
				type=2;
				if(is_shenhe==0){
					tv_gxqming.setText("商家认证审核中");
					tv_gxqming.setTextColor(0xff787878);
					lt_1.setVisibility(View.GONE);
				}else if(is_shenhe==2){
					tv_gxqming.setText("审核被拒绝");
					tv_gxqming.setTextColor(0xff787878);
					lt_1.setVisibility(View.GONE);
				}else{
					
					tv_gxqming.setText("认证商家");
					tv_gxqming.setTextColor(0xff1daf01);
				}
			}

	    	// Avatar, display name and points are refreshed on every run, whatever the user type.
	    	ImageLoader.getInstance().displayImage(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),
	    			"headurl"), iv_txiang,
	            		UrlUtil.getImageOption());
	    	tv_ncheng.setText(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),
	    			"contactors"));
			tv_paypoints.setText("获得￥"+SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(),
	    			"pay_points"));	
	    	
			
		}
	};
	/**
	 * Sends the request only when a uid is stored, so a session with an empty uid keeps whatever
	 * the views already show.
	 */
	private void getUserInfo(final Context context){
		if(!SharePreferenceUtil.getSharedStringData(context, "uid").equals("")){
	    	BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(context);
	    	params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(context, "uid"));
		    final HttpUtils http = new HttpUtils();
			 // Reusing the shared cookie store carries the session cookies across requests; the
			 // first successful call saves this client's store into it if none exists yet.
			 if( UrlUtil.cookieStore!=null){
				 http.configCookieStore( UrlUtil.cookieStore);
			 }
			 // The progress indicator is dismissed in both callbacks. The null checks cover a
			 // fragment that is no longer attached when the request starts or returns.
			 if(getBaseActivity()!=null)getBaseActivity().showProgress();
		    	http.send(HttpRequest.HttpMethod.POST,
				    		"http://203.0.113.10/carfriend/?url=//user/info",
				    		params,
				                  new RequestCallBack<String>() {
									
				                      @Override
				                      public void onFailure(HttpException arg0,
				                    		  String arg1) {
				                    	  Log.v("getSortList", arg1);
				                    	  if(getBaseActivity()!=null)getBaseActivity().dismissProgress();
				                      }

				                      @Override
				                      public void onSuccess(
				                    		  ResponseInfo<String> arg0) {
				                    	  try {
				                    		  Log.e("AotoLoginMember------", arg0.result);
				                    		  if(getBaseActivity()!=null)getBaseActivity().dismissProgress();
				                    		  // The store is read from the client's
				                    		  // DefaultHttpClient, which is why the cast is
				                    		  // needed.
				                    		  DefaultHttpClient dh=(DefaultHttpClient) http.getHttpClient();
				                    		  if(UrlUtil.cookieStore==null)
					                    		  UrlUtil.cookieStore=dh.getCookieStore(); 
				                    		  UserInfoCyhuiBean bean = new Gson()
				                                      .fromJson(arg0.result,
				                                    		  UserInfoCyhuiBean.class);
				                    		  // Preferences are only written when succeed is "1".
				                    		  // Any exception in parsing or reading the bean,
				                    		  // including a missing status or data, is caught and
				                    		  // printed, and the screen stays as it was.
				                    		  if("1".equals(bean.getStatus().getSucceed())){//更新是否审核认证
				                                      SharePreferenceUtil.setSharedIntData(context, "is_shenhe", bean.getData().getIs_shenhe());
				                                      SharePreferenceUtil.setSharedIntData(context, "usertype", bean.getData().getUser_type());
				                                      SharePreferenceUtil.setSharedStringData(context, "carid", bean.getData().getCar_id());//车辆id
				                                      SharePreferenceUtil.setSharedStringData(context, "contactors", bean.getData().getContactors());
				                                      SharePreferenceUtil.setSharedStringData(context, "pay_points", bean.getData().getPay_points());
				                                      SharePreferenceUtil.setSharedStringData(context, "headurl", bean.getData().getHead_url());
				                                      // A zero delay still queues the runnable on the
				                                      // handler's looper instead of running it inline
				                                      // inside the callback.
				                                      handler.postDelayed(myRunnable, 0);
				                                      }
				                    		  }catch (Exception e) {
				                    			  e.printStackTrace();
				                    		  }
				                      }
				                  });	
		}
	}
	
	
	/**
	 * Shows a dialog with one row per entry in gastypebean's result list; tapping a row stores its
	 * class id and moves the dot marker to that row.
	 */
	void showDialoagSelect(){
		if(gastypebean!=null){
			RelativeLayout layout=(RelativeLayout) LayoutInflater.from(getBaseActivity()).inflate(
			R.layout.dialog_selectcard, null);
			final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					getBaseActivity());
			final android.app.AlertDialog dialog=builder.create();
			
			// The window content is replaced after show(), because show() first installs the
			// dialog's own content.
			dialog.show();
			Window window = dialog.getWindow();

			window.setContentView(layout);
			LinearLayout lt_addlist = (LinearLayout) layout.findViewById(R.id.lt_addlist);
			// One row per result entry, each keeping its class id for selection.
			for(int i=0;i<gastypebean.getResult().size();i++){
				LinearLayout itemlt=(LinearLayout) LayoutInflater.from(getBaseActivity()).inflate(
						R.layout.item_dialoag_select, null);
				TextView tv_name = (TextView) itemlt.findViewById(R.id.tv_name);
				final ImageView	iv_dialoag_dian= (ImageView) itemlt.findViewById(R.id.iv_dialoag_dian);
				tv_name.setText(gastypebean.getResult().get(i).getClassName());
				final String gadid=gastypebean.getResult().get(i).getClassId();
				itemlt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// gadid was captured per row in the loop, so each row records its own
						// class id.
						gasSelectStr=gadid;
						
						// dia_pre is a field and keeps its value across dialogs, so the marker
						// from an earlier dialog is hidden before this row's marker is shown.
						if(dia_pre !=null){
							dia_pre.setVisibility(View.INVISIBLE);
						}
						iv_dialoag_dian.setVisibility(View.VISIBLE);
						dia_pre=iv_dialoag_dian;
					}
				});
				lt_addlist.addView(itemlt);
			}
			// Confirm only closes the dialog, because the selection was already stored when the
			// row was tapped.
			TextView lt_queding=(TextView) layout.findViewById(R.id.lt_queding);
			lt_queding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					
				}
			});
			
			
			ImageButton bnclose =(ImageButton) layout.findViewById(R.id.dialog_close);//关闭
			bnclose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
	}
}
