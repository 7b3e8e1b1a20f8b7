/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the POI search observer (type 3: 258 space search done, 259 failed) and the SearchArg its events carry. */
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;
import java.util.Arrays;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNPoiSearcherObserver extends BNObserver {
	class SearchArg {
		public int mNetMode;
		public ArrayList<String> mPoiList;

		public SearchArg(int netMode, String... pois) {
			mNetMode = netMode;
			mPoiList = new ArrayList<String>(Arrays.asList(pois));
		}
	}
}
