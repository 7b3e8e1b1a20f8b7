/* Stub server (stubs/server, see GUIDE "The stub server"): one endpoint's work; the server wraps the result in its API's envelope. */
package stubserver;

public interface Handler {
	Object handle(Req r) throws Fail;
}
