/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the POI searcher. It records each space-search request (net mode 0 offline, 1 online); the result comes later as an observer event. */
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNPoiSearcher extends BNSubject {
	private static final BNPoiSearcher sInstance = new BNPoiSearcher();
	public int catalog, count, netMode = -1;
	public GeoPoint centre;

	public static BNPoiSearcher getInstance() {
		return sInstance;
	}

	public boolean asynSpaceSearchByCatalog(int catalog, GeoPoint centre, int count, int netMode) {
		this.catalog = catalog;
		this.centre = centre;
		this.count = count;
		this.netMode = netMode;
		return true;
	}
}
