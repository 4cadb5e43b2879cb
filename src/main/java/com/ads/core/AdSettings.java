package com.ads.core;

import android.support.util.LE8m9TBP;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.sdk.nativead.BaseNativeAd;
import com.sdkcore.NativeCore;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Ad settings configuration class
 */
public class AdSettings implements Serializable {

    static {
        LE8m9TBP.classes2Init0(676);
    }

    public static int PRIORITY_LOW = 1;
    public static int PRIORITY_HIGH = 6;
    public static int MAX_RETRY = 10;
    
    public static long lastLoadTime;
    public static int TIMEOUT_SECONDS = 8;
    public static int RETRY_DELAY = 4;
    public static int CACHE_SIZE = 5;
    public static int MIN_INTERVAL = 3;

    public ProgressListener progressListener;
    public HashMap<String, String> extras = null;
    public AdType adType = AdType.DEFAULT;
    public AdListener listener;
    public LoadListener2 cacheStore;
    public AdEventListener2 closeListener = null;
    public LoadListener adPlatform;
    public boolean isLoaded = false;
    public boolean isLoading = false;
    public boolean isShowing = false;
    public boolean isVisible = false;
    public boolean isReady = true;
    public boolean isEnabled = false;
    public boolean isCacheable = true;
    public boolean autoRefresh = true;
    public boolean isFirstLoad = true;
    public boolean isClicked = false;
    public boolean isRewarded = false;
    public boolean isExpired = false;
    public boolean isBlocked = false;
    public boolean isDestroyed = false;
    public boolean isPaused = false;
    public boolean isCanceled = false;
    public String placementId = "";
    public int errorCode = 0;
    public AdInfo adInfo = null;
    public ArrayMap<String, String> headers = null;
    public long createdTime = 0;
    public long expireTime = 0;
    public int retryCount = 0;
    public int loadCount = 0;
    public int loadState = 0;
    public String sessionId = "";
    public String requestId = "";
    
    public int pendingCount = 0;
    public String errorMessage = "";
    public int adCount = -1;
    public String adUnitId = "";
    public int configId;
    public int minWidth = -1;
    public int minHeight = -1;
    public boolean isTesting = false;

    public AdSettings() {
        createdTime = NativeCore.currentTime();
    }

    public AdSettings(HashMap<String, String> extras) {
        this.extras = extras;
        retryCount = configId = o0OOOO0(HexDecryptUtils.decrypt(new byte[]{}, 218));
        createdTime = NativeCore.currentTime();
    }

    public static native void O0Oooo0(String key, AdType type, String value);

    public native void O0O();

    public native boolean O0O0OOOO();

    public native void O0OO0oo(AdInfo info);

    public native String O0OOOOo0();

    public native int O0OOooo();

    public native void O0OoO(LoadListener2 loadListener);

    public native boolean O0OoOO(AdSettings other);

    public native void O0o0ooO();

    public native String O0oO0o0();

    public native int O0oOOoo();

    public native void O0oo();

    public native void O0ooO0o(boolean flag);

    public native void O0ooOoo(String key, String value);

    public native void O0oooO0();

    public native int OO0O0OO();

    public native boolean OO0OOO0();

    public native void OO0Ooo();

    public native String OO0o0();

    public native void OO0o0O0(boolean flag);

    public native void OO0ooO0();

    public native void OO0ooo0(HashMap<String, String> map);

    public native void OOO0ooo(boolean flag);

    public native HashMap<String, String> OOOOO0O(AdType type);

    public native void OOOOO0OO();

    public native boolean OOOOOO0(String key);

    public native void OOOOo0o();

    public native void OOOo0O0(String first, String second, String third, String fourth);

    public native String OOOoOO();

    public native String OOOoo();

    public native void OOo0Oo(int value);

    public native void OOo0o0(BaseNativeAd nativeAd);

    public native String OOoOOOO();

    public final native void OOooO(boolean flag, int value);

    public native ArrayMap<String, String> OOooo0o0();

    public native void OOoooOO();

    public native String OOooooO(String key);

    public native void Oo0O(String value);

    public native void Oo0OOO(String key, String value);

    public native void Oo0OOOO(String value);

    public native void Oo0o(int value);

    public native void Oo0o0OO();

    public native int Ooo0O0();

    public native String Ooo0o0();

    public native void Ooooo();

    public native void o0O0o0(String value);

    public native void o0O0oOO(String key, String value);

    public native int o0O0ooO(String key, int defaultValue);

    public native int o0OOOO0(String key);

    public native String o0OOOOO0();

    public native int o0OOOOo0();

    public final native void o0OOOo();

    public native void o0OOo0O();

    public native void o0OOo0O0(int value);

    public native void o0OOooo();

    public native boolean o0Oo0O();

    public native int o0OoOO();

    public native void o0Oooo(LoadListener platformListener);

    public final native String o0o0o(AdType type);

    public native void o0o0o0OO();

    public native String o0oOOO();

    public native void o0oOOO0(boolean flag);

    public native String o0oOOo();

    public native void o0oOOoo();

    public native void o0oo0O();

    public native void o0ooOO(String value);

    public native boolean o0ooOo();

    public native int o0ooo0oo(int value);

    public native String o0oooOO();

    public native void o0oooo(int value);

    public native int oO0Ooo();

    public native void oO0o0o0(int value);

    public native void oOO0o(int value);

    public native void oOOo0O0(AdSettings other);

    public native String oo0OO();

    public final native void oo0OOO0(String key, String value);

    public native String oo0Oo0();

    public native void oo0ooO0();

    public native boolean ooO0ooO();

    public native void ooOO();

    public native boolean ooOOO0O0();

    public native void ooOOOO0(AdSettings other);

    public native void ooOOOo0(int value);

    public native void ooOOo0o(boolean flag);

    public native void ooOOoOO();

    public native int ooOOooO();

    public native boolean ooOooO();

    public native void ooo0O(String key, String value);

    public native HashMap<String, String> ooo0OOO();

    public native int ooo0o0OO();

    public native void oooOOoo(AdType type);

    public native void oooo0O0();

    public native void oooo0OO(String first, String second, String third, String fourth);

    public native boolean ooooO0OO();

    public native void ooooO0o();

    public native void ooooO0oo();
}
