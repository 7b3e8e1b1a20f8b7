/* Stub server (stubs/server): thrown by a handler to answer the failure envelope with this message. */
package stubserver;

public class Fail extends Exception {
	public Fail(String message) {
		super(message);
	}
}
