/*
 * Mutable record of one ad request, with its url, ids, timing, type, position and counters, plus a
 * static helper that adds map entries to a url through DataManager.addUrlParam. The short
 * constructor sets createTime from the clock, adType 1, position 0 and duration -1. The long
 * constructor takes all six values. parseShortId derives shortId from the url and stores it in the
 * field, which toString also prints.
 */
package com.vivo.mobilead.cache;

import app.nativebridge2.Logger;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.DataManager;
import com.vivo.mobilead.model.AdUrls.ReportType;
import com.vivo.mobilead.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdRequestInfo {

  private long duration;
  private String desc;
  private String tag;
  private String url;
  private long createTime;
  private int adType;
  private int position;
  private String adId;
  private String shortId;
  private String posId;
  private int flag;
  private String extra;
  private String token;
  private String payload;
  private int loadCount;
  private int status = 0;
  private boolean enabled = true;
  private ReportType adModel;

  public AdRequestInfo(String url, String adId) {
    this.url = url;
    this.adId = adId;
    this.createTime = System.currentTimeMillis();
    this.adType = 1;
    this.position = 0;
    // duration stays -1 until setDuration or the long constructor supplies a value.
    this.duration = -1L;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public int getFlag() {
    return flag;
  }

  /**
   * If url is empty or lacks one decrypted marker, this returns the current shortId, which is null
   * until an earlier call set it. Otherwise it takes up to three characters, starting six past the
   * first index of a second decrypted marker. If that marker is absent, indexOf gives -1 and the
   * start is 5.
   */
  public String parseShortId() {
    if(TextUtils.isEmpty(url) || !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
      return shortId;
    }
    int shortIdSubIndex = url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 203)) + 6;
    int endIndex = shortIdSubIndex + 3;
    // For url length 20 and start 17, endIndex 20 > 19, so the rest is taken: "substring(17)",
    // three chars. For start 16, endIndex 19 is not > 19, so substring(16,19) also gives three
    // chars. A start past the length throws.
    if(endIndex > url.length() - 1) {
      shortId = url.substring(shortIdSubIndex);
    } else {
      shortId = url.substring(shortIdSubIndex, endIndex);
    }
    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201),
            HexDecryptUtils.decrypt(new byte[]{}, 9) + shortId);

    return shortId;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getStatus() {
    return status;
  }

  public int getLoadCount() {
    return loadCount;
  }

  public void setAdModel(ReportType adModel) {
    this.adModel = adModel;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setPosId(String posId) {
    this.posId = posId;
  }

  public void setLoadCount(int loadCount) {
    this.loadCount = loadCount;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public String getAdId() {
    return adId;
  }

  // Adds each non-empty map entry to the url as a parameter
  public static String appendParams(String url, Map<String, String> params) {
    // A null map returns url unchanged and logs nothing. Keys with null or empty values are
    // skipped in the url but still appear in the logged JSON. Keys are applied in the map's keySet
    // order, each call feeding the previous result.
    if (params != null) {
      for (String key : params.keySet()) {
        if (!TextUtils.isEmpty(params.get(key))) {
          url = DataManager.addUrlParam(url, key, params.get(key));
        }
      }
      JSONObject jsonObject = new JSONObject(params);
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 57), jsonObject.toString());
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 58), url);
    }
    return url;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  /**
   * Lets callers restore every timing and type value directly, for example when rebuilding a
   * stored request, instead of stamping the current time.
   */
  public AdRequestInfo(String url, String adId, long createTime, int adType, int position,
      long duration) {
    this.url = url;
    this.adId = adId;
    this.createTime = createTime;
    this.adType = adType;
    this.position = position;
    this.duration = duration;
  }

  public String getExtra() {
    return extra;
  }

  public String getToken() {
    return token;
  }

  public String getPayload() {
    return payload;
  }

  public int getAdType() {
    return adType;
  }

  public ReportType getAdModel() {
    return adModel;
  }

  public String getPosId() {
    return posId;
  }

  public String getTag() {
    return tag;
  }

  public int getPosition() {
    return position;
  }

  public long getDuration() {
    return duration;
  }

  public String getDesc() {
    // Returns "" for both null and empty desc, so callers never see null here.
    return TextUtils.isEmpty(desc) ? "" : desc;
  }

  public String getUrl() {
    return url;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String toString() {
    // Joins decrypted labels with the field values. Null fields print as "null", and shortId is
    // non-null only after parseShortId matched.
    return HexDecryptUtils.decrypt(new byte[]{}, 228) + duration
            + Base64DecryptUtils.decrypt(new byte[]{}, 118)
            + url + Base64DecryptUtils.decrypt(new byte[]{}, 16)
            + createTime + Base64DecryptUtils.decrypt(new byte[]{}, 224)
            + adType + Base64DecryptUtils.decrypt(new byte[]{}, 139)
            + position + HexDecryptUtils.decrypt(new byte[]{}, 156)
            + adId + HexDecryptUtils.decrypt(new byte[]{}, 181)
            + posId + HexDecryptUtils.decrypt(new byte[]{}, 218)
            + token + HexDecryptUtils.decrypt(new byte[]{}, 91)
            + tag + Base64DecryptUtils.decrypt(new byte[]{}, 48)
            + loadCount + HexDecryptUtils.decrypt(new byte[]{}, 222)
            + status + HexDecryptUtils.decrypt(new byte[]{}, 71)
            + shortId + HexDecryptUtils.decrypt(new byte[]{}, 147)
            + desc + Base64DecryptUtils.decrypt(new byte[]{}, 175);
  }
}
