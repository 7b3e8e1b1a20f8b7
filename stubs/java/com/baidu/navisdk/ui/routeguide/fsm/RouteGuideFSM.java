/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route-guide state machine; it holds the current state and records the last event run. */
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
	private static final RouteGuideFSM sInstance = new RouteGuideFSM();
	public String state = "Guide", lastEvent;

	public static RouteGuideFSM getInstance() {
		return sInstance;
	}

	public String getCurrentState() {
		return state;
	}

	public void run(String event) {
		lastEvent = event;
	}
}
