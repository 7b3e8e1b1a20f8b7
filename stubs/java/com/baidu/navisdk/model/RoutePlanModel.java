/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route-plan model with the node being picked (mFrom 4: picked on the map). */
package com.baidu.navisdk.model;

public class RoutePlanModel {
	private final RoutePlanNode pointSelectNode = new RoutePlanNode();

	public RoutePlanNode getPointSelectNode() {
		return pointSelectNode;
	}

	public static class RoutePlanNode {
		public int mFrom;

		public void setFrom(int from) {
			mFrom = from;
		}
	}
}
