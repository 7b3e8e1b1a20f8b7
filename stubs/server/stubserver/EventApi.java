/* Stub server (stand-in for the app's backend, see README): the events (allactivity, activitycomment) endpoints. */
package stubserver;

class EventApi {
	static void register(StubServer s) {
	}
}
