/*
 * Gathers static native entry points behind a class that cannot be instantiated, so every call
 * goes through the class name. Loading the class runs a static initializer that passes 373 to
 * LE8m9TBP.classes2Init0, and this happens before any member is used, so that step always comes
 * ahead of each native call. The natives take and return only strings, ints and booleans, except
 * o0o0o, which takes a LoadCallback. That callback gives the native side a way to report back
 * through onLoaded and onResult. The CODE_ constants are plain consecutive ints from 0 to 8.
 */
package com.alrabex;

import android.support.util.LE8m9TBP;

public final class hybnis {

    static {
        // Runs once, when the JVM initializes the class, which is before the first native call or
        // static field read. If it throws, the first use fails with ExceptionInInitializerError
        // and every later use raises NoClassDefFoundError.
        LE8m9TBP.classes2Init0(373);
    }

    /**
     * The private constructor blocks instantiation, since every member here is static.
     */
    private hybnis() {
    }

    /**
     * Callback notified by the native side.
     */
    public interface LoadCallback {
        /**
         * Takes no arguments, so it can only signal that loading finished, not what was loaded.
         */
        void onLoaded();

        /**
         * Delivers one int outcome, and nothing in this class maps that int to the CODE_
         * constants.
         */
        void onResult(int value);
    }

    /** Callback listener */
    private static LoadCallback listener;

    /**
     * These are compile-time constants, so callers inline the literal values 0 through 8, and
     * changing one means recompiling every class that uses it.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    // __ Native methods __

    public static native boolean BuZRSg(String param);

    /**
     * Native methods link to native symbols by package, class, name and parameter types. Renaming
     * a method, moving the class or changing a parameter type breaks that link and throws
     * UnsatisfiedLinkError at call time.
     */
    public static native int DOpAVBdjIiv(String param, int param2, int param3);

    public static native void DeUQxpDGdS(int param, int param2, int param3);

    public static native void DojPHMtp(int param, int param2, int param3, String param4, int param5);

    public static native boolean EIjtAt(String param);

    public static native void GRZTqDPYVJAKy(int param, int param2);

    public static native void HFVGFeCAWHjuROQgdETM(int param);

    public static native void HFxgSJKPjCDYWUJr();

    public static native int IAuqFI();

    public static native void IWlhHhKvrSTLFzPsxpgT(String param);

    public static native void IiejUnKxw(int param, int param2);

    public static native int JTvAlXjZMtGe(String param);

    public static native void KgKKhiyhVW(int param, String param2);

    public static native void KpGwIA();

    public static native void MGPnwWOZPWVXpWd(int param);

    public static native String MiJujH(String param);

    public static native void MtfRHHfHNfSCeAgDC(int param, int param2);

    public static native void NlVC(String param);

    public static native void OPRZcMgLCqLvcnLTTzyO(String param, int param2, int param3);

    public static native boolean PMUvbhRXKLVUKIWHzzBW(String param, int param2);

    public static native void QlVMqP(String param);

    public static native void RNsMMriHxEzkZJIHnQ(int param);

    public static native int RrkQiGWsm();

    public static native boolean SoueF(String param);

    public static native String ToVWTxTh(String param);

    public static native boolean UEoElzlVbjzHfyg(String param);

    public static native boolean VGWzhgKrqOp();

    public static native int WFqexFjzQ();

    public static native void WYfmIr(String param);

    public static native String WZROgKrSkGrmhrVnOGIT(String param, int param2, int param3, int param4, int param5, int param6);

    public static native void ZOAkc(int param, int param2);

    public static native void ZRRmzRgDhzxJE(int param, int param2, int param3, String param4, int param5, String param6);

    public static native boolean bzevdxupLkb();

    public static native String cIqRlTEpT(String param);

    public static native void ciDJEcIcphg(int param);

    public static native void cwVkpKRqFQhd();

    public static native String eietUHAVBDnoEPMLDDw(String param);

    public static native void fumrqBBRXMpH();

    public static native void gTfEhjYL(String param);

    public static native void hjYbUSInkP(int param, int param2, int param3, String param4);

    public static native String hnvE();

    public static native int iRCCkFGeBxQNzwJMRZs();

    public static native String lDffKF(String param, String param2);

    public static native void lJdkqxX(boolean param);

    public static native String lbiuqlcSHPU(String param);

    /**
     * This is the only native that takes a LoadCallback, and it receives the callback as its
     * argument rather than through the static listener field.
     */
    public static native void o0o0o(LoadCallback param);

    public static native String oHbSwW(String param);

    public static native boolean oRPVEy();

    public static native void oRUPbJG(String param);

    public static native boolean pULUTls(String param);

    public static native void pXXFVk(String param);

    public static native void qQlLiQqWnzM();

    public static native boolean sKbNJRqbRH(String param, String param2);

    public static native int tPEIfM(String param);

    public static native boolean tRksTZBOT(String param);

    public static native void tbLFMd(int param);

    public static native void urfxdfygeNmwENDNVAF();

    public static native void vCCfTQwJWk(int param, int param2, int param3);

    public static native void wRKyTgtcEkwYoXo(String param);

    public static native void xkZvqMRdNgjCOLiP(String param, int param2, int param3, int param4, int param5);

    public static native void xpGmHPl(String param);

    /**
     * Static natives receive the class rather than an instance, so they can be called before any
     * object exists, but only once the static initializer above has completed.
     */
    public static native boolean yMWKzSjzATgEDO(String param);
}
