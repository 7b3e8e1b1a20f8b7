package com.dorvalin.mobileshop.ui;

import android.widget.PopupWindow;

/**
 * 下拉选择菜单
 */
public class PopMenu extends PopupWindow {
}
