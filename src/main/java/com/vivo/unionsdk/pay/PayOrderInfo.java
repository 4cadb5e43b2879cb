/*
 * Immutable record of an H5 payment's order number, token and the game's order number; the values
 * are kept exactly as passed, nulls included.
 */
package com.vivo.unionsdk.pay;

/**
 * The order of an H5 payment as its cookies give it.
 */
public class PayOrderInfo {
    private final String orderNo;
    private final String token;
    private final String cpOrderNo;

    public PayOrderInfo(String orderNo, String token, String cpOrderNo) {
        this.orderNo = orderNo;
        this.token = token;
        this.cpOrderNo = cpOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getToken() {
        return token;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }
}
