/*
 * Abstract request holding a fixed type and url, an optional callback, and cancel and finish
 * flags. Subclasses supply the parameters and the response parsing, and deliver() forwards a
 * parsed result to the callback.
 */
package com.vivo.mobilead.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseHttpUtils {

    private final int type;

    private final String url;

    protected RequestCallback listener;

    /**
     * Volatile, so a flag set on one thread is seen by the thread running the request without
     * locking.
     */
    private volatile boolean canceled = false;
    private volatile boolean finished = false;

    public BaseRequest(int type, String url, RequestCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 获取解析后的数据
     */
    public abstract T parseResponse(EncryptedPayload response) throws RequestException;

    /**
     * 返回请求的参数
     */
    public abstract Map<String, String> getParams();

    /**
     * 传递本次请求数据解析回调
     */
    public void deliver(T response) {
        // With no callback, the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public int getType() {
        return type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getLabel() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 157);
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
