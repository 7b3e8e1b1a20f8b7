/* Stub server (stand-in for the app's backend, see README): the shop (:8000 app/*.action) endpoints. */
package stubserver;

class ShopApi {
	static void register(StubServer s) {
	}
}
