/*
 * Declares one native lookup from a code to text, and the checked exception that its callers must
 * handle.
 */
package app.core2;

/**
 * The app's native text lookup; its body lives in the app's native library, which is not part
 * of the project, so it stays unbound.
 */
public class NativeBridge {

    public static native String lookupNativeText(String code) throws BridgeException;

    public static class BridgeException extends Exception {

        public BridgeException(String message) {
            super(message);
        }
    }
}
