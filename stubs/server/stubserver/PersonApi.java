/* Stub server (stand-in for the app's backend, see README): the personal centre endpoints. */
package stubserver;

class PersonApi {
	static void register(StubServer s) {
	}
}
