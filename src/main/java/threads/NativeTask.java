/*
 * Runnable whose run only calls the abstract oO0o0o0 and catches nothing, so any exception reaches
 * the thread that runs it.
 */
package threads;

/**
 * A task whose work is oO0o0o0(); run() does it.
 */
public abstract class NativeTask implements Runnable {

    @Override
    public void run() {
        oO0o0o0();
    }

    public abstract void oO0o0o0();
}
