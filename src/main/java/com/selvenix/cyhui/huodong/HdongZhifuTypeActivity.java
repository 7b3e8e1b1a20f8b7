/*
 * Offers two payment choices and returns the chosen one to the caller. Each row sets result code 1
 * with a display label under "payName" and an id under "pay_id" ("1" for lt_1, "2" for lt_2), then
 * finishes, and HdongQrddanActivity reads both in onActivityResult.
 */
package com.selvenix.cyhui.huodong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 活动
 * 选择支付方式
 */
@SuppressLint("NewApi")
public class HdongZhifuTypeActivity extends BaseActivity implements View.OnClickListener{
	@ZyInjector(click="onClick",id = R.id.lt_1)
	private LinearLayout lt_1;
	@ZyInjector(click="onClick",id = R.id.lt_2)
	private LinearLayout lt_2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.activity_select_zhifutype);
		setTitle("支付方式");
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) 
		{
		case R.id.lt_1:
			intent=new Intent();
			intent.putExtra("payName", "支付方式：支付宝");
			intent.putExtra("pay_id", "1");
			// Result code 1 is what the caller checks; leaving by back sends no such result, so
			// the caller keeps its previous choice.
			setResult(1, intent);   
	        finish(); 
			break;
		case R.id.lt_2:
			intent=new Intent();
			intent.putExtra("payName", "支付方式：微信付");
			intent.putExtra("pay_id", "2");
			setResult(1, intent);   
	        finish(); 
			break;
		default:
			break;
		}
	}

}
