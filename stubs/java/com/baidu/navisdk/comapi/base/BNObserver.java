/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): what every SDK observer gets: the subject, a type, an event and its argument. */
package com.baidu.navisdk.comapi.base;

public interface BNObserver {
	void update(BNSubject subject, int type, int event, Object arg);
}
