/*
 * Bottom popup listing payment options. The constructor inflates zhifuwindow_item, wires the six
 * option buttons to the caller's listener, and makes cancel dismiss the popup itself. It then sets
 * full width, content height, focus, the AnimBottom animation and a translucent background. A
 * touch listener on the root view closes the popup when a finger is lifted above the panel.
 * PrdOrderActivity shows it anchored to the bottom center of its root view and handles the option
 * clicks.
 */
package com.dorvalin.mobileshop.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvalin.cyhui.R;

public class zhifuPopupWindow extends PopupWindow {
	private View mMenuView;
	private Button btn_zhifubao, btn_yinlian, btn_weixin, btn_dianziquan,
			btn_wuka, btn_gaoxiao, btn_cancel;

	public zhifuPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.zhifuwindow_item, null);
		btn_zhifubao = (Button) mMenuView.findViewById(R.id.btn_zhifubao);
		btn_yinlian = (Button) mMenuView.findViewById(R.id.btn_yinlian);
		btn_weixin = (Button) mMenuView.findViewById(R.id.btn_weixin);
		btn_dianziquan = (Button) mMenuView.findViewById(R.id.btn_dianziquan);
		btn_wuka = (Button) mMenuView.findViewById(R.id.btn_wuka);
		btn_gaoxiao = (Button) mMenuView.findViewById(R.id.btn_gaoxiao);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Option clicks go only to the caller's listener, so the listener must call dismiss itself
		// to close the popup, as PrdOrderActivity does for the options it handles.
		btn_zhifubao.setOnClickListener(itemsOnClick);
		btn_yinlian.setOnClickListener(itemsOnClick);
		btn_weixin.setOnClickListener(itemsOnClick);
		btn_dianziquan.setOnClickListener(itemsOnClick);
		btn_wuka.setOnClickListener(itemsOnClick);
		btn_gaoxiao.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop gives pop_layout's offset within its parent, which is compared with the
				// touch y. For example, with the panel at 300 and a lift at y 120, the popup is
				// dismissed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, whether or not it
				// dismissed the popup.
				return true;
			}
		});

	}
}
