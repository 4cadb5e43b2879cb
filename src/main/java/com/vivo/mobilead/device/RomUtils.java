/*
 * Classifies the device by matching Build.MANUFACTURER, Build.BRAND or Build.DISPLAY against
 * decoded strings, and reads system properties through getSystemProperty. Each isRomType check is
 * an independent boolean with short-circuit OR, so a later operand runs only when the earlier ones
 * failed. isRomTypeK, hasPropertyValue and hasSecondaryPropertyValue depend on getSystemProperty.
 * That method catches every failure and returns a non-null string, so a failed lookup reads the
 * same as an absent or empty property.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

/**
 * 手机类型判断
 */
public final class RomUtils {
    /**
     * 获取系统属性
     *
     * @param name 属性名
     * @return 属性值
     */
    public static String getSystemProperty(String name, String defaultValue) {
        String value = null;
        try {
            // The class and the method are both resolved from decoded names at run time. A missing
            // class or method, or a failing call, ends in the catch below.
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[] {}, 24));
            String methodName = Base64DecryptUtils.decrypt(new byte[] {}, 22);
            Method method = clazz.getMethod(methodName, new Class[]{String.class, String.class});
            // The Class object is passed as receiver, which Java ignores for a static method. The
            // result is cast to String, so a non-String return also lands in the catch.
            value = (String) method.invoke(clazz, new Object[]{name, defaultValue});
        } catch (Throwable e) {
            String msg = Base64DecryptUtils.decrypt(new byte[] {}, 9) + e;
            LogUtil.log(msg);
        }
        // Null from either the call or a caught failure becomes the empty string, so callers can
        // test the result with TextUtils.isEmpty and need no null check.
        return value == null ? "" : value;
    }

    /**
     * 判断是否为A类型ROM
     */
    public static boolean isRomTypeA() {
        // Whole-string, case-insensitive comparisons; the BRAND test runs only when MANUFACTURER
        // did not match.
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 191)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 67));
    }

    /**
     * 判断是否为B类型ROM
     */
    public static boolean isRomTypeB() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 234)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 217));
    }

    /**
     * 判断是否为D类型ROM
     */
    public static boolean isRomTypeD() {
        // Matches on MANUFACTURER, or on either of two accepted BRAND values.
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 7)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 118)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 190));
    }

    /**
     * 判断是否为E类型ROM
     */
    public static boolean isRomTypeE() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 220)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 152)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 140));
    }

    /**
     * 是否具有某个属性
     */
    public static boolean hasPropertyValue() {
        // True only when the property reads back non-empty; a lookup failure counts as absent.
        String property = getSystemProperty(HexDecryptUtils.decrypt(new byte[] {}, 144), "");
        boolean result = !TextUtils.isEmpty(property);
        return result;
    }

    /**
     * 是否具有某个属性
     */
    public static boolean hasSecondaryPropertyValue() {
        boolean result;
        // Same test as hasPropertyValue, applied to a different decoded property name.
        String property = getSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 143), "");
        result = !TextUtils.isEmpty(property);
        return result;
    }

    /**
     * 判断是否为H类型ROM
     */
    public static boolean isRomTypeH() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 50)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 9));
    }

    /**
     * 判断是否为I类型ROM
     */
    public static boolean isRomTypeI() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 186)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 227));
    }

    /**
     * 判断是否为J类型ROM
     */
    public static boolean isRomTypeJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 228)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 236));
    }

    /**
     * 判断是否为K类型ROM
     */
    public static boolean isRomTypeK() {
        // The system-property lookup is the slowest operand, and it runs only when none of the
        // three Build comparisons matched.
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 160)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 91)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 206)) || !TextUtils.isEmpty(getSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 43), ""));
    }

    /**
     * 判断是否为L类型ROM
     */
    public static boolean isRomTypeL() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 97)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 53));
    }

    /**
     * 判断厂商名是否包含或以特定字符串开头
     */
    public static boolean isRomTypeM() {
        boolean bool = false;
        String name = Build.MANUFACTURER;
        // An empty or null manufacturer returns false before toLowerCase could be reached.
        if (TextUtils.isEmpty(name)) {
            return bool;
        } else if (name.toLowerCase().contains(HexDecryptUtils.decrypt(new byte[] {}, 139))) {
            return true;
        } else if (name.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[] {}, 158))) {
            return true;
        }
        return bool;
    }

    /**
     * 判断是否为N类型ROM
     */
    public static boolean isRomTypeN() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 90)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 13)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 154));
    }

    /**
     * 判断是否为F类型ROM（厂商、品牌或系统显示版本）
     */
    public static boolean isRomTypeF() {
        // DISPLAY is upper-cased and searched for a substring, not compared whole, so the decoded
        // needle matches only if it is itself upper-case.
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 98)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 157)) || Build.DISPLAY.toUpperCase().contains(HexDecryptUtils.decrypt(new byte[] {}, 168));
    }
}
