/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the space-search view. A search goes to BNPoiSearcher offline first; its observer N hands back the results (kept here) and the refresh icon. */
package com.baidu.navisdk.ui.routeguide.subview;

import java.util.List;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class L {
	Context context;
	int E;
	GeoPoint D;
	boolean F;
	ImageView z;
	int G;
	public List<String> results;

	public L(Context context) {
		this.context = context;
		z = new ImageView(context);
		BNPoiSearcher.getInstance().addObserver(new N(this));
	}

	static void access$2800(L view, List<String> pois) {
		view.results = pois;
	}

	void a(int iconRes) {
		z.setImageResource(iconRes);
	}

	public void search(int catalog, GeoPoint centre) {
		E = catalog;
		D = centre;
		F = false;
		z.setClickable(false);
		BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(catalog, centre, 20, 0);
	}
}
