/*
 * Hosts the main screen. A footer RadioGroup swaps fragments in fragment_container, creating each
 * one on first use and reusing it afterwards. On create it starts the navigation engine with the
 * external storage path and requests version data, whose first entry is handed to VersionManager.
 * Back on another tab returns to home; on home, two presses within 2000 ms stop the location
 * service and end the process. The person tab needs a non-empty "mobile" preference, which
 * LoginActivity writes on sign-in; without it the tab opens LoginActivity and falls back to home,
 * and onResume repeats that check.
 */
package com.dorvalin.mobileshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.navisdk.BNaviEngineManager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.base.BaseApplication;
import com.dorvalin.mobileshop.bean.ApkVersionBean;
import com.dorvalin.mobileshop.fragment.FuwuFragment;
import com.dorvalin.mobileshop.fragment.HomeFragment;
import com.dorvalin.mobileshop.fragment.HuodongFragment;
import com.dorvalin.mobileshop.fragment.PersonFragment;
import com.dorvalin.mobileshop.fragment.TiebaFragment;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.Update;
import com.dorvalin.mobileshop.util.VersionManager;
import com.dorvalin.zydroid.util.ZyInjector;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(id = R.id.footer_bar)
	private RadioGroup mFooterBar;
	@ZyInjector(click = "onClick", id = R.id.rb_home)
	private RadioButton homegb;
	@ZyInjector(click = "onClick", id = R.id.rb_search)
	private RadioButton seachgb;
	@ZyInjector(click = "onClick", id = R.id.rb_gwche)
	private RadioButton rb_gwche;
	@ZyInjector(click = "onClick", id = R.id.rb_person)
	private RadioButton rb_person;
	private HomeFragment homeFragment;
	public TiebaFragment cateryFragment;
	private FuwuFragment gwucheFragment;
	private PersonFragment personFragment;
	private HuodongFragment huodongFragment;
	/**
	 * The last tab handled by the listener; used to skip a replace when the same tab is reported
	 * again, and by onResume.
	 */
	public int checkId;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * is always more than 2000 ms after it.
	 */
	private long mExitTime;
	// 百度导航
	private boolean mIsEngineInitSuccess = false;
	/**
	 * Only a successful init changes state, by setting mIsEngineInitSuccess; start and fail do
	 * nothing.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			// 标记导航引擎初始化成功
			mIsEngineInitSuccess = true;
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	/**
	 * Returns the storage root only while its state is MEDIA_MOUNTED (compared ignoring case),
	 * otherwise null, and the result goes straight to engine init.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.e("eeeeeeeeeeeeeeeeeeeeeeeeeeeee1",
				"-----------------------------------------------------");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BNaviEngineManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener);

		canHomefinish(false);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The home fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the shown fragment itself. In that case homeFragment stays null until a
		// tab creates it again.
		if (ft.isEmpty() && savedInstanceState == null) {
			homeFragment = new HomeFragment();
			ft.add(R.id.fragment_container, homeFragment);
			ft.commit();
		}
		mFooterBar.setOnCheckedChangeListener(listenerRadio);
		CheckApkVersion();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mFooterBar.getCheckedRadioButtonId() == R.id.rb_home) {
				// Example: mExitTime is 0, so the first press shows the toast and records the
				// time; a second press 1500 ms later gives 1500, which is not over 2000, so the
				// app exits.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Log.e("333333", "home------------------------");
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					mExitTime = System.currentTimeMillis();
				} else {
					Log.e("22222", "home------------------------");
					
					BaseApplication app = (BaseApplication) getApplication();
					app.stopLocationService();
					
					finish();
					// Brings up the launcher home screen before System.exit ends the process.
					Intent newIntent = new Intent(Intent.ACTION_MAIN);
					newIntent.addCategory(Intent.CATEGORY_HOME);
					newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(newIntent);
					System.exit(0);
				}
			} else {
				Log.e("1111", "home------------------------");
				// check fires the listener, which swaps in homeFragment if another tab was
				// current; the replace below then runs either way.
				mFooterBar.check(R.id.rb_home);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
				}
				ft.replace(R.id.fragment_container, homeFragment);
				ft.commit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private RadioGroup.OnCheckedChangeListener listenerRadio = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();

			// Read on every change, so a sign-in done on LoginActivity takes effect at the next
			// tap on the person tab.
			String mobile = SharePreferenceUtil.getSharedStringData(
					getApplicationContext(), "mobile");
			switch (checkedId) {

			case R.id.rb_home:
				if (checkId != R.id.rb_home) {
					if (homeFragment == null) {
						homeFragment = new HomeFragment();
					}
					ft.replace(R.id.fragment_container, homeFragment);
					// commitAllowingStateLoss lets the swap go through even after the state was
					// saved, where commit would throw.
					ft.commitAllowingStateLoss();
				}
				checkId = R.id.rb_home;
				break;
			case R.id.rb_search:

				if (checkId != R.id.rb_search) {
					if (cateryFragment == null) {
						cateryFragment = new TiebaFragment();
					}
					ft.replace(R.id.fragment_container, cateryFragment);
					ft.commitAllowingStateLoss();
				}
				checkId = R.id.rb_search;
				break;
			case R.id.rb_hdong:
				if (checkId != R.id.rb_hdong) {
					if (huodongFragment == null) {
						huodongFragment = new HuodongFragment();
					}
					ft.replace(R.id.fragment_container, huodongFragment);
					ft.commitAllowingStateLoss();
				}
				checkId = R.id.rb_hdong;
				break;
			case R.id.rb_gwche:
				if (checkId != R.id.rb_gwche) {
					if (gwucheFragment == null) {
						gwucheFragment = new FuwuFragment();
					}
					ft.replace(R.id.fragment_container, gwucheFragment);
					ft.commitAllowingStateLoss();
				}
				checkId = R.id.rb_gwche;
				break;
			case R.id.rb_person:
				// checkId is set before the login check: with no mobile, check(rb_home) runs this
				// listener again, and since checkId differs from rb_home, home is swapped in and
				// checkId becomes rb_home.
				checkId = R.id.rb_person;
				if (mobile == null || "".equals(mobile)) {
					baseStartActivity(MainActivity.this, LoginActivity.class);
					mFooterBar.check(R.id.rb_home);
				} else {
					if (personFragment == null) {
						personFragment = new PersonFragment();
					}
					ft.replace(R.id.fragment_container, personFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

		String mobile = SharePreferenceUtil.getSharedStringData(
				getApplicationContext(), "mobile");

		// Covers a return from LoginActivity without signing in while the person tab is still
		// current, by sending the user to sign-in again and showing home.
		if (checkId == R.id.rb_person) {
			if (mobile == null || "".equals(mobile)) {
				baseStartActivity(MainActivity.this, LoginActivity.class);
				mFooterBar.check(R.id.rb_home);
			}
		}
	}

	/**
	 * Posts Command=APPSystem and reads only the first result entry, and only when error is "ok".
	 * An apkIsUpdate of "1" makes the update mandatory. Any exception, such as an empty result
	 * list, is printed and ignored.
	 */
	public void CheckApkVersion() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("Command", "APPSystem");

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.20:8000//Handler/App.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(arg0.getMessage(), arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("CheckApkVersion--------------------",
								"222222222222222222" + arg0.result);
						try {
							ApkVersionBean mapkversion = new Gson().fromJson(
									arg0.result, ApkVersionBean.class);

							if ("ok".equals(mapkversion.getError())) {
									Update mupdate = new Update();
									mupdate.setDownloadUrl(mapkversion
											.getResult().get(0).getApkUrl());
									mupdate.setUpdateLog(mapkversion
											.getResult().get(0).getApkMsg());

									if ("1".equals(mapkversion.getResult()
											.get(0).getApkIsUpdate())) {
										mupdate.mustUpdate = true;
									} else {
										mupdate.mustUpdate = false;
									}

									mupdate.setVersionCode(mapkversion
											.getResult().get(0).getApkVersion());

									// The version name is the fixed string ".1" rather than a
									// value from the response.
									mupdate.setVersionName(".1");

									new VersionManager(MainActivity.this,
											mupdate).checkAppUpdate(false);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	
}
