/*
 * Declares a single callback that delivers a result as a JSON string.
 */
package app.ad.callback;

public interface ResultCallback {

    void onResult(String json);
}
