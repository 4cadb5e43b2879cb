/*
 * Inspects an Android view and its ancestors to report how an ad is shown: effective visibility,
 * alpha as a percent, on-screen bounds, and which later-drawn sibling views overlap the target.
 * Most helpers climb getParent() while it is a ViewGroup, so each walk stops at the view root.
 * Alpha of exactly 0 is read as 1.0 everywhere, so a fully transparent view reports 100. Text
 * separators come from decrypt calls. The overlap search exists twice: one version builds JSON
 * objects, the other builds strings that getOverlapDescription joins. isAdEligible stands apart
 * and compares an ad's limit value with a click-info limit.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewHelper {

    /**
     * Returns false only when the ad detail exists, is not exempt and its limit value is at or
     * above the configured limit. A null ad, null click info, a limit of -1 or a null detail all
     * return true. With limit 5, a limit value of 5 gives false and 4 gives true.
     */
    public static boolean isAdEligible(AdModel adModel, AdClickInfo adClickInfo) {
        if (adModel == null) {
            return true;
        }

        if (adClickInfo == null) return true;

        // -1 means no limit is configured
        if (adClickInfo.limit == -1) return true;

        AdDetail adDetail = adModel.getAdDetail();

        if (adDetail != null) {
            if (adDetail.isLimitExempt()) {
                return true;
            }
        }

        if (adDetail != null && adDetail.getLimitValue() >= adClickInfo.limit) {
            return false;
        }

        return true;
    }

    /**
     * Starts with the view's own class and alpha percent, then appends each ViewGroup ancestor's
     * simple class name and alpha percent, nearest parent first. Only the view itself must be
     * VISIBLE; ancestor visibility is not checked.
     */
    public static String buildViewChainInfo(View view) {
        if (view == null) return "";
        if (view.getVisibility() != View.VISIBLE) return "";

        StringBuilder chain = new StringBuilder();

        chain.append(describeViewWithAlpha(view));

        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            current = (ViewGroup) current.getParent();
            float alpha = current.getAlpha() == 0 ? 1.0f : current.getAlpha();
            chain.append(Base64DecryptUtils.decrypt(new byte[]{}, 73))
                    .append(current.getClass().getSimpleName() + Base64DecryptUtils.decrypt(new byte[]{}, 10) + (int) (alpha * 100));
        }

        return chain.toString();
    }

    // Always yields the view's own alpha; walking the ancestors only serves to catch failures
    public static int findAncestorAlphaPercent(View view) {
        // A null view returns -1, the same value the catch returns.
        if (view == null) return -1;

        try {
            float alpha = view.getAlpha() == 0 ? 1.0f : view.getAlpha();

            // The cast needs the view itself to be a ViewGroup. A plain View throws
            // ClassCastException here, and the catch turns that into -1.
            ViewGroup current = (ViewGroup) view;
            while (current.getParent() instanceof ViewGroup) {
                current = (ViewGroup) current.getParent();
                if (current.getAlpha() < alpha) {
                    return (int) (alpha * 100);
                }
            }
            return (int) (alpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Converts only the view's own alpha to a truncated integer percent, so alpha 0.555 gives 55.
     * Returns -1 for a null or non-VISIBLE view.
     */
    public static int getAlphaPercent(View view) {
        if (view == null) return -1;
        if (view.getVisibility() != View.VISIBLE) return -1;
        float alpha = view.getAlpha() == 0 ? 1.0f : view.getAlpha();
        return (int) (alpha * 100);
    }

    /**
     * Climbs from the target through each ViewGroup ancestor. At each level it tests the siblings
     * after the current branch against the target's normalized global visible rect. It adds one
     * single-key JSON object for each visible sibling that intersects. Returns null if the target
     * is null, not VISIBLE, has no visible rect, or sits under a non-VISIBLE ancestor; an empty
     * array means nothing overlaps.
     */
    public static JSONArray collectOverlappingViewsJson(View targetView) {
        if (targetView == null) return null;
        if (targetView.getVisibility() != View.VISIBLE) return null;

        Rect adGlobalVisibleRect = new Rect();
        if (!targetView.getGlobalVisibleRect(adGlobalVisibleRect)) {
            return null;
        }
        normalizeRect(adGlobalVisibleRect);

        JSONArray overlappingViewsArray = new JSONArray();
        View currentView = targetView;

        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) currentView.getParent();
            // A hidden ancestor discards everything gathered so far and returns null.
            if (parentViewGroup.getVisibility() != View.VISIBLE) return null;

            int currentIndex = indexOfChild(currentView, parentViewGroup);

            // Only siblings drawn above the current view can cover it
            for (int i = currentIndex + 1; i < parentViewGroup.getChildCount(); i++) {
                View siblingView = parentViewGroup.getChildAt(i);

                Rect siblingVisibleRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingVisibleRect);
                normalizeRect(siblingVisibleRect);

                // Rect.intersects needs strict overlap, so rects that only share an edge do not
                // count.
                if (Rect.intersects(adGlobalVisibleRect, siblingVisibleRect)) {
                    JSONObject viewJson = viewToJson(siblingView);
                    // Siblings that are not VISIBLE make viewToJson return null and are left out.
                    if (viewJson != null) {
                        overlappingViewsArray.put(viewJson);
                    }
                }
            }

            currentView = parentViewGroup;
        }

        return overlappingViewsArray;
    }

    /**
     * Maps the view's simple class name to its screen left, top, right and bottom, joined by
     * decoded separators. Right and bottom add width and height to the screen location, so a
     * 100x50 view at (10, 20) gives 10, 20, 110, 70.
     */
    private static JSONObject viewToJson(View view) {
        if (view == null) return null;
        if (view.getVisibility() != View.VISIBLE) return null;

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        String bounds = left + Base64DecryptUtils.decrypt(new byte[]{}, 221) + top + Base64DecryptUtils.decrypt(new byte[]{}, 65) + right + HexDecryptUtils.decrypt(new byte[]{-106}, 186) + bottom;

        try {
            JSONObject json = new JSONObject();
            json.put(view.getClass().getSimpleName(), bounds);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same bounds arithmetic as viewToJson and returns plain text, or an empty string for
     * a null or non-VISIBLE view.
     */
    public static String getViewBounds(View view) {
        if (view == null) return "";
        if (view.getVisibility() != View.VISIBLE) return "";

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return left + HexDecryptUtils.decrypt(new byte[]{78}, 98) + top + Base64DecryptUtils.decrypt(new byte[]{}, 114) + right + Base64DecryptUtils.decrypt(new byte[]{}, 66) + bottom;
    }

    /**
     * Joins the non-empty descriptions with a separator placed only between kept entries. A list
     * of "A", "", "B" gives A, separator, B with no stray separator. Returns an empty string when
     * the search returns null.
     */
    public static String getOverlapDescription(View targetView) {
        List<String> overlappingViews = collectOverlappingViews(targetView);
        if (overlappingViews == null) return "";

        StringBuilder overlapDescription = new StringBuilder();
        int count = 0;
        for (String desc : overlappingViews) {
            if (!TextUtils.isEmpty(desc)) {
                // count tracks entries kept so far, not the loop position, so skipped empties
                // never trigger a separator.
                if (count > 0) {
                    overlapDescription.append(HexDecryptUtils.decrypt(new byte[]{59}, 0));
                }
                overlapDescription.append(desc);
                count++;
            }
        }
        return overlapDescription.toString();
    }

    /**
     * Produces the class name followed by screen left, top, right and bottom. A null or
     * non-VISIBLE view gives an empty string, which getOverlapDescription later drops.
     */
    private static String describeView(View view) {
        if (view == null) return "";
        if (view.getVisibility() != View.VISIBLE) return "";

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return view.getClass().getSimpleName() + HexDecryptUtils.decrypt(new byte[]{85}, 111) + left + HexDecryptUtils.decrypt(new byte[]{-71}, 149) + top + Base64DecryptUtils.decrypt(new byte[]{}, 185) + right + Base64DecryptUtils.decrypt(new byte[]{}, 131) + bottom;
    }

    /**
     * Uses the same walk and overlap test as collectOverlappingViewsJson but stores describeView
     * strings. Hidden overlapping siblings add an empty string here instead of being skipped.
     */
    private static List<String> collectOverlappingViews(View targetView) {
        if (targetView == null) return null;
        if (targetView.getVisibility() != View.VISIBLE) return null;

        Rect adGlobalVisibleRect = new Rect();
        if (!targetView.getGlobalVisibleRect(adGlobalVisibleRect)) {
            return null;
        }
        normalizeRect(adGlobalVisibleRect);

        ArrayList<String> overlappingViews = new ArrayList<>();
        View currentView = targetView;

        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) currentView.getParent();
            if (parentViewGroup.getVisibility() != View.VISIBLE) return null;

            int currentIndex = indexOfChild(currentView, parentViewGroup);

            for (int i = currentIndex + 1; i < parentViewGroup.getChildCount(); i++) {
                View siblingView = parentViewGroup.getChildAt(i);

                Rect siblingVisibleRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingVisibleRect);
                normalizeRect(siblingVisibleRect);

                if (Rect.intersects(adGlobalVisibleRect, siblingVisibleRect)) {
                    overlappingViews.add(describeView(siblingView));
                }
            }

            currentView = parentViewGroup;
        }

        return overlappingViews;
    }

    /**
     * Returns the view's own visibility if it is not VISIBLE. Otherwise it returns the first
     * non-VISIBLE value met among ViewGroup ancestors, nearest first. A null view counts as GONE.
     * A visible view under an INVISIBLE parent inside a GONE grandparent returns INVISIBLE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) return View.GONE;
        int visibility = view.getVisibility();
        View current = view;
        if (visibility != View.VISIBLE) {
            return view.getVisibility();
        }

        while (current.getParent() instanceof ViewGroup) {
            current = (ViewGroup) current.getParent();
            if (current.getVisibility() != View.VISIBLE) {
                return current.getVisibility();
            }
        }

        return View.VISIBLE;
    }

    /**
     * Returns true only if the view and every ViewGroup ancestor are VISIBLE. Alpha, size and
     * screen position are not considered.
     */
    public static boolean isFullyVisible(View view) {
        if (view == null) return false;
        if (view.getVisibility() != View.VISIBLE) return false;

        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            current = (ViewGroup) current.getParent();
            if (current.getVisibility() != View.VISIBLE) return false;
        }

        return true;
    }

    /**
     * Forms the first link of buildViewChainInfo. Unlike the other describers it does not check
     * visibility.
     */
    private static String describeViewWithAlpha(View view) {
        if (view == null) return "";
        float alpha = view.getAlpha() == 0 ? 1.0f : view.getAlpha();
        return view.getClass().getSimpleName() + HexDecryptUtils.decrypt(new byte[]{-104}, 162) + (int) (alpha * 100);
    }

    // Makes all rect coordinates non-negative
    private static void normalizeRect(Rect rect) {
        if (rect == null) return;
        // Takes the absolute value of each edge, so left -20 and right 80 become 20 and 80.
        rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));
    }

    /**
     * Scans by reference identity. If the child is absent it returns the child count, so loops in
     * callers that start at index + 1 test no siblings.
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int index = 0;
        for (; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == child) return index;
        }
        return index;
    }

}
