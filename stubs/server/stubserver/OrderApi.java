/* Stub server (stand-in for the app's backend, see README): the orders, pay and addresses endpoints. */
package stubserver;

class OrderApi {
	static void register(StubServer s) {
	}
}
