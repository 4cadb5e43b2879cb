/*
 * Holds one parsed server reply: the parser calls the setters, and callers read it through the
 * getters named by meaning.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The play-time (anti-addiction) state the server answers with. The parser fills it by the reply's field names,
 * the limit reads it by meaning: status = state (1: enforce), order id = order number, minutes left = order count,
 * poll period in minutes = total, source (the uuid handed to the limit page) = sign.
 */
public class MissOrderData extends ParsedData {
    /**
     * Fields keep Java defaults until set, so a reply missing a field reads as 0 or null; for
     * example, getDurationMinutes() gives 0 and getOrderId() gives null.
     */
    private int orderCount;
    private String orderName;
    private int state;
    private String sign;
    private String orderNumber;
    private int version;
    private int total;

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOrderId() {
        return orderNumber;
    }

    public int getStatus() {
        return state;
    }

    public int getDurationMinutes() {
        return orderCount;
    }

    public int getPeriodMinutes() {
        return total;
    }

    public String getSource() {
        return sign;
    }
}
