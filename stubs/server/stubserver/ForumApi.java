/* Stub server (stand-in for the app's backend, see README): the forum (bbs) endpoints. */
package stubserver;

class ForumApi {
	static void register(StubServer s) {
	}
}
