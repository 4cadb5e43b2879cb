/*
 * A single eager instance, built at class load, forwards each call straight to Session's static
 * methods. It holds no state, so calls from any screen reach the same bridge.
 */
package com.app.bridge;

/**
 * The user agreement, privacy policy, more-games page and the game's config values, for the privacy
 * dialog and the floating menu: each is the game bridge's call of the same name (Session).
 */
public class PolicyNavigator {

    private static final PolicyNavigator INSTANCE = new PolicyNavigator();

    public static PolicyNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whatever Session gives for the key, unchanged.
     */
    public String getConfigVigameValue(String key) {
        return Session.getConfigVigameValue(key);
    }

    public void openUserAgreement() {
        Session.openUserAgreement();
    }

    public void openPrivacyPolicy() {
        Session.openPrivacyPolicy();
    }

    public void openMoreGame() {
        Session.openMoreGame();
    }
}
