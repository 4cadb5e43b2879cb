/*
 * Static helpers that turn virtual-view template values into pixel geometry and ad sizing.
 * parseSizeRect reads a bracketed four-value string into left, top, right and bottom edges,
 * converting each value by its suffix, with rpToPx handling one unit. getExpressScale takes the
 * first entry of getSizeLimits as a minimum width when scaling an express ad against the screen.
 * Null or malformed input returns null, an empty string or 1.0.
 */
package com.vivo.mobilead.unified.base.size;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdTemplate;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtils;

import org.json.JSONObject;

public final class AdSizeUtils {
    public static AdTemplate parseSizeRect(VafContext vafContext, String rectText) {
        if (rectText != null) {
            String trim = rectText.trim();
            // The first and last characters must be fixed markers; they are dropped before the
            // body is split on the separator.
            if (trim.startsWith(Base64DecryptUtils.decrypt(new byte[0],199)) && trim.endsWith(Base64DecryptUtils.decrypt(new byte[0],6))) {
                String[] parts = trim.substring(1, trim.length() - 1).split(Base64DecryptUtils.decrypt(new byte[0],154));
                // Exactly four values are required; any other count is logged and yields null.
                if (parts.length == 4) {
                    float[] edges = new float[parts.length];
                    try {
                        int i = 0;
                        while (true) {
                            if (i >= parts.length) {
                                break;
                            }
                            // The unit is picked by suffix: one keeps the number as it is, another
                            // converts it from rp, and a bare number is taken as dp. The substring
                            // drops only the last character, so a 5-character part yields its
                            // first 4.
                            if (parts[i].endsWith(Base64DecryptUtils.decrypt(new byte[0],109))) {
                                edges[i] = Float.parseFloat(parts[i].substring(0, (parts[i].length() - 2) + 1));
                            } else if (parts[i].endsWith(Base64DecryptUtils.decrypt(new byte[0],105))) {
                                edges[i] = (float) rpToPx(vafContext, Float.parseFloat(parts[i].substring(0, (parts[i].length() - 2) + 1)));
                            } else {
                                edges[i] = Utils.dp2px(Float.parseFloat(parts[i]));
                            }
                            i++;
                        }
                        if (i != parts.length) {
                            return null;
                        }
                        AdTemplate adTemplate = new AdTemplate();
                        adTemplate.setLeft(edges[0]);
                        adTemplate.setTop(edges[1]);
                        adTemplate.setRight(edges[2]);
                        adTemplate.setBottom(edges[3]);
                        return adTemplate;
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    VVLog.e(Base64DecryptUtils.decrypt(new byte[0],158), Base64DecryptUtils.decrypt(new byte[0],236) + parts.length);
                }
            } else {
                VVLog.e(HexDecryptUtils.decrypt(new byte[0],68), Base64DecryptUtils.decrypt(new byte[0],222));
            }
        }
        return null;
    }

    public static int rpToPx(VafContext vafContext, double rp) {
        if (vafContext == null) {
            // Without a context or view manager the value is only truncated, with no density
            // scaling: 12.7 becomes 12.
            return (int) rp;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(rp) : (int) rp;
    }

    public static String getActionString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Either emptiness check reporting empty returns an empty string.
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            return JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0],156), new JSONObject(actionParam));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unknown codes, including 0, keep the default {240, 210}. Only the first entry is read here,
     * as a minimum width in dp.
     */
    public static int[] getSizeLimits(int i) {
        int[] limits = {240, 210};
        switch (i) {
            case 1:
                limits = new int[]{240, 173};
                break;
            case 2:
                limits = new int[]{240, 125};
                break;
            case 3:
                limits = new int[]{240, 100};
                break;
            case 4:
                limits = new int[]{240, 100};
                break;
            case 5:
                limits = new int[]{240, 210};
                break;
            case 6:
                limits = new int[]{240, 210};
                break;
            case 7:
                return new int[]{131, 292};
        }
        return limits;
    }

    // Ratio of the express width (dp, clamped to the screen and the minimum width) to the screen width (dp)
    public static float getExpressScale(AdParams adParams, Context context, int i) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidthDp = DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context));
        // A zero dp width returns 1 to avoid dividing by zero.
        if (screenWidthDp == 0) {
            return 1.0f;
        }
        int[] sizeLimits = getSizeLimits(i);
        // -1 means no width was set, so 360 dp is used. The screen check runs first, so the
        // minimum is applied only when the width fits: on a 392 dp screen, -1 gives 360/392 ≈ 0.92
        // and 200 is raised to 240, giving ≈ 0.61; on a 200 dp screen, 360 becomes 200 and the
        // result is 1.
        int expressWidth = adParams.getNativeExpressWidth() == -1 ? 360 : adParams.getNativeExpressWidth();
        if (expressWidth > screenWidthDp) {
            expressWidth = screenWidthDp;
        } else if (expressWidth < sizeLimits[0]) {
            expressWidth = sizeLimits[0];
        }
        return (float) expressWidth / screenWidthDp;
    }
}
