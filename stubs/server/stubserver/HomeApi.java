/* Stub server (stand-in for the app's backend, see README): the home page and update check endpoints. */
package stubserver;

class HomeApi {
	static void register(StubServer s) {
	}
}
