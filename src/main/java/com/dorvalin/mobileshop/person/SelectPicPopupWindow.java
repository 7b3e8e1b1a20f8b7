/*
 * Builds a full-width, focusable popup from a layout and sends clicks on its edit and delete
 * buttons to a single listener.
 */
package com.dorvalin.mobileshop.person;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvalin.cyhui.R;

/**
 * 地址的编辑/删除菜单，点击交给 itemsOnClick
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		// The final true makes the window focusable, so it receives key events such as Back while
		// it is shown.
		super(LayoutInflater.from(context).inflate(R.layout.popup_address_menu, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Both buttons share itemsOnClick, so the listener tells them apart by the clicked view's
		// id.
		getContentView().findViewById(R.id.btn_edit_adds).setOnClickListener(itemsOnClick);
		getContentView().findViewById(R.id.btn_delete_adds).setOnClickListener(itemsOnClick);
		// 半透明背景，点外面关闭
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
