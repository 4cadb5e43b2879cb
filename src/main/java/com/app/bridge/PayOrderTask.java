package com.app.bridge;

import android.support.util.LE8m9TBP;

/**
 * A Runnable that carries a payment's values for the native run(). All fields are fixed at
 * construction.
 */
public class PayOrderTask implements Runnable {
    public final String roleId;
    public final String orderNo;
    public final int payType;
    public final String signature;
    public final int serverId;
    public final String productId;
    public final int price;
    public final String callbackUrl;
    public final String currency;

    static {
        LE8m9TBP.classes2Init0(535);
    }

    /**
     * Arguments are stored by position, not by parameter name: the 2nd goes to serverId, the 4th
     * to productId, the 6th to currency and the 9th to signature.
     */
    public PayOrderTask(int loginPayType, int gameamount, String orderId, String reserve, int amount, String product, String gameUid, String callback, String extra) {
        payType = loginPayType;
        serverId = gameamount;
        orderNo = orderId;
        productId = reserve;
        price = amount;
        currency = product;
        roleId = gameUid;
        callbackUrl = callback;
        signature = extra;
    }

    @Override
    native public void run();
}
