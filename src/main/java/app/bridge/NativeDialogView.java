/*
 * Declares only the callback through which the dialog hands back the code of the button the user
 * picked.
 */
package app.bridge;

/**
 * The natively built dialog that reports the button the user chose; its Java side names only the listener.
 */
public class NativeDialogView {

    /** Told of the chosen button's code. */
    public interface ResultListener {
        void onResult(int result);
    }
}
