/*
 * Shows a store's address and phone number, taken from a Shangjia passed in the launching Intent,
 * and dials that number when the call button is tapped.
 */
package com.dorvalin.mobileshop.shangjia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 门店位置：地址、电话（地图处为占位）
 */
public class MapActivity extends BaseActivity {
	@ZyInjector(id = R.id.tv_map_address)
	private TextView tv_map_address;
	@ZyInjector(id = R.id.tv_map_tel)
	private TextView tv_map_tel;
	/**
	 * click names the onClick method below, so renaming that method breaks the binding looked up
	 * by name.
	 */
	@ZyInjector(id = R.id.bn_map_call, click = "onClick")
	private Button bn_map_call;
	private ShangjiaBean.Shangjia shangjia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		setTitle("门店位置");
		// The extra must be present under the key "shangjia". Without it shangjia is null and the
		// next line throws.
		shangjia = (ShangjiaBean.Shangjia) getIntent().getSerializableExtra("shangjia");
		tv_map_address.setText("地址：" + shangjia.getAddress());
		tv_map_tel.setText("电话：" + shangjia.getTel());
	}

	public void onClick(View v) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission. Without that permission,
		// startActivity throws SecurityException.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shangjia.getTel())));
	}
}
