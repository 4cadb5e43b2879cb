/*
 * One method; the result object carries the operation's outcome.
 */
package callback;

/**
 * Told of a social operation's result (login, share, invite, user info, mini-program).
 */
public interface ResultCallback {

    void onResult(TouchCallback result);
}
