/*
 * A simpler settings menu. Two rows open RegisterActivity with a regType extra that selects the
 * flow. The third logs out locally by clearing uid, userid and mobile, then opens the login screen
 * and finishes this one.
 */
package com.dorvalin.mobileshop.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.RegisterActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 *  设置 
 *  
 */
public class ShezhiActivity extends BaseActivity implements View.OnClickListener{
 
	@ZyInjector(click = "onClick", id = R.id.ltxgdlmma)//修改登录密码
	private LinearLayout ltxgdlmma;
	@ZyInjector(click = "onClick", id = R.id.ltxgsjhao)//修改绑定 手机
	private LinearLayout ltxgsjhao;
	@ZyInjector(click = "onClick", id = R.id.lttchu)//退出
	private LinearLayout lttchu;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_shezhi);
		setTitle("设置");
	}
	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 // regType 2 and 3 select which RegisterActivity flow runs; the value is all that differs
		 // between the two rows.
		 case R.id.ltxgdlmma:  //跳到注册 修改密码
			Intent	 intent=new Intent(this,RegisterActivity.class);
				intent.putExtra("regType", 2);
				startActivity(intent);
		 break;
		 case R.id.ltxgsjhao:  //跳到注册  修改手机号
			intent=new Intent(this,RegisterActivity.class);
			intent.putExtra("regType", 3);
			startActivity(intent);
		 break;
		 case R.id.lttchu:  //退出
			    // Only these three keys are cleared and no server call is made, unlike
			    // SettingActivity's logout, which also unbinds push and resets more keys.
			    SharePreferenceUtil.setSharedStringData(this, "uid", "");
			    SharePreferenceUtil.setSharedStringData(this, "userid", "");
			    SharePreferenceUtil.setSharedStringData(this, "mobile", "");
			     
			 
			    baseStartActivity(this, LoginActivity.class); 
			    // Finishing keeps this screen from staying behind the login screen in the back
			    // stack.
			    finish();
			    
			 break;
		 }
	}
}
