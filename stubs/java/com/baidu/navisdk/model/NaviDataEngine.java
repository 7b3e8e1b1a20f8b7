/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the data engine, holding the models by name. */
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
	private static final NaviDataEngine sInstance = new NaviDataEngine();
	private final Map<String, Object> models = new HashMap<String, Object>();

	private NaviDataEngine() {
		models.put("RoutePlanModel", new RoutePlanModel());
	}

	public static NaviDataEngine getInstance() {
		return sInstance;
	}

	public Object getModel(String name) {
		return models.get(name);
	}
}
