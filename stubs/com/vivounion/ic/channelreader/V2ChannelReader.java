// Replacement for the channel library's v2 reader (com.vivounion.ic.channelreader), own code: the channel of
// a v2-signed APK is the value of the ID-value pair CHANNEL_ID in its APK Signing Block (see ChannelReaderUtil).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class V2ChannelReader {
    public static final int CHANNEL_ID = 0x76636e6c;

    public static ChannalInfo readChannl(File apk, String pkg) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer pairs = ChannelReaderUtil.signingBlock(file);
            if (pairs == null) {
                throw new IOException("no APK Signing Block");
            }
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    throw new IOException("bad ID-value pair");
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return ChannelReaderUtil.parse(value, pkg);
                }
            }
            return new ChannalInfo("", null);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }
}
