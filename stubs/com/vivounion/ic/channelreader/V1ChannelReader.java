// Replacement for the channel library's v1 reader (com.vivounion.ic.channelreader), own code: the channel of
// an APK without a signing block is the zip entry ENTRY (a properties text, see ChannelReaderUtil).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class V1ChannelReader {
    public static final String ENTRY = "META-INF/channel.properties";

    public static ChannalInfo readChannel(File apk, String pkg) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(ENTRY);
            if (entry == null) {
                return new ChannalInfo("", null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return ChannelReaderUtil.parse(out.toByteArray(), pkg);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }
}
