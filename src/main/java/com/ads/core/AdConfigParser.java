package com.ads.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

/**
 * Parser for ad configuration JSON
 */
public class AdConfigParser {
    
    public class ConfigItem {
        public String key = "";
        public String value = "";
        
        public ConfigItem(JSONObject itemJson) {
            if (itemJson != null) {
                this.key = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                this.value = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 17));
            }
        }
    }
    
    public ConfigItem splash;
    public ConfigItem banner;
    public ConfigItem interstitial;
    public ConfigItem reward;
    public ConfigItem nativeAd;
    public ConfigItem video;
    public ConfigItem rewardVideo;
    public ConfigItem feed;
    public ConfigItem draw;
    public ConfigItem other;
    
    public AdConfigParser(String json) {
        try {
            JSONObject root = new JSONObject(json);
            
            JSONObject fullscreen = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 184));
            JSONObject nativeObj = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 195));
            JSONObject videoObj = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 95));
            JSONObject infoObj = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 72));
            
            if (fullscreen != null) {
                JSONObject splashObj = fullscreen.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                if (splashObj != null) {
                    this.splash = new ConfigItem(splashObj);
                }
                JSONObject bannerObj = fullscreen.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 52));
                if (bannerObj != null) {
                    this.banner = new ConfigItem(bannerObj);
                }
                JSONObject interstitialObj = fullscreen.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 230));
                if (interstitialObj != null) {
                    this.interstitial = new ConfigItem(interstitialObj);
                }
                JSONObject rewardObj = fullscreen.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 199));
                if (rewardObj != null) {
                    this.reward = new ConfigItem(rewardObj);
                }
            }
            
            if (nativeObj != null) {
                JSONObject nativeAdObj = nativeObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 96));
                if (nativeAdObj != null) {
                    this.nativeAd = new ConfigItem(nativeAdObj);
                }
            }
            
            if (videoObj != null) {
                JSONObject videoItemObj = videoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 79));
                if (videoItemObj != null) {
                    this.video = new ConfigItem(videoItemObj);
                }
                JSONObject rewardVideoObj = videoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 155));
                if (rewardVideoObj != null) {
                    this.rewardVideo = new ConfigItem(rewardVideoObj);
                }
            }
            
            if (infoObj != null) {
                JSONObject feedObj = infoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 179));
                if (feedObj != null) {
                    this.feed = new ConfigItem(feedObj);
                }
                JSONObject drawObj = infoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 213));
                if (drawObj != null) {
                    this.draw = new ConfigItem(drawObj);
                }
                JSONObject otherObj = infoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 218));
                if (otherObj != null) {
                    this.other = new ConfigItem(otherObj);
                }
            }
            
        } catch (Exception e) {
            // Configuration parsing failed
        }
    }
}
