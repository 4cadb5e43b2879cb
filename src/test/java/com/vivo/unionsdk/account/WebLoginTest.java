/*
 * Checks two parts of web login. LoginManager.dispatchLoginResult maps a result kind to the game's
 * VivoAccountCallback. Kind 0 logs in with the record's name, open id and auth token and stores
 * the open id in AccountStore. Kind 1 cancels, and kind 2 logs out with the given code.
 * AccountCookieManager saves a cookie string only for a record with an id and remembers that
 * account as the last one. It keeps the value encrypted in the union_cookies preferences, and
 * CookieEncryptUtil recovers it by account id.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.CookieEncryptUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {
    /**
     * Callback events as text, in order.
     */
    private final List<String> events = new ArrayList<>();
    private final VivoAccountCallback callback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String name, String openId, String authToken) {
            events.add("login " + name + " " + openId + " " + authToken);
        }

        @Override
        public void onVivoAccountLogout(int code) {
            events.add("logout " + code);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            events.add("cancel");
        }
    };

    /**
     * The description is the shown name and the label is the auth token, as the login event shows;
     * the title stays unset.
     */
    private static PluginRecord account() {
        PluginRecord record = new PluginRecord();
        record.setId("open-1");
        record.setDescription("player");
        record.setLabel("auth-1");
        return record;
    }

    @Test
    public void aWebLoginReachesTheGameAndItsAccountIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().init(context, new VivoConfigInfo());
        // Callbacks are checked with no looper idling, so they are delivered synchronously after
        // registration.
        LoginManager.getInstance().registerCallback(Robolectric.buildActivity(Activity.class).get(), callback);

        // The third argument is the logout code, left out of the events for kinds 0 and 1 and
        // reported as 3 for kind 2.
        LoginManager.getInstance().dispatchLoginResult(0, account(), -1);
        LoginManager.getInstance().dispatchLoginResult(1, null, -1);
        LoginManager.getInstance().dispatchLoginResult(2, null, 3);

        assertEquals(List.of("login player open-1 auth-1", "cancel", "logout 3"), events);
        // AccountStore's getToken returns the open id, not the auth token.
        assertEquals("open-1", AccountStore.getInstance(context).getToken());
    }

    @Test
    public void theLoginCookiesAreKeptEncryptedForTheirAccount() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCookieManager cookies = AccountCookieManager.getInstance(context);
        assertTrue(cookies.saveCookie(account(), "sid=s3cret; uid=7"));
        // A record without an id is refused.
        assertFalse(cookies.saveCookie(new PluginRecord(), "sid=s3cret"));
        assertEquals("open-1", cookies.getLastAccount());

        // Every stored preference value is scanned as text, and the plain cookie value must appear
        // in none of them.
        for (Object stored : context.getSharedPreferences("union_cookies", Context.MODE_PRIVATE).getAll().values()) {
            assertFalse(String.valueOf(stored).contains("s3cret"));
        }
        // Decrypting by account id gives back the exact cookie string.
        assertEquals("sid=s3cret; uid=7", CookieEncryptUtil.decrypt(context, "open-1"));
    }
}
