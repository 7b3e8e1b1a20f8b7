/*
 * Shows the product review screen; it only sets the review layout and its title.
 */
package com.dorvalin.mobileshop.person;

import android.os.Bundle;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;

public class PinglunActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinglun);
		setTitle("商品评论");
	}

	
}
