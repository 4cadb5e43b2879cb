/*
 * Measures the byte size of a response and also hands the response stream to FileCache under the
 * request URL. The size comes from the stream's available count, or falls back to a header value
 * when that count is zero.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.cache3.FileCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ContentSizeRequest extends BaseRequest<ContentSizeRequest.SizeResult> {

    private String url2;
    /**
     * Static, so parsing is serialized across every ContentSizeRequest instance.
     */
    private static byte[] LOCK = new byte[]{};

    public ContentSizeRequest(String url, RequestCallback requestCallback) {
        super(1, url, requestCallback);
        url2 = url;
    }

    @Override
    public SizeResult parseResponse(EncryptedPayload response) {
        synchronized (LOCK) {
            SizeResult sizeResult = new SizeResult();
            try {
                if (response != null && response.stream != null) {
                    // available reports the bytes readable without blocking, which can be less
                    // than the full body. An IOException leaves the size at 0.
                    sizeResult.size = response.stream.available();
                }
            } catch (IOException e) {
            }

            try{
                // The header is consulted only while the size is still 0. A value that fails to
                // parse as a long is swallowed, and the size stays 0.
                if (sizeResult.size == 0 && response != null && response.headers != null && response.headers.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    String contentLength = response.headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 173));

                    if (!TextUtils.isEmpty(contentLength)) {
                        sizeResult.size = Long.parseLong(contentLength);
                    }
                }
            } catch (Exception e) {

            }

            //将文件缓存起来
            if(response != null && response.stream != null){
                // available does not consume bytes, so the stream is still unread when it is
                // passed to FileCache.
                FileCache.getInstance().saveFile(url2,response.stream);
            }

            return sizeResult;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null, so this request sends no parameters.
        return null;
    }

    public static class SizeResult {
        public long size;
    }

}
