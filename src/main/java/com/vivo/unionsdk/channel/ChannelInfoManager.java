/*
 * Holds the app's channel string and its server-confirmed status for the whole process. initialize
 * loads a stored channel or starts a local read, and fetchChannelInfo starts a network read; both
 * pass this object as the ChannelInfoCallback whose onReadResult stores and forwards the channel.
 * Callbacks registered through addCallback wait until a channel is loaded, then a server status
 * request decides which string they receive. notifyCallbacks delivers that string once on the main
 * thread and empties the list. channelLoaded gates this flow, so further read results are ignored
 * until fetchChannelInfo resets it.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private Handler mainHandler;
    /**
     * Set once a channel is available from storage or a read; addCallback and onReadResult branch
     * on it.
     */
    private AtomicBoolean channelLoaded;
    private AtomicBoolean requesting;
    private String channelInfo;
    /**
     * 0 by default or after an unexpected server code, 1 when the server says to keep the locally
     * read channel (also persisted), and 2 after server code 0.
     */
    private int channelStatus;
    private String lastResult;
    private List<ChannelInfoCallback> callbacks;

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void initialize(Context context) {
        // Only the application context is kept, because this singleton lives as long as the
        // process.
        this.context = context.getApplicationContext();
        channelInfo = ChannelStore.getInstance(this.context).getChannel();

        if (TextUtils.isEmpty(channelInfo)) {
            // With no stored channel, a local read is started; channelLoaded stays false until
            // onReadResult runs.
            ChannelReader.readChannel(this.context, this);
        } else {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 66));
            // A stored channel also restores its saved status, so a later addCallback can answer
            // without a server request when that status is 1.
            channelLoaded.set(true);
            channelStatus = ChannelStore.getInstance(this.context).getChannelStatus();
        }
    }

    public void fetchChannelInfo() {
        if (!TextUtils.isEmpty(channelInfo)) {
            // 已经有渠道号，无需获取
            return;
        }

        if (context == null) {
            // 尚未初始化
            return;
        }

        if (requesting.get()) {
            // 已经发起获取
            return;
        }
        // Clearing channelLoaded lets onReadResult accept the network result.
        channelLoaded.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);

        // Before a channel is loaded the callback only waits in the list, and onReadResult
        // triggers the request later; with status 1 the stored channel is delivered at once,
        // otherwise the server is asked.
        if (channelLoaded.get()) {
            if (channelStatus == 1) {
                notifyCallbacks(lastResult);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 115));
        }
    }

    @Override
    public void onReadResult(String result) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 200) + callbacks.size());
        // Only the first result after a load reset is used; later ones are logged and dropped.
        if (channelLoaded.get()) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 37));
            return;
        }
        channelLoaded.set(true);

        channelInfo = result;
        // The result is persisted and sent on before any waiting callbacks are served, and an
        // empty result is still saved.
        ChannelStore.getInstance(context).saveChannel(result);
        sendChannelInfoToServer();

        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    private void requestChannelInfo() {
        if (TextUtils.isEmpty(channelInfo)) {
            // 渠道号为空，不请求
            notifyCallbacks(null);
            return;
        }
        ServerRequest.postRequest(context.getPackageName(), channelInfo, new StatusCallback() {
            @Override
            public void onResult(int code, String result) {
                // For example, code 1 stores status 1 and notifyCallbacks then hands out
                // channelInfo instead of result, while code 5 reports an event carrying "5" and
                // passes result through.
                switch (code) {
                    case 0:
                        channelStatus = 2;
                        break;
                    case 1:
                        // 使用本地读取的渠道
                        channelStatus = 1;
                        ChannelStore.getInstance(context).saveChannelStatus(1);
                        break;
                    default:
                        channelStatus = 0;
                        PayReporter.reportEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 175), new String[]{String.valueOf(code)});
                        break;
                }

                notifyCallbacks(result);
            }
        });
    }

    private void sendChannelInfoToServer() {
        if (TextUtils.isEmpty(channelInfo)) {
            return;
        }
        // Nothing is sent while the dynamic client state is active.
        if (DynamicClientState.getInstance().isActive()) {
            return;
        }

        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channelInfo);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 74) + channelInfo);
    }

    /**************** private ********************/
    private ChannelInfoManager() {
        // The handler is bound to the main looper so callbacks run on the main thread, and Vector
        // makes each list operation synchronized.
        mainHandler = new Handler(Looper.getMainLooper());
        callbacks = new Vector<ChannelInfoCallback>();
        channelLoaded = new AtomicBoolean(false);
        requesting = new AtomicBoolean(false);
        channelStatus = 0;
        lastResult = null;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does exactly once even
         * under concurrent calls.
         */
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    private void notifyCallbacks(final String result) {
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The status is read when the Runnable runs, not when it was posted.
                String channelResult = result == null ? "" : result;
                if (channelStatus == 1) {
                    channelResult = channelInfo;
                }
                for (int i = 0; i < callbacks.size(); ++i) {
                    callbacks.get(i).onReadResult(channelResult);
                }
                // Each callback is served once: the list is cleared after the loop, including
                // callbacks added before the Runnable ran.
                callbacks.clear();
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 65) + channelResult);
            }
        });
    }

    /**
     * 向服务器请求该App包名下渠道状态的回调
     */
    public interface StatusCallback {
        /**
         * 获取包名下渠道状态的接口回调
         *
         * @param status 为 0，采用返回的渠道信息；
         * 为 1，采用本地读取的渠道信息，并保存该状态；
         * 为其他数字，上报事件，采用返回的渠道信息
         * @param result 渠道信息
         */
        void onResult(int status, String result);
    }
}
