/*
 * Delivers a payment's result code and its order details to the game.
 */
package com.vivo.unionsdk.open;

/** Pay result: 0 ok, -1 failed, -100 unknown, -11 not supported. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
