/*
 * Collects a phone number and password, checks them locally, and posts them to a sign-in endpoint
 * with xUtils HttpUtils. On success it stores session and user fields in shared preferences. If
 * both a uid and a push channel id are stored, it then posts them to a second endpoint before
 * closing. The cookie store held in UrlUtil is shared: each request reuses it when it is set, and
 * the first successful response fills it from the HTTP client. Registration comes back through
 * onActivityResult, which fills both fields and signs in. Messages sent to the handler created in
 * onCreate reach handleMessage, where a completed authorization calls otherLogin.
 */
package com.dorvalin.mobileshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.LoginBean;
import com.dorvalin.mobileshop.bean.LoginCyhuiBean;
import com.dorvalin.mobileshop.util.BaseRequestParamsWithFile;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback {
	@ZyInjector(id = R.id.login_username_input_txt)
	private EditText login_username_input_txt;
	@ZyInjector(id = R.id.login_pwd_input_txt)
	private EditText login_pwd_input_txt;
	@ZyInjector(click = "onClick", id = R.id.login_auto_img)
	private ImageView login_auto_img;
	@ZyInjector(click = "onClick", id = R.id.login_login_txt)
	private TextView login_login_txt;
	@ZyInjector(click = "onClick", id = R.id.tv_getpwd)
	private TextView tv_getpwd;
	@ZyInjector(click = "onClick", id = R.id.btn_back)
	private ImageButton btn_back;
	@ZyInjector(click = "onClick", id = R.id.tv_righthome_menu)
	private TextView tv_righthome_menu;
	@ZyInjector(click = "onClick", id = R.id.tv_register)
	private TextView tv_register;
	private TextView tvweixin;
	/**
	 * Starts true and is flipped by taps on login_auto_img; only written to the "autoLogin"
	 * preference after a successful sign-in.
	 */
	private boolean autoLogin = true;// 是否自动登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle("登录");
		tv_righthome_menu.setText("注册");
		tv_righthome_menu.setVisibility(View.VISIBLE);
		tv_righthome_menu.setBackgroundResource(0);
		// Passing this as the Callback sends every message on this handler to handleMessage, so it
		// must exist before any authorization message is posted.
		handler = new Handler(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "onActivityResult------------------------------");
		// Request code 22 is the one used when registration is opened from the menu item, and the
		// extras are read only when registration returns result code 1.
		if (resultCode == 1 && requestCode == 22) {

			login_username_input_txt.setText(data.getStringExtra("tel"));
			login_pwd_input_txt.setText(data.getStringExtra("pwd"));
			checkLoginMember();

		}
	}

	/**
	 * Runs the validation and the request in one pass; a failed check shows a toast and sends
	 * nothing.
	 */
	public void checkLoginMember() {
		final String username = login_username_input_txt.getText().toString()
				.trim();
		final String password = login_pwd_input_txt.getText().toString().trim();
		// After trimming, the number must be exactly 11 characters: an 11-character entry passes,
		// while a 10-character one gets the "enter a correct phone number" toast.
		if (username == null || "".equals(username)
				|| username.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (password == null || "".equals(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("name", username);
			params.addBodyParameter("password", password);

			final HttpUtils http = new HttpUtils();
			// Reusing the shared store sends any cookies captured by earlier requests with this
			// sign-in.
			if (UrlUtil.cookieStore != null) {// 注入cookie
				http.configCookieStore(UrlUtil.cookieStore);
			}
			String url = "http://203.0.113.10/carfriend/?url=//user/signin";
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissProgress();
					Log.e("checkLoginMember", msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissProgress();

					Log.e("checkLoginMember", responseInfo.result);
					
					// Assumes HttpUtils wraps a DefaultHttpClient; the store is captured only on
					// the first success, and every later request shares that same object.
					DefaultHttpClient dh=(DefaultHttpClient) http.getHttpClient();
					if(UrlUtil.cookieStore==null){
						UrlUtil.cookieStore =dh.getCookieStore();
					}
					
					LoginCyhuiBean bean = new Gson().fromJson(
							responseInfo.result, LoginCyhuiBean.class);
					// Only a succeed value of "1" counts as signed in; anything else shows the
					// server's error_desc.
					if ("1".equals(bean.getStatus().getSucceed())) {

						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "uid",
								bean.getData().getSession().getUid());
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "sid",
								bean.getData().getSession().getSid());

						// 密码不保存在本地
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "password", "");

						// The session uid is stored a second time under "userid", next to "uid".
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "userid",
								bean.getData().getSession().getUid());
						SharePreferenceUtil.setSharedIntData(
								getApplicationContext(), "usertype",
								bean.getData().getUser().getUser_type());
						SharePreferenceUtil.setSharedIntData(
								getApplicationContext(), "is_shenhe",
								bean.getData().getUser().getIs_shenhe());

						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "carid",
								bean.getData().getUser().getCar_id());
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "contactors",
								bean.getData().getUser().getContactors());
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "pay_points",
								bean.getData().getUser().getPay_points());
						// Stores the entered number, not a value from the response; MainActivity
						// treats a non-empty "mobile" as the signed-in state.
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "mobile", username);
						SharePreferenceUtil.setSharedStringData(
								getApplicationContext(), "headurl",
								bean.getData().getUser().getHead_url());

						SharePreferenceUtil.setSharedBooleanData(
								getApplicationContext(), "autoLogin",
								autoLogin);

						// Push registration starts before the delayed close; its own callbacks
						// also call finish.
						mupPushchannelid(LoginActivity.this);
						showProgress();
						// Keeps a progress indicator up and closes the screen 2000 ms after
						// sign-in.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dismissProgress();
								finish();
							}
						}, 2000);
					} else {
						Toast.makeText(LoginActivity.this,
								bean.getStatus().getError_desc(),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Does nothing when either the "uid" or the "pushchid" preference is empty; otherwise posts
	 * the uid, the channel id and phone type "0" with the shared cookies.
	 */
	private void mupPushchannelid(Context pushcontext) {

		if (SharePreferenceUtil.getSharedStringData(pushcontext, "uid").equals("")
				|| SharePreferenceUtil.getSharedStringData(pushcontext,
						"pushchid").equals("")) {

		} else {

			showProgress();
			BaseRequestParamsWithFile params = new BaseRequestParamsWithFile(
					pushcontext);

			params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(pushcontext,
					"uid"));
			params.addBodyParameter("channelid",  SharePreferenceUtil.getSharedStringData(pushcontext,
					"pushchid"));
			params.addBodyParameter("phonetype", "0");

			final HttpUtils http = new HttpUtils();
			if (UrlUtil.cookieStore != null) {// 注入cookie
				http.configCookieStore(UrlUtil.cookieStore);
			}
			String url = "http://203.0.113.10/carfriend/?url=//user/carauthen&act=token";
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissProgress();
							finish();
							Log.v("getSortList", msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.v("upPushchannelid-----------",
									responseInfo.result);
							dismissProgress();
							
							DefaultHttpClient dh=(DefaultHttpClient) http.getHttpClient();
							if(UrlUtil.cookieStore==null){
								UrlUtil.cookieStore =dh.getCookieStore();
							}
							
							// A response that cannot be parsed still closes the screen, and the
							// status check below leads to no different path.
							try {
								BaseCyhuiBean bean = new Gson().fromJson(
										responseInfo.result, BaseCyhuiBean.class);

								if ("1".equals(bean.getStatus().getSucceed())) {
								}
							} catch (Exception e) {
								finish();
							}

							// Reached after both a successful and a failed parse, so any response
							// ends the activity.
							finish();

						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_auto_img:// 自动登录
			// The image shows the current choice: unchecked when auto-login is off and the
			// selected drawable when it is on.
			if (autoLogin) {// 如果自动登录
				login_auto_img.setBackgroundResource(R.drawable.unchecked);
				autoLogin = false;
			} else {
				// 选中状态
				login_auto_img
						.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_side);
				autoLogin = true;
			}
			break;
		case R.id.login_login_txt: // 登录
			checkLoginMember();
			break;

		case R.id.tv_getpwd:// 忘记密码

			// Forgot-password reuses the registration screen with regType 1 and opens it without a
			// result.
			Intent pwdIntent = new Intent(this, RegisterActivity.class);
			pwdIntent.putExtra("regType", 1);
			startActivity(pwdIntent);
			break;
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.tv_righthome_menu:// 注册
			// Registration uses regType 0 and request code 22, so onActivityResult can sign in
			// with the returned number and password.
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("regType", 0);
			startActivityForResult(intent, 22);
			break;

		default:
			break;
		}
	}

	/**
	 * Values of msg.what; handleMessage acts only on cancel, error and complete.
	 */
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private Handler handler;

	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case MSG_AUTH_CANCEL: {// 取消授权
			Toast.makeText(this, com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error,
					Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {// 授权失败
			Toast.makeText(this, com.baidu.navisdk.R.string.nsdk_string_rp_toast_loc_invalid,
					Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {// 授权成功
			Toast.makeText(this,
					com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error,
					Toast.LENGTH_SHORT).show();
			// A completed authorization must carry an Object[] whose first element is the user id
			// String.
			Object[] objs = (Object[]) msg.obj;
			String userId = (String) objs[0];
			otherLogin(userId);

		}
			break;

		}
		// Returning false reports the message as unhandled, so the Handler's own handleMessage is
		// also called.
		return false;
	}

	/**
	 * Posts the id as "othername" without the shared cookie store; an error field of "ok" closes
	 * the screen, and any other value shows the server message.
	 */
	public void otherLogin(final String otherid) {

		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("othername", otherid);

		HttpUtils http = new HttpUtils();

		String url = "http://203.0.113.20:8000//app/otherLogin.action";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgress();
				Log.e("otherLogin", msg);
				Toast.makeText(LoginActivity.this,
						getString(R.string.network_erro), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.v("regAppMember", responseInfo.result);
				dismissProgress();
				LoginBean bean = new Gson().fromJson(responseInfo.result,
						LoginBean.class);
				if ("ok".equals(bean.getError())) {

					finish();
				} else {
					Toast.makeText(LoginActivity.this, bean.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
