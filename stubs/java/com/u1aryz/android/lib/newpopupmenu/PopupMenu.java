/* Stand-in for u1aryz newpopupmenu's PopupMenu: only its listener interface, since the app builds no menu
 * (stubs/, see README) */
package com.u1aryz.android.lib.newpopupmenu;

public class PopupMenu {
	public interface OnItemSelectedListener {
		void onItemSelected(MenuItem item);
	}
}
