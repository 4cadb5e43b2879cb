/*
 * Reads the app's distribution channel from its own installed package file on a worker thread and
 * hands the result to a callback. readChannel only schedules a ChannelReadTask. The task finds the
 * APK through the package manager, picks a reader by the mode that package reports, and answers a
 * non-null callback with either the channel or an empty string.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    public static void readChannel(Context context, ChannelInfoCallback callback) {
        // The package name comes from the passed context, so the channel read is always the one
        // for the calling app's own package.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            Exception e;
            // With no callback there is nowhere to deliver a result, so the task does nothing at
            // all.
            if (this.callback != null) {
                try {
                    // sourceDir is the path of the installed base APK. If the package is missing,
                    // an exception is thrown and the catch below turns it into an empty result.
                    File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                    int mode = ChannelReaderUtil.getMode(file, this.packageName);
                    // The generic reader's result is the fallback. Modes 1 and 2 replace it with
                    // the V1 or V2 reader's result, and any other mode keeps it.
                    ChannalInfo readChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                    if (mode == 1) {
                        readChannel = V1ChannelReader.readChannel(file, this.packageName);
                    } else if (mode == 2) {
                        readChannel = V2ChannelReader.readChannl(file, this.packageName);
                    }
                    String channel;
                    // The channel is passed on when the read is judged valid. It is also passed on
                    // whenever the SDK initializer is disabled, even if the read is invalid.
                    if (readChannel.isRight() || !SdkInitializer.getInstance().isEnabled()) {
                        channel = readChannel.getChannel();
                        LOG.i(HexDecryptUtils.decrypt(new byte[0], 231), Base64DecryptUtils.decrypt(new byte[0], 215) + channel);
                        this.callback.onReadResult(channel);
                        return;
                    }
                    // A failed read is logged, with its stored exception if one was recorded, and
                    // then reported as an empty string.
                    if (readChannel.mException != null) {
                        LOG.i(HexDecryptUtils.decrypt(new byte[0], 122), Base64DecryptUtils.decrypt(new byte[0], 33), readChannel.mException);
                    } else {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[0], 58), Base64DecryptUtils.decrypt(new byte[0], 2));
                    }
                    this.callback.onReadResult("");
                    return;
                } catch (Exception e2) {
                    e = e2;
                }

                // Any exception during lookup or reading ends here and yields an empty channel, so
                // the caller still gets an answer.
                LOG.e(Base64DecryptUtils.decrypt(new byte[0], 97), HexDecryptUtils.decrypt(new byte[0], 110), e);
                this.callback.onReadResult("");
            }
        }
    }
}
