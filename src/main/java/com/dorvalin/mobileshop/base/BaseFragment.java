/*
 * Fragment base whose helpers go through the host activity; getBaseActivity casts without a check,
 * so the host must be a BaseActivity, and Tmsg does nothing while detached.
 */
package com.dorvalin.mobileshop.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public void Tmsg(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
}
