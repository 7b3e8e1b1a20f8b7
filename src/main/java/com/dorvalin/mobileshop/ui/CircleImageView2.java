/*
 * Adds nothing to CircleImageView. It only gives layouts a second class name with the same
 * circular clipping.
 */
package com.dorvalin.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表里的小圆形头像
 */
public class CircleImageView2 extends CircleImageView {

	public CircleImageView2(Context context) {
		super(context);
	}

	public CircleImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
