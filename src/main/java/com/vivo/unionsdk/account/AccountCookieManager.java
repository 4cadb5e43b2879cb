/*
 * Keeps per-account cookie strings encrypted through CookieEncryptUtil and replays them into the
 * WebView CookieManager. saveCookie stores a cookie string under the record's display name and
 * marks that name as the last account. syncCookies picks an account from the record read by
 * WebCookieUtils, or from the stored last account, decrypts its cookies, splits them into pairs
 * with parseCookieString and writes each pair before flushing. All calls share the context
 * captured by getInstance, so getInstance must run before any of them.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.net2.WebCookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一的Cookie管理类
 * 负责Cookie的加密、存储、解密和同步
 */
public class AccountCookieManager {
    /**
     * Static, so it is shared by the single instance and replaced by the latest caller's
     * application context.
     */
    private static Context appContext;

    private AccountCookieManager() {}

    public static AccountCookieManager getInstance(Context ctx){
        // Storing the application context keeps an Activity out of the static field; a null ctx
        // throws here.
        appContext=ctx.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first loaded, which the JVM does lazily
     * and thread-safely.
     */
    public static final class InstanceHolder {
        private static final AccountCookieManager instance = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return instance;
        }
    }

    /**
     * Cookie字符串解析为Map
     * @param cookies Cookie字符串
     * @return Cookie键值对Map
     */
    private static Map<String, String> parseCookieString(String cookies) {
        Map<String, String> cookieMap = new HashMap<>();
        // Null or empty input yields an empty map rather than null, so callers can iterate without
        // a check.
        if (TextUtils.isEmpty(cookies)) {
            return cookieMap;
        }

        String[] cookiePairs = cookies.split(HexDecryptUtils.decrypt(new byte[]{}, 89));
        for (String pair : cookiePairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            String[] keyValue = pair.split(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            // Only pairs that split into exactly two parts are kept: a pair with no separator, an
            // empty value, or a second separator is dropped. Keys are trimmed but values are not,
            // and a repeated key keeps its last value.
            if (keyValue.length == 2) {
                cookieMap.put(keyValue[0].trim(), keyValue[1]);
            }
        }
        return cookieMap;
    }

    /**
     * 保存Cookie到本地（加密存储）
     * @param pluginRecord 包含账户信息的插件记录
     * @param cookies 要保存的Cookie字符串
     * @return 是否保存成功
     */
    public boolean saveCookie(PluginRecord pluginRecord, String cookies) {
        // A null record counts as a missing account, so it returns false without touching storage.
        String account = pluginRecord != null ? pluginRecord.getDisplayName() : null;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(cookies)) {
            return false;
        }

        boolean success = false;
        try {
            // If encrypt returns false the account is still recorded as the last account, but
            // false is returned; if either call throws, the error is logged and false is returned.
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookies);
            // 更新最后登录的账号信息
            CookieEncryptUtil.updateLastAccount(appContext, account);
            success = encrypted;
        } catch (Exception e) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 245) + e.toString());
        }
        return success;
    }

    /**
     * 同步Cookie到CookieManager
     * 优先使用PluginRecord中的账户信息，如果没有则使用最后登录的账号
     * @param callback 同步完成回调
     */
    public void syncCookies(CookieSyncCallback callback) {
        // Without a callback nothing is synced.
        if (callback == null) {
            return;
        }

        // 首先尝试从WebCookieUtils获取当前的PluginRecord
        PluginRecord pluginRecord = WebCookieUtils.readPayCookie(HexDecryptUtils.decrypt(new byte[]{}, 34));
        String account;
        // The last saved account is used only when a record exists but has an empty display name;
        // with no record the account stays null and the sync ends.
        if (pluginRecord != null) {
            account = pluginRecord.getDisplayName();

            // 如果没有获取到账户信息，尝试从保存的账号记录中获取
            if (TextUtils.isEmpty(account)) {
                account = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 118) + account);
                LoginManager.getInstance().reportUserId(account);
            }
        } else {
            account = null;
        }

        if (TextUtils.isEmpty(account)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 237));
            // This return happens before the try block, whose finally would otherwise invoke the
            // callback.
            callback.onSyncFinished();
            return;
        }

        try {
            String decryptedCookies = CookieEncryptUtil.decrypt(appContext, account);
            if (TextUtils.isEmpty(decryptedCookies)) {
                // Returning inside the try still runs the finally block, so the callback fires
                // even when no cookies were decrypted.
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookieString(decryptedCookies);

            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                // Every pair goes to the same URL as one cookie string built from key, separator
                // and value.
                cookieManager.setCookie(HexDecryptUtils.decrypt(new byte[]{}, 246), entry.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 0) + entry.getValue());
            }

            // flush writes the in-memory cookies to persistent storage.
            cookieManager.flush();
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 125) + e.toString());
        } finally {
            callback.onSyncFinished();
        }
    }

    /**
     * 获取最后登录的账号信息
     * @return 最后登录的账号名
     */
    public String getLastAccount() {
        // Reads the stored value only; the current PluginRecord is not consulted.
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
