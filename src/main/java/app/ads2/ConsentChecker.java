/*
 * Consent and policy checks: per-type enablement, consent requests answered through a
 * ConsentCallback, a JSON config fetch, comparison of two version strings to an int, a policy
 * decision from a flag, country and app id, status and error recording, and reset.
 */
package app.ads2;

import listeners.ConsentCallback;

import org.json.JSONObject;

public interface ConsentChecker {
    boolean isEnabled(String adType);

    void requestConsent(ConsentCallback listener, int num, String unitId, String placement);

    JSONObject fetchConfig(String source, boolean flag);

    int compareVersion(String version1, String version2);

    boolean applyPolicy(boolean allowed, String country, String appId);

    void recordError(int num, String msg, String extra);

    boolean isGranted();

    void setStatus(int status, String msg);

    void reset();
}
