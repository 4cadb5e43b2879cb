/*
 * Parses a JSON object into plain fields: result code, timeout, image and video AdSize, an AdList
 * of AdItem entries, and a list plus tag map of AdInfo entries. Each key comes from a
 * HexDecryptUtils or Base64DecryptUtils call. The opt getters let missing keys fall back to
 * defaults, and the nested types are built from the matching sub-objects and arrays. The inner
 * classes are non-static, so each needs an enclosing AdResponse instance. Five further accessors
 * are declared native.
 */
package app.ad.parse;

import app.nativebridge2.Logger;

import android.support.util.LE8m9TBP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse {
    /**
     * Log tag passed to Logger.log, equal to the simple class name.
     */
    public String tag = AdResponse.class.getSimpleName();

    public int resultCode;
    public int timeout;
    public AdSize imageSize;
    public AdSize videoSize;
    public List<AdInfo> adInfos;
    public AdList adList;
    /**
     * Keyed by AdInfo.tag; it holds the same objects as adInfos.
     */
    public HashMap<String, AdInfo> adInfoMap;

    static {
        // Runs once when the class is initialized, before any instance can be constructed.
        LE8m9TBP.classesInit0(156);
    }

    // 以下方法由本地代码实现
    public native AdList o0OOOo();

    public native int o0o0o();

    public native AdSize oO0o0o0();

    public native AdSize oOOo0O0();

    public native int oo0OOO0();

    public AdResponse(JSONObject root) {
        // With a null root every field keeps its default, so adInfos and adInfoMap stay null.
        if (root == null) {
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 64));
            return;
        }

        try {
            // optInt yields 0 for a missing or non-numeric key, so an absent result code reads as
            // 0.
            resultCode = root.optInt(HexDecryptUtils.decrypt(new byte[]{11, 99, 12, 123, 36, 73, 40, 80}, 120));
            timeout = root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 11));

            // videoSize stays null when its object is absent, and unlike imageSize no log line is
            // written.
            if (root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 194)) != null) {
                videoSize = new AdSize(root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 169)));
            }

            if (root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 144)) != null) {
                imageSize = new AdSize(root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 212)));
            } else {
                Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 35));
            }

            if (root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 115)) != null) {
                // adList stays null when the array is absent.
                adList = new AdList(root.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
            }

            JSONArray rtbList = root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 23));
            // Created after the sizes and list, so an exception thrown earlier leaves both null.
            adInfos = new ArrayList<>();
            adInfoMap = new HashMap<>();
            if (rtbList != null && rtbList.length() > 0) {
                for (int i = 0; i < rtbList.length(); i++) {
                    // getJSONObject throws on a non-object element; the catch below then keeps
                    // only the entries parsed before it.
                    JSONObject rtb = rtbList.getJSONObject(i);
                    AdInfo rtbInfo = new AdInfo(rtb);
                    // Duplicate tags keep every entry in adInfos while the map holds only the
                    // last. Two entries tagged the same give a list of size 2 and a map of size 1.
                    adInfoMap.put(rtbInfo.tag, rtbInfo);
                    adInfos.add(rtbInfo);
                }
            }
        } catch (Exception e) {
            // Any parsing exception is printed and swallowed, so the object is returned partly
            // filled.
            e.printStackTrace();
        }

    }

    /**
     * One entry of the top-level array read at the rtbList step. Missing count and weight read as
     * 0.
     */
    public class AdInfo {

        public String tag;
        public int pageIndex;
        public int count;
        public int weight;
        public int position;

        public AdInfo(JSONObject adInfo) {
            tag = adInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 229));
            // pageIndex and position default to -1 rather than 0 when missing, so -1 marks an
            // absent value.
            pageIndex = adInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 102), -1);
            count = adInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            weight = adInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 21));
            position = adInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 19), -1);
        }
    }

    /**
     * One element of the AdList array. Missing numeric keys read as 0, except index.
     */
    public class AdItem {
        public String tag;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int duration;
        public int clickType;
        public int showType;
        public int index;

        public AdItem(JSONObject adItem) {
            tag = adItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 20));
            width = adItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 132));
            height = adItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 35));
            offsetX = adItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            offsetY = adItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 183));
            duration = adItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 109));
            clickType = adItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 150));
            showType = adItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 42));
            // index defaults to -1 when missing.
            index = adItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), -1);
        }
    }

    /**
     * A null array throws inside the try and is caught, leaving both collections empty; a bad
     * element stops the loop with earlier items kept.
     */
    public class AdList {
        public List<AdItem> items = new ArrayList<>();
        public HashMap<String, AdItem> itemsByTag = new HashMap<String, AdItem>();

        public AdList(JSONArray adList) {
            try {
                for (int i = 0; i < adList.length(); i++) {
                    JSONObject adItem = adList.getJSONObject(i);
                    AdItem itemInfo = new AdItem(adItem);
                    items.add(itemInfo);
                    // Duplicate tags keep all items in the list while the map keeps the last one.
                    itemsByTag.put(itemInfo.tag, itemInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Six integer dimensions read from a sub-object; each missing key reads as 0. The constructor
     * dereferences its argument, so callers check for presence first.
     */
    public class AdSize {

        public int width;
        public int height;
        public int left;
        public int top;
        public int right;
        public int bottom;

        public AdSize(JSONObject adSize) {
            width = adSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 132));
            height = adSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 91));
            left = adSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 49));
            top = adSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 83));
            right = adSize.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            bottom = adSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 45));
        }
    }
}
