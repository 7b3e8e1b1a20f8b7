/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the observable base of the SDK's controllers; it keeps its observers and notifies them in order. */
package com.baidu.navisdk.comapi.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BNSubject {
	private final List<BNObserver> observers = new CopyOnWriteArrayList<BNObserver>();

	public void addObserver(BNObserver observer) {
		observers.add(observer);
	}

	public void deleteObserver(BNObserver observer) {
		observers.remove(observer);
	}

	public int countObservers() {
		return observers.size();
	}

	public void notifyObservers(int type, int event, Object arg) {
		for (BNObserver observer : observers) {
			observer.update(this, type, event, arg);
		}
	}
}
