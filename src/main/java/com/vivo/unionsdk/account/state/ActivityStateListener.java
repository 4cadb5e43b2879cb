package com.vivo.unionsdk.account.state;

/**
 * Single-method listener fed integer lifecycle states.
 */
public interface ActivityStateListener {
    /** 1 init, 2 init done, 3 login registered, 4 foreground, 5 paused, 6 background, 7 gone. */
    void onStateChanged(int state);
}
