/*
 * Holds one payment order. The game fills the order fields through Builder, and the setters
 * outside Builder let uid, token, extUid and the withhold and push flags be added after building.
 * toMapParams flattens everything into request parameters: it skips null strings, always writes
 * both flags and adds the free-form extras last. getCallbackKey gives the key a pay callback is
 * filed under, and unitConvert rewrites the amount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay request of the game. toMapParams() gives the fields as request parameters, named after the fields.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String cpAgreementNo;
    private String accessOpenid;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Live map: entries added through appendExtParams or getExtraMap end up in every later
     * toMapParams result.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** True when the order names the game's own account (a second account number beside the service's). */
    public boolean hasSecondNum() {
        // Null and "" both count as absent, so only a non-empty extUid makes this true.
        return !TextUtils.isEmpty(extUid);
    }

    /** Key under which the pay callback waits: the game's order number, else the transaction number. */
    public String getCallbackKey() {
        // A null or empty cpOrderNo falls back to transNo, so ("", "T1") gives "T1"; when both are
        // unset the result is transNo as it stands, possibly null.
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    /**
     * Returns the field itself, so extras can still be added after build().
     */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** Older service apps take the amount in yuan: converts the amount from fen. */
    public void unitConvert() {
        try {
            // Divides by 100.0 and keeps two decimals under a US locale, so the separator is
            // always a dot: "1999" becomes "19.99" and "5" becomes "0.05". A null, decimal or
            // non-numeric amount makes parseLong throw and leaves the amount untouched, so a
            // second call on "19.99" changes nothing.
            orderAmount = String.format(java.util.Locale.US, "%.2f", Long.parseLong(orderAmount) / 100.0);
        } catch (Exception e) {
            // not an amount in fen: left as it is
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        put(map, "appId", appId);
        put(map, "cpOrderNo", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "accessOpenid", accessOpenid);
        put(map, "uid", uid);
        put(map, "token", token);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        // Extras go in last, so an extra with the same key as a field, say "appId", replaces that
        // field's value.
        map.putAll(extraMap);
        return map;
    }

    /**
     * Skipping nulls keeps unset fields out of the map altogether, unlike the two flags, which
     * always appear.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one instance and build() hands it out, so setters
         * called after build() still change the built object.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setCpOrderNo(String v) {
            info.cpOrderNo = v;
            return this;
        }

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
