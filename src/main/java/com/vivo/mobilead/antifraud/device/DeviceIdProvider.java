/*
 * Resolves the device ID used by the anti-fraud SDK and asks the server for an ID of its own. A
 * single instance, built once through InstanceHolder, wires together pollTask, serverCallback and
 * an IdRequest that uses this object as both its ID source and its app ID source. refreshAsync
 * runs pollTask, which may wait for the app to become ready and then starts an IdRequestTask. The
 * server's answer goes to serverCallback, and handleResponse stores the returned ID and shares it
 * through AppContextHolder.cachedId. getDeviceId2 reads that cache first and falls back to saved,
 * then generated, IDs.
 */
package com.vivo.mobilead.antifraud.device;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigHolder;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.policy.ReportPolicy;
import com.vivo.mobilead.antifraud.report.retry.PendingRequestStore;
import com.vivo.mobilead.antifraud.request.RequestBuilder;
import com.vivo.mobilead.antifraud.state.AppState;
import com.vivo.mobilead.antifraud.task.PeriodicTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 设备标识提供者
 */
public class DeviceIdProvider implements DeviceIdSource, AppIdProvider {
    private static final String NULL_TAG = null;
    private static final int ERROR_DEFAULT = -1;
    private static final int ERROR_RETRY = -2;
    private static final int ERROR_FAIL = -3;
    private static int ERROR_UNKNOWN = -4;

    /**
     * Counts how often pollTask has postponed itself while the app was not ready; it is reset to 0
     * as soon as a request is attempted.
     */
    private AtomicInteger attemptCount = new AtomicInteger(0);     // 尝试次数

    /**
     * The JVM creates INSTANCE when this holder class is first loaded, so the instance is built
     * lazily on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    private PeriodicTask pollTask;
    private RequestBuilder.ResponseCallback serverCallback;
    private IdRequest request;

    /**
     * 为ID拼接来源前缀.
     *
     * @param sid  source
     * @param id   id
     * @param type 选择前缀
     * @return String
     */
    public static String buildSource(String sid, String id, boolean type) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (TextUtils.isEmpty(sid)) {
            // An empty source is replaced by a default source string, so the later startsWith and
            // equals calls never see null.
            sid = HexDecryptUtils.decrypt(new byte[]{}, 182);
        }
        // An ID that already carries this prefix is returned unchanged, so calling buildSource
        // again on its own result adds nothing more.
        if (id.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
            return id;
        }
        StringBuilder builder;
        if (sid.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
            builder = new StringBuilder();
        } else {
            // When the source equals the ID, the source is swapped for a fixed string so the ID is
            // not written twice.
            if (sid.equals(id)) {
                sid = HexDecryptUtils.decrypt(new byte[]{}, 46);
            }
            builder = type ? new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 82)) : new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        }
        // The result is the chosen leading prefix (empty in the first branch), then sid, then id.
        return builder.append(sid).append(id).toString();
    }

    private DeviceIdProvider() {
        // Each run either reschedules itself one second later or sends a single ID request.
        pollTask = new PeriodicTask(true, 1) {

            @Override
            public final void run() {
                try {                                                               // 判断是否触发重试
                    ServerConfig serverConfig = ConfigHolder.getInstance().getServerConfig();
                    // With a retry limit of 3 while the app is never ready, calls 1 to 3
                    // reschedule after 1000 ms each, and call 4 raises the counter to 4 and goes
                    // on, so a request is sent after at most three waits.
                    if (serverConfig != null && serverConfig.getRetryLimit() > 0 && !AppState.isReady() && attemptCount.incrementAndGet() <= serverConfig.getRetryLimit()) {
                        TaskScheduler.getInstance().schedule(this, 1, 1000L, false);
                        return;
                    }
                    attemptCount.set(0);
                    IdRequest idRequest = com.vivo.mobilead.antifraud.device.DeviceIdProvider.this.request;
                    boolean refresh = idRequest.enabled;

                    // The switch is checked only after the counter reset, so a disabled switch
                    // still ends the waiting cycle.
                    if (!VivoAntiFraud.option.isServerIdEnabled()) return;                       // 开关未打开
                    new IdRequestTask(idRequest, refresh, idRequest.retryCount, false, 0, false).execute();
                } catch (Exception e1) {
                }
            }
        };

        // 服务端响应回调
        serverCallback = new RequestBuilder.ResponseCallback<Object>(true, 2) {
            @Override
            public final boolean onFailure(String error, int errorCode) {
                // For code 1902, if another attempt remains (for example attempt 0 of 2), the body
                // is replaced by a newly generated ID before the base class handles the retry.
                if (errorCode == 1902) {
                    RequestBuilder.RequestData data = this.requestData;
                    if (data.attempt + 1 < data.maxAttempts) {
                        int flag = VivoAntiFraud.option.isForceRefresh() ? 1 : 0;
                        String refixedUID = DeviceIdGenerator.getInstance().generate(flag);
                        data.body = refixedUID.getBytes();                         // 使用最新生成的ID
                    }
                }

                // What the base class returns decides whether the request is stored for resend and
                // the error is reported.
                boolean bool = super.onFailure(error, errorCode);

                if (bool) {
                    int errCode;
                    PendingRequestStore.getInstance().save(new String(this.requestData.body), this.requestData.requestParams);
                    // Codes 0 and 1 map to ERROR_DEFAULT, 2 and 3 to ERROR_RETRY, and every other
                    // code, including 1100 and 1902, to ERROR_FAIL.
                    switch (errorCode) {
                        case 0 :
                        case 1 : {
                            errCode = ERROR_DEFAULT;
                            break;
                        }
                        case 2 :
                        case 3 : {
                            errCode = ERROR_RETRY;
                            break;
                        }
                        default : {
                            errCode = ERROR_FAIL;
                            break;
                        }
                    }

                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errCode);
                    }
                }
                return bool;        // 返回
            }

            @Override
            public final void onResponse(String responseContent) {
                try {
                    JSONObject response = new JSONObject(responseContent);
                    int code = response.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167));
                    // Only 1100 counts as success; any other value goes through onFailure with
                    // that code.
                    if (code != 1100) {
                        this.onFailure("", code);
                        return;
                    }
                    // A cancelled request reports ERROR_FAIL and its ID is not stored.
                    if (this.requestData.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_FAIL);
                        return;
                    }
                    boolean done = handleResponse(response);                            // 成功标识
                    // A success response without a usable ID is sent to onFailure with 1100, which
                    // maps to ERROR_FAIL.
                    if (!done) this.onFailure("", code);
                } catch (Exception e) {
                }
            }
        };


        // Passing this twice makes IdRequestTask read the device ID from getDeviceId and the app
        // ID from getAppId.
        request = new IdRequest(this, this, true, 1, serverCallback, "");
    }

    /**
     * Public entry point for InstanceHolder; it only delegates to the private constructor.
     */
    public DeviceIdProvider(byte b) {
        this();
    }

    /**
     * Static accessors that let other classes reach the private counter and request.
     */
    public static AtomicInteger getAttemptCounter(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.attemptCount;
    }

    public static IdRequest getRequest(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.request;
    }

    /**
     * A missing key gives -1, so the policy is updated only when both values are present and
     * non-negative.
     */
    private static void storeServerParams(JSONObject content) {
        int prob = content.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 33), -1);
        int time = content.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 123), -1);
        if (prob >= 0 && time >= 0) {
            ReportPolicy.getInstance().update(time, prob);
        }
    }

    /**
     * 异步获取 ID，由回调返回结果
     *
     * @param callback 回调
     * @param refresh  是否刷新
     */
    public final void getDeviceIdAsync(final VivoAntiFraud.IDeviceIdCallback callback, final boolean refresh) {
        // Runs on a new thread so the caller is not blocked; when refresh is set, refreshAsync is
        // called before the ID is read.
        final DeviceIdProvider self = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (refresh) self.refreshAsync();
                if (callback != null) callback.onDeviceId(self.getDeviceId2());
            }
        });

        thread.start();
    }

    /**
     * 处理服务端返回的ID
     *
     * @param serverJSON 服务器响应
     * @return boolean
     */
    public final boolean handleResponse(JSONObject serverJSON) {
        // Works in two stages: first parse and validate, then store and notify. Only a failure in
        // the first stage returns false.
        boolean checked = false;
        String server;
        try {
            JSONObject content = serverJSON.getJSONObject(StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 179)));
            server = content.optString(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 147)));
            int prob = content.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 200), -1);
            int time = content.optInt(HexDecryptUtils.decrypt(new byte[]{}, 21), -1);
            // The report policy is updated even when the response turns out to carry no ID.
            if (prob >= 0 && time >= 0) {
                ReportPolicy.getInstance().update(time, prob);
            }
            // An empty ID returns false, and nothing is saved.
            if (TextUtils.isEmpty(server)) return checked;
        } catch (Exception e) {
            return checked;
        }
        try {
            DeviceIdManager.getInstance().saveToAll(server);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The memory cache is filled here only when a server ID callback is registered.
                AppContextHolder.cachedId = server;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 82)).append(server).toString());
            }

            TaskScheduler.onServerIdReceived();
        } catch (Exception f) {
        }

        // Returns true once an ID was parsed, even if saving or notifying threw.
        return true;
    }

    /**
     * 获取 ID
     *
     * @return String
     */
    public final synchronized String getDeviceId2() {
        // Looks in order at the memory cache, the IDs saved by DeviceIdManager, the ID saved by
        // DeviceIdGenerator, and finally a newly generated ID. Each return starts with a prefix
        // that belongs to its branch.
        if (TextUtils.isEmpty(AppContextHolder.cachedId)) {                             // 内存缓存未命中
            String id = DeviceIdManager.getInstance().getAnyId();                           // 读取已保存的ID
            if (TextUtils.isEmpty(id)) {
                id = DeviceIdGenerator.getInstance().getSavedId();
                if (!TextUtils.isEmpty(id))
                {
                    return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 110)).append(id).toString();
                } else {
                    VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
                    // Without options no ID can be generated, so an encoded error report is
                    // returned in place of an ID.
                    if (option == null) {                                                           // 没有VivoOption配置
                        id = StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 204));
                        try {
                            return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 152)).append(ByteEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalAccessException(id)).getBytes())).toString();
                        } catch (Exception e) {
                            // If building or encoding the report fails, the message and exception
                            // are Base64-encoded instead.
                            return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 239)).append(Base64.encodeToString((id + Base64DecryptUtils.decrypt(new byte[]{}, 164) + e).getBytes(), Base64.DEFAULT)).toString();
                        }
                    } else {
                        boolean force = option.isForceRefresh();
                        // Flag 1 asks the generator for a forced refresh and 0 does not.
                        id = DeviceIdGenerator.getInstance().generate(force ? 1 : 0);
                        if (!TextUtils.isEmpty(id)) {
                            try {
                                return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 151)).append(ByteEncoder.encode(id.getBytes())).toString();
                            } catch (Exception e1) {
                                try {
                                    return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 50)).append(ByteEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(e1).getBytes())).toString();
                                } catch (Exception e) {
                                    return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 200)).append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
                                }
                            }
                        }

                        // Reached only when generation gave an empty ID; an IllegalStateException
                        // report is returned.
                        try {
                            return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 219)).append(ByteEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
                        } catch (IOException e) {
                            return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 16)).append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
                        }
                    }
                }
            } else {
                // A saved ID is kept in the memory cache so later calls take the last branch.
                AppContextHolder.cachedId = id;
                return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 59)).append(AppContextHolder.cachedId).toString();
            }
        } else {
            return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 228)).append(AppContextHolder.cachedId).toString();
        }
    }

    /**
     * 获取 ID, 用于请求参数.
     *
     * @return String
     */
    @Override
    public String getDeviceId() {
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        ServerConfig serverConfig = ConfigHolder.getInstance().getServerConfig();
        // A missing server config counts as enabled.
        boolean enabled = serverConfig == null || serverConfig.isEnabled();               // 后台配置开关
        boolean needRefresh = option.isForceRefresh();
        // Bit 2 means enabled and bit 1 means forced refresh; for example, with no config and no
        // forced refresh, attr is 2.
        int attr = (enabled ? 2 : 0)
                | (needRefresh ? 1 : 0);
        return DeviceIdGenerator.getInstance().generate(attr);
    }

    /**
     * 刷新设备ID
     */
    public final void refreshAsync() {
        // Starts the retry-gated pollTask defined in the constructor.
        this.pollTask.execute();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holds the request setup and the IDs that IdRequestTask reads and writes through the static
     * accessors.
     */
    public static class IdRequest {
        boolean enabled;
        private DeviceIdSource idSource;
        private AppIdProvider config;
        private String tag, sourceId, appId;
        int retryCount;
        RequestBuilder.ResponseCallback<?> callback;
        private static String sdkPackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String channel = "";
        private static int sdkVersion = -1;
        private static String extra = "";
        private static boolean debugMode = false;
        private static boolean logEnabled = false;

        /**
         * Sends nothing unless the server ID switch in the options is on.
         */
        private void runTask(boolean forceRefresh) {
            if (!VivoAntiFraud.option.isServerIdEnabled()) return;           // 开关未打开
            new IdRequestTask(this, forceRefresh, this.retryCount, false, 0L, false).execute();
        }

        public final void execute() {
            this.runTask(this.enabled);
        }

        @SuppressWarnings("ALL")
        public IdRequest() {
            // Chained assignment sets both IDs to null.
            this.sourceId = this.appId = null;
        }

        public IdRequest(DeviceIdSource source, AppIdProvider idProvider, boolean enabled, int retry, RequestBuilder.ResponseCallback<?> rspCallback, String tag) {
            this.sourceId = this.appId = null;
            this.idSource = source;
            this.config = idProvider;
            this.enabled = true;
            this.retryCount = 1;
            this.callback = rspCallback;
            this.tag = tag;
        }

        /**
         * Static accessors used by IdRequestTask to read and write the fields.
         */
        public static String getSourceId(IdRequest request) {
            return request.sourceId;
        }

        public static String setSourceId(IdRequest request, String v) {
            return request.sourceId = v;
        }

        public static String setAppId(IdRequest request, String v) {
            return request.appId = v;
        }


        public static AppIdProvider getConfig(IdRequest request) {
            return request.config;
        }


        public static String getAppId(IdRequest request) {
            return request.appId;
        }

        public static DeviceIdSource getIdSource(IdRequest request) {
            return request.idSource;
        }
    }
}
