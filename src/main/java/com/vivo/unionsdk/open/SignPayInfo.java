/*
 * Holds a sign request's fields. check requires appId and the agreement number, and toMapParams
 * turns the fields that are set into request params.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign (agreement) pay request of the game.
 */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;

    /** A sign request needs the app and its agreement number. */
    public boolean check() {
        // uid is not required, so a request without one still passes.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        // Null fields are left out, so with only appId set the map holds just appId. Empty strings
        // are kept.
        Map<String, String> map = new HashMap<>();
        if (appId != null) map.put("appId", appId);
        if (cpAgreementNo != null) map.put("cpAgreementNo", cpAgreementNo);
        if (uid != null) map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
