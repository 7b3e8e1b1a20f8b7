/*
 * Drives four phone-number account flows in one screen, chosen by the integer "regType" intent
 * extra: sign-up (0), password recovery (1), changing the login password (2) and changing the
 * bound phone number (3). onCreate shows or hides layout rows for the chosen mode, and onClick
 * sends the main button to the request method for that mode and, in recovery, for the current
 * step. Requests are posted with xUtils HttpUtils. The static UrlUtil.cookieStore is filled from
 * the first response and reused by later requests, so the code-sending call and the following
 * check or modify call share cookies. The fields tel and yzheng_code carry the phone number and
 * the code from one step to the next, and TimeCount locks the get-code button for a minute after a
 * code is sent.
 */
package com.dorvalin.mobileshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 注册，找回密码修改等
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(id = R.id.register_getnewcode_time, click = "onClick")
	private TextView register_getnewcode_time;
	@ZyInjector(id = R.id.lt_tel)
	private LinearLayout lt_tel;// 手机号

	@ZyInjector(id = R.id.lt_code)
	private LinearLayout lt_code;// 验证码

	@ZyInjector(id = R.id.lt_psd)
	private LinearLayout lt_psd;// 第一次密码

	@ZyInjector(id = R.id.lt_psd2)
	private LinearLayout lt_psd2;// 第二次密码

	@ZyInjector(id = R.id.et_reg_tel)
	private EditText et_reg_tel;// 注册手机号码

	@ZyInjector(id = R.id.lt_reg_tel_new)
	private LinearLayout lt_reg_tel_new;// 新手机号

	@ZyInjector(id = R.id.et_reg_tel_new)
	private EditText et_reg_tel_new;// 新手机号码

	@ZyInjector(id = R.id.et_reg_code)
	private EditText et_reg_code;// 验证码

	@ZyInjector(id = R.id.et_reg_setpwd)
	private EditText et_reg_setpwd;// 设置密码

	@ZyInjector(id = R.id.et_reg_setpwd2)
	private EditText et_reg_setpwd2;// 重复密码

	@ZyInjector(id = R.id.tv_reg_getcode, click = "onClick")
	private TextView tv_reg_getcode;// 获取验证码

	/**
	 * Countdown created anew on each successful code request; onDestroy cancels it if one was
	 * started.
	 */
	private TimeCount time;

	@ZyInjector(id = R.id.reg_lt, click = "onClick")
	private LinearLayout reg_lt;
	@ZyInjector(id = R.id.reg_tv)
	private TextView reg_tv;
	/**
	 * Phone number last read from et_reg_tel by getCode, checkCode or regNow. getPaswd sends this
	 * field rather than the input, so in recovery step 2 (where the phone row is hidden) it is the
	 * number verified in step 1.
	 */
	private String tel = "";
	/**
	 * Code sent as mobile_code by getPaswd: set by checkCode only after the server accepts it
	 * (mode 1), or copied straight from the input at click time (mode 2).
	 */
	private String yzheng_code = "";

	/**
	 * Stays -1 when the extra is absent; then onCreate changes no title or rows, and a click on
	 * reg_lt matches no branch and does nothing.
	 */
	private int regType = -1;// 0注册 1找回密码 2修改登录密码 3修改绑定手机号码
	/**
	 * Read only in mode 1: 1 means the code still has to be verified, 2 means the new password can
	 * be submitted; checkCode moves it to 2 on success.
	 */
	private int step = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册
		setContentView(R.layout.activity_register_sgyliao);
		// Mode 0 keeps the full layout. Mode 1 hides both password rows until the code is
		// verified. Mode 3 shows the new-number row, hides the passwords and reuses et_reg_tel for
		// the old number by changing its hint.
		if (getIntent().hasExtra("regType")) {
			regType = getIntent().getIntExtra("regType", -1);
			if (regType == 0) {
				setTitle("注册");
			}// 注册
			else if (1 == regType) {
				setTitle("找回密码");
				step = 1;
				lt_psd.setVisibility(View.GONE);
				lt_psd2.setVisibility(View.GONE);
				reg_tv.setText("下一步");

			}// 找回密码
			else if (2 == regType) {
				setTitle("修改登录密码");
				reg_tv.setText("确定");
			} else if (3 == regType) {
				setTitle("修改绑定手机号码");
				lt_reg_tel_new.setVisibility(View.VISIBLE);
				lt_psd.setVisibility(View.GONE);
				lt_psd2.setVisibility(View.GONE);
				et_reg_tel.setHint("请输入旧手机号");
				reg_tv.setText("确定");
			}

		}
	}

	@Override
	public void onClick(View v) {
		// reg_lt is the main action button; its action depends on regType and, for recovery, on
		// step.
		switch (v.getId()) {
		case R.id.register_phonepwd_finish:
			regAppMember();
			break;
		case R.id.tv_reg_getcode: // 获取验证码
			getCode();
			break;
		case R.id.reg_lt:
			if (regType == 0) {// 注册
				regNow();

			} else if (1 == regType) {// 找回密码
				if (step == 1) {
					checkCode();
				} else if (step == 2) {
					getPaswd();
				}
			} else if (2 == regType) {// 修改密码
				// Password change has no separate verify step, so the code is taken from the input
				// here and passed to the server together with the new password.
				yzheng_code = et_reg_code.getText().toString().trim();
				getPaswd();
			} else if (3 == regType) {// 修改手机
				changeTel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the number, builds the request body for the current mode and posts it. Only mode 0
	 * uses the sign-up send path; modes 1, 2 and 3 all post to the find-password send path, with
	 * extra fields added for modes 2 and 3.
	 */
	public void getCode() {
		tel = et_reg_tel.getText().toString().trim();
		final String tel_new = et_reg_tel_new.getText().toString().trim();
		// Only checks that the trimmed text is 11 characters long, not that it is all digits; a
		// 10-character entry shows the toast and sends nothing.
		if (!"".equals(tel) && tel.length() == 11) {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", tel);
			String urlStr = "";
			if (regType == 0) {// 注册
				params.addBodyParameter("mobile", tel);
			} else if (1 == regType) {// 找回密码
				params.addBodyParameter("mobile", tel);
			} else if (2 == regType) {// 修改登陆密码
				params.addBodyParameter("Command", "SeekSMS");
				params.addBodyParameter("Mobile", tel);
			} else if (3 == regType) {// 修改手机
				if ("".equals(tel_new) || tel_new.length() != 11) {
					// The progress dialog is already showing at this point, so it has to be
					// dismissed before this early return or it would stay on screen.
					dismissProgress();
					Toast.makeText(this, "请输入正确的新手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				params.addBodyParameter("act", "send");
				params.addBodyParameter("OldMobile", tel);
				params.addBodyParameter("NewMobile", tel_new);
			}
			final HttpUtils http = new HttpUtils();
			// Reusing the stored cookie store lets the server tie this request to the session from
			// earlier responses.
			if (UrlUtil.cookieStore != null) {
				http.configCookieStore(UrlUtil.cookieStore);
			}
			if (regType == 0) {// 注册
				urlStr = "/user/signup&act=send";
			} else {
				urlStr = "/user/findpassword&act=send";
			}
			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/carfriend/?url=/" + urlStr, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							dismissProgress();
							Log.v("getCode", msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgress();

							Log.v("getCode", responseInfo.result);

							// The cookie store of the first successful response is kept in
							// UrlUtil.cookieStore. It is replaced only while still null, so later
							// requests keep using that first store.
							DefaultHttpClient dh = (DefaultHttpClient) http
									.getHttpClient();
							if (UrlUtil.cookieStore == null)
								UrlUtil.cookieStore = dh.getCookieStore();

							CookieStore cs = dh.getCookieStore();
							List<Cookie> cookies = cs.getCookies();
							for (int i = 0; i < cookies.size(); i++) {
								if ("JSESSIONID".equals(cookies.get(i).getName())) {
									cookies.get(i).getValue();
									break;
								}
							}

							// 判断是否成功
							BaseCyhuiBean bean = new Gson().fromJson(
									responseInfo.result, BaseCyhuiBean.class);
							// A status succeed value of "1" means the code was sent. The countdown
							// then runs for 60000 ms and ticks every 1000 ms, which locks the
							// get-code button for 60 seconds.
							if ("1".equals(bean.getStatus().getSucceed())) {
								time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
								time.start();
								Toast.makeText(RegisterActivity.this, "成功",
										Toast.LENGTH_SHORT).show();

							} else {
								Toast.makeText(RegisterActivity.this, "失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					});

		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}

	}

	/**
	 * 验证验证码
	 */
	public void checkCode() {
		// Recovery step 1: checks the number and code locally, then asks the server to verify the
		// code. The shared cookie store is used so the server sees the same session as the earlier
		// send request.
		tel = et_reg_tel.getText().toString().trim();

		if ("".equals(tel) || tel.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		final String rndCode = et_reg_code.getText().toString().trim();

		if ("".equals(rndCode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", tel);
			params.addBodyParameter("mobile_code", rndCode);

			final HttpUtils http = new HttpUtils();
			if (UrlUtil.cookieStore != null) {
				http.configCookieStore(UrlUtil.cookieStore);
			}

			String urlStr = "/user/findpassword&act=check";
			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/carfriend/?url=/" + urlStr, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							dismissProgress();
							Log.v("getCode", msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgress();

							Log.v("getCode", responseInfo.result);

							DefaultHttpClient dh = (DefaultHttpClient) http
									.getHttpClient();
							if (UrlUtil.cookieStore == null)
								UrlUtil.cookieStore = dh.getCookieStore();

							// 判断验证是否成功
							BaseCyhuiBean bean = new Gson().fromJson(
									responseInfo.result, BaseCyhuiBean.class);
							// On success it keeps the verified code for getPaswd, sets step to 2,
							// hides the phone and code rows, shows the password rows and relabels
							// the button. A later click on reg_lt then calls getPaswd.
							if ("1".equals(bean.getStatus().getSucceed())) {
								yzheng_code = et_reg_code.getText().toString()
										.trim();
								step = 2;
								lt_tel.setVisibility(View.GONE);
								lt_code.setVisibility(View.GONE);
								lt_psd.setVisibility(View.VISIBLE);
								lt_psd2.setVisibility(View.VISIBLE);
								reg_tv.setText("确定");

							} else {
								// On failure the server's error_desc is shown and step stays at 1,
								// so the user can correct the code and click again.
								Toast.makeText(RegisterActivity.this,
										bean.getStatus().getError_desc(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	/**
	 * 修改手机号
	 */
	public void changeTel() {
		// Checks run in this order: old number, then new number, then code. Only the first failing
		// check shows a toast.
		final String rndCode = et_reg_code.getText().toString().trim();
		final String tel_old = et_reg_tel.getText().toString().trim();
		final String tel_new = et_reg_tel_new.getText().toString().trim();
		if ("".equals(tel_old) || tel_old.length() != 11) {
			Toast.makeText(this, "旧手机号格式有误", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(tel_new) || tel_new.length() != 11) {
			Toast.makeText(this, "新手机号格式有误", Toast.LENGTH_SHORT).show();

			return;
		}

		if ("".equals(rndCode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();

			params.addBodyParameter("Command", "UpdateALLMobile");
			params.addBodyParameter("OldMobile", tel_old);
			params.addBodyParameter("NewMobile", tel_new);
			params.addBodyParameter("Code", rndCode);
			// Posts to a separate handler host without the shared cookie store. The reply is read
			// as BaseBean, where an error value of "ok" means success. Its message is shown in
			// both cases, and the screen closes only on success.
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.20:8000//Handler/App.ashx", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							dismissProgress();
							Log.e("checkRegRndCode", msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgress();

							Log.v("checkRegRndCode", responseInfo.result);

							BaseBean bean = new Gson().fromJson(
									responseInfo.result, BaseBean.class);
							if ("ok".equals(bean.getError())) {
								Toast.makeText(RegisterActivity.this,
										bean.getMessage(), Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Toast.makeText(RegisterActivity.this,
										bean.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
		}
	}

	/**
	 * Sign-up submit. Checks run in this order: number, code, password, repeated password, then
	 * whether the two passwords match. The first failing check shows a toast and nothing is sent.
	 */
	public void regNow() {

		final String rndCode = et_reg_code.getText().toString().trim();
		tel = et_reg_tel.getText().toString().trim();
		if (!"".equals(tel) && tel.length() == 11) {
			if ("".equals(rndCode)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if ("".equals(et_reg_setpwd.getText().toString().trim())) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if ("".equals(et_reg_setpwd2.getText().toString().trim())) {
				Toast.makeText(this, "请输入重复密码", Toast.LENGTH_SHORT).show();
			} else if (!et_reg_setpwd.getText().toString().trim()
					.equals(et_reg_setpwd2.getText().toString().trim())) {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				showProgress();
				RequestParams params = new RequestParams();
				params.addBodyParameter("mobile", et_reg_tel.getText()
						.toString().trim());
				params.addBodyParameter("password", et_reg_setpwd.getText()
						.toString().trim());
				params.addBodyParameter("mobile_code", rndCode);
				Log.e("checkRegRndCode",
						rndCode + "----" + et_reg_tel.getText().toString().trim()
								+ "----");
				final HttpUtils http = new HttpUtils();
				if (UrlUtil.cookieStore != null) {
					http.configCookieStore(UrlUtil.cookieStore);
				}
				http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//user/signup&act=check",
						params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String msg) {
								dismissProgress();
								Log.e("checkRegRndCode", msg);
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								dismissProgress();
								DefaultHttpClient dh = (DefaultHttpClient) http
								.getHttpClient();
								if (UrlUtil.cookieStore == null)
									UrlUtil.cookieStore = dh.getCookieStore();
								
								CookieStore cs = dh.getCookieStore();
								List<Cookie> cookies = cs.getCookies();
								for (int i = 0; i < cookies.size(); i++) {
								if ("JSESSIONID".equals(cookies.get(i).getName())) {
									cookies.get(i).getValue();
									break;
								}
								}

								Log.v("checkRegRndCode", responseInfo.result);
								
								BaseCyhuiBean bean = new Gson().fromJson(
										responseInfo.result, BaseCyhuiBean.class);
								// On success the activity returns result code 1 to its caller,
								// with the number under "tel" and the password under "pwd", so the
								// caller can fill in a login.
								if ("1".equals(bean.getStatus().getSucceed())) {
									Toast.makeText(RegisterActivity.this, "注册成功",
											Toast.LENGTH_SHORT).show();
									Intent data = new Intent();
									data.putExtra("tel", tel);
									data.putExtra("pwd", et_reg_setpwd
											.getText().toString().trim());
									setResult(1, data);
									finish();
									finish();
								} else {
									Toast.makeText(RegisterActivity.this,
											bean.getStatus().getError_desc(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Shared final step for modes 1 and 2. It checks that both password fields are filled and
	 * match, then posts tel, the new password and yzheng_code to the find-password modify path.
	 * The activity closes when status succeed is "1".
	 */
	public void getPaswd() {

		if ("".equals(et_reg_setpwd.getText().toString().trim())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if ("".equals(et_reg_setpwd2.getText().toString().trim())) {
			Toast.makeText(this, "请输入重复密码", Toast.LENGTH_SHORT).show();
		} else if (!et_reg_setpwd.getText().toString().trim()
				.equals(et_reg_setpwd2.getText().toString().trim())) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();

			RequestParams params = new RequestParams();
			String urlStr = "";

			params.addBodyParameter("mobile", tel);
			params.addBodyParameter("password", et_reg_setpwd.getText()
					.toString().trim());
			params.addBodyParameter("mobile_code", yzheng_code);
			Log.e("getPaswd-----------",
					tel + "----" + yzheng_code);
			urlStr = "/user/findpassword&act=modify";
			final HttpUtils http = new HttpUtils();
			if (UrlUtil.cookieStore != null) {
				http.configCookieStore(UrlUtil.cookieStore);
			}

			http.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/carfriend/?url=/" + urlStr, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							dismissProgress();
							Log.e("checkRegRndCode", msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgress();

							Log.v("checkRegRndCode", responseInfo.result);

							// 判断修改是否成功
							BaseCyhuiBean bean = new Gson().fromJson(
									responseInfo.result, BaseCyhuiBean.class);
							if ("1".equals(bean.getStatus().getSucceed())) {
								Toast.makeText(RegisterActivity.this, "成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(RegisterActivity.this,
										bean.getStatus().getError_desc(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

		}
	}

	/**
	 * Sends a GET request to the URL that UrlUtil.regAppMember builds from the stored tel and the
	 * typed password. A BaseBean error of "ok" opens LoginActivity and closes this screen;
	 * otherwise only the server message is shown.
	 */
	public void regAppMember() {
		String pwd = et_reg_setpwd.getText().toString().trim();
		if (pwd == null || "".equals(pwd)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		new HttpUtils().send(HttpRequest.HttpMethod.GET,
				UrlUtil.regAppMember(tel, pwd),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Network failure shows the network-error string resource; the screen
						// stays open so the user can retry.
						dismissProgress();
						Log.e("regAppMember", msg);
						Toast.makeText(RegisterActivity.this,
								getString(R.string.network_erro),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("regAppMember", responseInfo.result);
						dismissProgress();
						// 判断注册是否成功
						BaseBean bean = new Gson().fromJson(
								responseInfo.result, BaseBean.class);
						if ("ok".equals(bean.getError())) {
							Toast.makeText(RegisterActivity.this,
									bean.getMessage(), Toast.LENGTH_SHORT)
									.show();

							baseStartActivity(RegisterActivity.this,
									LoginActivity.class);
							finish();
						} else {
							Toast.makeText(RegisterActivity.this,
									bean.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

				});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from updating the button after the activity is gone.
		if (time != null)
			time.cancel();
		super.onDestroy();
	}

	/**
	 * Countdown that locks the get-code button while a sent code is pending. Each tick disables
	 * the button and shows the whole seconds left, and onFinish makes it clickable again with
	 * retry text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_reg_getcode.setText("重新验证");
			tv_reg_getcode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_reg_getcode.setClickable(false);
			// Integer division rounds down, so a tick at 59500 ms left shows 59 and one at 999 ms
			// left shows 0.
			tv_reg_getcode.setText(millisUntilFinished / 1000 + "秒");

		}
	}

}
