/*
 * Holds the game's SDK settings and carries them across as string values: appendToMap writes every
 * field except the init callback, and fromMap reads them back into another instance. A field
 * changes only when its key is in the map, so fields whose key is absent keep their current
 * values.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's SDK settings. They travel to the client as a string map (appendToMap / fromMap);
 * the init callback travels beside them.
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "vivo_config_app_type";
    private static final String KEY_SELF_CHECK = "vivo_config_self_check";
    private static final String KEY_PROCESS_NAME = "vivo_config_process_name";
    private static final String KEY_PASS_PRIVACY = "vivo_config_pass_privacy";

    /**
     * -1 is kept when no app type was given or the map's entry won't parse.
     */
    private int appType = -1;
    private boolean selfCheck;
    private String processName;
    private boolean passPrivacy;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        // Left out when null, so fromMap on the other side keeps its own process name rather than
        // taking a null.
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            // A missing key hands parseInt a null, which throws, and the catch keeps the current
            // value: "3" sets 3, while "x" or no entry leaves it unchanged.
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (Exception e) {
            // not set: stays as it is
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // present value, such as "yes", sets false.
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_PROCESS_NAME)) {
            processName = map.get(KEY_PROCESS_NAME);
        }
    }
}
