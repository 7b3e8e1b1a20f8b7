/*
 * Sets 1.2x line spacing only when inflated from a layout. The code-only constructor keeps the
 * default spacing.
 */
package com.dorvalin.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示活动、服务详情的长文本
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLineSpacing(0, 1.2f);
	}
}
