/*
 * Keeps one process-wide account hub that follows the app's activities through application
 * lifecycle callbacks and delivers login results to callbacks registered per activity class. init
 * must run first: it keeps the application context, reads the package name and app type, and
 * registers the lifecycle listener that keeps currentActivity and the per-class active flags up to
 * date. dispatchLoginResult saves the outcome, then calls every registered callback and sends a
 * signed report for login and cancel results. openUrlInClient uses the tracked foreground activity
 * to open a network URL in a client activity.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one manager.
     */
    private static LoginManager instance;
    
    private Context context;

    private String packageName;
    private int appType;

    private PluginRecord accountInfo;
    private Activity currentActivity = null;
    /**
     * Keyed by canonical class name, so two live instances of one activity class share a slot: a
     * later registration replaces the earlier one, and destroying either instance removes it.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    /**
     * Becomes true only when an accepted activity resumes; every other lifecycle event sets it
     * back to false.
     */
    private boolean loggedIn;
    /**
     * A class maps to true after an accepted resume and to false after any pause; the shown code
     * never removes entries, even on destroy.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<String, Boolean>();

    public PluginRecord getAccountInfo() {
        return accountInfo;
    }

    /**
     * 判断Activity是否活跃
     */
    public boolean hasActiveActivity() {
        // Example: A resumes and maps to true, so this returns true; after A pauses and nothing
        // else is resumed, it returns false.
        return activityStates.containsValue(true);
    }

    public static synchronized LoginManager getInstance () {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init (Context context, VivoConfigInfo vivoConfigInfo) {
        // A non-null context means init already ran; returning here keeps a second set of
        // lifecycle callbacks from being registered.
        if (this.context != null) {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 52));
            return;
        }
        // The application context is kept so the singleton does not hold an activity, and the cast
        // to Application below depends on it.
        this.context = context.getApplicationContext();

        packageName = this.context.getPackageName();
        appType = vivoConfigInfo.getAppType();

        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 254) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 111) + appType);

        registerLifecycle((Application)this.context);
    }

    public void setAccountInfo (PluginRecord record) {
        accountInfo = record;
    }

    private void registerLifecycle(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                loggedIn = false;
                // Recorded for every paused activity, including classes the filter rejected on
                // resume.
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only classes accepted by ActivityClassFilter can become currentActivity or be
                // marked active.
                if(ActivityClassFilter.accept(activity.getClass().getCanonicalName())){
                    currentActivity = activity;
                    loggedIn = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                loggedIn = false;
                // Cleared only when the destroyed instance is the tracked one, so a destroyed
                // activity is not kept as the launch target.
                if(currentActivity == activity){
                    currentActivity = null;
                }
                if(callbacks != null){
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                loggedIn = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                loggedIn = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                loggedIn = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                loggedIn = false;
            }
        });
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        // A null callback may be stored; dispatchLoginResult skips it.
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }
    
    public void dispatchLoginResult(int code, PluginRecord accountInfo, int type) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Written synchronously with commit, and true only when code is 0 and a record is
            // present.
            prefs.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 119), (code == 0 && accountInfo != null)).commit();
        }
        if (accountInfo != null) {
            // The display name is saved whenever a record is given, even when code is not 0.
            AccountStore.getInstance(context).save(accountInfo.getDisplayName());
        }
        if (callbacks == null ){
            return;
        }
        for(Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()){
            VivoAccountCallback callback = entry.getValue();
            if(callback == null){
                continue;
            }
            if((entry.getKey() != null) && (entry.getKey() instanceof String)){
                String key = entry.getKey();
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 117) + key);
            }
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 178) + callback.toString());
            // Example: code 0 with a record gives a login plus a report; code 0 with a null record
            // falls to cancel; code 2 gives a logout with no report; any other code gives cancel
            // plus a report.
            if ((code == 0) && (accountInfo != null)) {
                callback.onVivoAccountLogin(accountInfo.resolveDescription(), accountInfo.getId(), accountInfo.getLabel());
                reportEvent(code, accountInfo.getDisplayName(), accountInfo.getId());
            } else if (code == 2) {
                callback.onVivoAccountLogout(type);
            } else {
                callback.onVivoAccountLoginCancel();
                reportEvent(code, null, null);
            }
        }
    }


    /**
     * failReason takes one fixed value for code 0, another for any code except 2, and stays null
     * for code 2.
     */
    private void reportEvent(int resultCode, String vivoUser, String token) {
        String failReason = null;
        if (resultCode == 0) {
            failReason = Base64DecryptUtils.decrypt(new byte[]{}, 3);
        } else if (resultCode != 2) {
            failReason = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 113));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 152), failReason);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 149));
        PayReporter.sendReportWithSign(params, context, appType, packageName, vivoUser, token);
    }

    /**
     * 上报userId是否为空
     */
    public void reportUserId(String userId) {
        // Sends one of two fixed values, depending on whether userId is null or empty.
        PayReporter.reportEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 161), new String[] {
                TextUtils.isEmpty(userId) ? Base64DecryptUtils.decrypt(new byte[]{}, 159) : Base64DecryptUtils.decrypt(new byte[]{}, 110)
        });
    }

    public void openUrlInClient(Activity activity, String url, int titleResId) {
        // URLUtil.isNetworkUrl accepts only http and https URLs; anything else is ignored
        // silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> values = new HashMap<String, String>();
        String value = String.valueOf(1001);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), value);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 45), url);
        String value1 = String.valueOf(titleResId);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 12), value1);
        // The tracked foreground activity is preferred as the launch context, but the package name
        // still comes from the passed activity, so that argument must not be null.
        Activity cur = currentActivity == null ? activity : currentActivity;
        String curPkg = activity.getPackageName();
        JumpUtils.jumpToClientActivity(cur, HexDecryptUtils.decrypt(new byte[]{}, 99), curPkg, values);
    }
}
