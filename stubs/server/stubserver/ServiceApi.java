/* Stub server (stand-in for the app's backend, see README): the services (allservice) endpoints. */
package stubserver;

class ServiceApi {
	static void register(StubServer s) {
	}
}
