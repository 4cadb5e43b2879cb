/*
 * Holds the singleton counter and settings that decide whether an ad may be shown for a URI.
 * canShowAd rejects when the counter has reached threshold or the SDK mode is not 1 or 3, then
 * reports and logs when the session is disabled, and otherwise answers whether the URI holds one
 * of blockedKeywords. incrementCounter adds one per show and logs once the threshold is reached,
 * and resetCounter starts it again at zero.
 */
package app.core2;

import sdk.AdSdkProvider;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.atomic.AtomicInteger;

import util.CharsetHolder;

import yaq.gdtadv;

/**
 * 广告会话管理类
 * 管理广告展示状态、阈值控制、计数器等
 */
public class AdSession {
    public static volatile AdSession instance;
    public volatile boolean ready = false;
    public volatile boolean enabled = false;
    public int shownCount = 0;
    public final AtomicInteger counter = new AtomicInteger(0);
    /**
     * -1 means unset; isOverThreshold throws a NullPointerException until a value of 0 or more is
     * set.
     */
    public int threshold = -1;

    // 关键词过滤
    public volatile static String[] blockedKeywords;
    public volatile int minType = -1;
    public volatile int maxType = -1;

    static {

        AdSdkProvider.getInstance().getConfig();
        HexDecryptUtils.decrypt(new byte[]{}, 175);
        Base64DecryptUtils.decrypt(new byte[]{}, 109);
    }

    public static String suffix = "";
    public static String prefix = "";

    /**
     * Decodes prefix and suffix in place with Base64 flags 10, that is NO_WRAP with URL_SAFE; any
     * exception, including the one raised when blockedKeywords is null, is swallowed so
     * construction always finishes.
     */
    public AdSession() {
        try {

            prefix = new String(Base64.decode(prefix, 10), CharsetHolder.CHARSET);
            suffix = new String(Base64.decode(suffix, 10), CharsetHolder.CHARSET);

            if (blockedKeywords == null) {
                AdSdkProvider.getInstance().getConfig();
                Base64DecryptUtils.decrypt(new byte[]{}, 100);
                HexDecryptUtils.decrypt(new byte[]{}, 236);
                throw null;
            }
        } catch (Exception e) {

        }
    }

    public static AdSession getInstance() {
        // Double-checked locking over the volatile field yields one session even with concurrent
        // callers.
        if (instance == null) {
            synchronized (AdSession.class) {
                if (instance == null) {
                    instance = new AdSession();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否超过阈值
     */
    public boolean isOverThreshold() {
        if (threshold < 0) {
            AdSdkProvider.getInstance().getConfig();
            HexDecryptUtils.decrypt(new byte[]{}, 36);
            throw null;
        }
        return counter.get() >= threshold;
    }

    /**
     * 检查是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 报告启用状态
     */
    public void reportEnabled(boolean enabled) {
        gdtadv.getVresult(411, 0, this, enabled);
    }

    /**
     * 检查模式2
     */
    public boolean isMode2() {
        return getMode() == 2;
    }

    /**
     * 检查模式3
     */
    public boolean isMode3() {
        return getMode() == 3;
    }

    /**
     * 重置计数器
     */
    public void resetCounter() {
        counter.set(0);
    }

    /**
     * 判断是否可以显示广告
     */
    public boolean canShowAd(String uri) {
        // Checks run in this order: threshold, mode, enabled flag, then keywords, and the final
        // answer is the keyword match, so a URI with no listed keyword gives false.
        if (isOverThreshold() || !isAllowedMode()) {
            return false;
        }
        if (!isEnabled()) {
            // A disabled session is reported to gdtadv and logged with event 9130067 before
            // refusing.
            reportEnabled(false);
            AdEventLogger.log(9130067);
            return false;
        }
        return containsBlockedKeyword(uri);
    }

    /**
     * 增加计数器
     */
    public void incrementCounter() {
        // Example: with threshold 3 the third call brings the count to 3 and logs 9130064, as does
        // every later call.
        if (counter.incrementAndGet() >= threshold) {
            AdEventLogger.log(9130064);
        }
    }

    /**
     * 检查模式1或3
     */
    public final boolean isAllowedMode() {
        int mode = getMode();
        return mode == 1 || mode == 3;
    }

    /**
     * 检查URI是否包含黑名单关键词
     */
    public final boolean containsBlockedKeyword(String uri) {
        // With no keyword list no URI matches; with a list, a null uri throws on the first
        // comparison.
        if (blockedKeywords != null) {
            for (String keyword : blockedKeywords) {
                if (uri.contains(keyword)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public int getMode() {
        // the mode is an SDK setting; unset or not a number, it is 0 (none of modes 1-3)
        String mode = AdSdkProvider.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        return (int) FloatParser.parseFloatOrDefault(mode, 0);
    }
}
