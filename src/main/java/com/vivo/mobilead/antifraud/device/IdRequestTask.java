/*
 * Sends one device ID request to the server. On each run it refreshes the device ID and app ID on
 * the shared IdRequest, builds request parameters from the app ID and the SDK options, and sends
 * the device ID as the body. The response goes to the IdRequest's callback.
 */
package com.vivo.mobilead.antifraud.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.DeviceIdProvider.IdRequest;
import com.vivo.mobilead.antifraud.request.RequestBuilder;
import com.vivo.mobilead.antifraud.request.RequestParams;
import com.vivo.mobilead.antifraud.task.PeriodicTask;

/**
 * ID请求构建上传
 */
final class IdRequestTask extends PeriodicTask {
    private IdRequest request;

    @SuppressWarnings("ALL")
    public IdRequestTask(IdRequest idRequest, boolean runOrForbidden, int delay, boolean recycle, long interval, boolean daemon) {
        super(runOrForbidden, delay, false, 0L, false);
        this.request = idRequest;
    }

    // 生成请求参数并发送请求
    @Override
    public final void run() {
        try {
            // The IDs are fetched again on each run, so a retry sends the current values.
            if (IdRequest.getIdSource(this.request) != null) IdRequest.setSourceId(this.request, IdRequest.getIdSource(this.request).getDeviceId());
            if (IdRequest.getConfig(this.request) != null) IdRequest.setAppId(this.request, IdRequest.getConfig(this.request).getAppId());
            RequestParams params = RequestParams.create(IdRequest.getAppId(this.request), VivoAntiFraud.option.getRequestConfig(), VivoAntiFraud.option.getRequestExtras());
            // The ignore flag passed to send is set when the device ID contains a fixed marker
            // string.
            boolean ignore = IdRequest.getSourceId(this.request).contains(HexDecryptUtils.decrypt(new byte[]{}, 58));
            new RequestBuilder().setParams(params).send(IdRequest.getSourceId(this.request).getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 188)), ignore, null, this.request.callback);
        } catch (Exception e) {
        }
    }
}
