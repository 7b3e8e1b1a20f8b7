/*
 * Common base for the app's screens. Its setContentView override makes an optional common_back
 * view finish the screen. It then walks the subclass hierarchy for @ZyInjector fields and sets
 * each one to the view with the annotated id. When click names a public method that takes a View,
 * that view's clicks are routed to it. Injected fields are therefore filled only after
 * setContentView. The class also wraps the shared title view, a lazily created progress dialog
 * that is dismissed in onDestroy, and short toasts.
 */
package com.dorvalin.mobileshop.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.cyhui.R;
import com.dorvalin.zydroid.util.ZyInjector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 所有界面的基类：控件注入、标题栏、进度框、提示
 */
public class BaseActivity extends FragmentActivity {
	protected Context mcontext;
	private ProgressDialog progressDialog;
	private boolean homeFinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View back = findViewById(R.id.common_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		// Scans from the concrete class upward and stops before BaseActivity, so fields in
		// intermediate classes are injected too, while BaseActivity's own fields are never
		// scanned.
		for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ZyInjector inject = field.getAnnotation(ZyInjector.class);
				if (inject != null) {
					injectView(field, inject);
				}
			}
		}
	}

	private void injectView(Field field, ZyInjector inject) {
		// A missing id leaves the field null; a view whose type does not fit the field makes set
		// throw, which is rethrown with the field's name.
		View view = findViewById(inject.id());
		try {
			field.setAccessible(true);
			field.set(this, view);
			// No click binding when the view is missing, click is blank, or no public method of
			// that name takes a View; click="onClick" binds SearchActivity.onClick(View).
			final Method method = view == null || "".equals(inject.click()) ? null : clickMethod(inject.click());
			if (method != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Exceptions from the target arrive wrapped in
							// InvocationTargetException and are rethrown unchecked, so a failing
							// handler still crashes visibly.
							method.invoke(BaseActivity.this, v);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		} catch (Exception e) {
			throw new RuntimeException("ZyInjector: " + field.getName(), e);
		}
	}

	/** The screen's public click method of that name, or null when the screen has none. */
	private Method clickMethod(String name) {
		try {
			// getMethod finds only public methods, inherited ones included, so a private or
			// protected handler is not bound.
			return getClass().getMethod(name, View.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public void setTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.common_title);
		if (tv != null) {
			tv.setText(title);
		}
		// The window title is set too, even when the layout has no common_title view.
		super.setTitle(title);
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		// Once the activity is finishing the dialog is not shown, since its window is going away.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void Tmsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void baseStartActivity(Context context, Class<?> cls) {
		startActivity(new Intent(context, cls));
	}

	public void baseStartActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * 是否随返回首页一起关闭
	 */
	public void canHomefinish(boolean finish) {
		homeFinish = finish;
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
		// window.
		dismissProgress();
		super.onDestroy();
	}
}
