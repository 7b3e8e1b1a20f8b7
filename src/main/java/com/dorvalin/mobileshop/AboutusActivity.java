/*
 * Shows a screen titled with setTitle whose tv_tel button, wired to onClick by ZyInjector, closes
 * it.
 */
package com.dorvalin.mobileshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.zydroid.util.ZyInjector;

public class AboutusActivity extends BaseActivity implements View.OnClickListener {
	
	@ZyInjector(id = R.id.tv_tel, click = "onClick")
	private ImageButton tv_tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is one of this app's own, named through the navigation SDK's R class.
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_common_progress_dialog_animation);
		setTitle("关于我们");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only tv_tel is handled; taps on any other view fall to default and are ignored.
		case R.id.tv_tel:
			finish();
			break;
		default:
			break;
		}
		
	}
}
