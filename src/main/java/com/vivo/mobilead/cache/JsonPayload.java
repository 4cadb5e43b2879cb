/*
 * Four string values that toJson writes into a JSONObject under keys from decrypt calls.
 * deviceInfo and extraData default to "", while requestId and sessionId start null.
 */
package com.vivo.mobilead.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

import org.json.JSONObject;

public class JsonPayload {

  private String requestId;
  private String sessionId;
  private String deviceInfo = "";
  private String extraData = "";

  public void setDeviceInfo(String deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public JSONObject toJson(){
    // With org.json, putting a null value removes the key, so an unset requestId or sessionId is
    // left out of the output. If any put throws, the error is logged and null is returned instead
    // of a partial object.
    JSONObject json = null;
    try{
      json = new JSONObject();
      json.put(HexDecryptUtils.decrypt(new byte[]{}, 167), requestId);
      json.put(HexDecryptUtils.decrypt(new byte[]{}, 77), sessionId);
      json.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), deviceInfo);
      json.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), extraData);
    } catch (Exception e) {
      LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 1),
              HexDecryptUtils.decrypt(new byte[]{}, 51) + e);
      return null;
    }
    return json;
  }

  public void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
}
