/* Stand-in for u1aryz newpopupmenu's MenuItem: the item id the listener reads (stubs/, see README) */
package com.u1aryz.android.lib.newpopupmenu;

public class MenuItem {
	private final int itemId;

	public MenuItem(int itemId) {
		this.itemId = itemId;
	}

	public int getItemId() {
		return itemId;
	}
}
