/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the guidance settings (locate mode 2: simulated position, 1: GPS). */
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	public static int pRGLocateMode = 1;
}
