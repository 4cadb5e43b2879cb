package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the app's channel from its own APK file (ChannelReader, on the channel reader's v1/v2 formats). */
@RunWith(RobolectricTestRunner.class)
public class ApkChannelReadTest {
    private static final String PKG = "com.example.game";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        return out.toByteArray();
    }

    /** The zip with an APK Signing Block holding one ID-value pair, put before its central directory. */
    private static byte[] withSigningBlock(byte[] zip, int id, String value) {
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        long size = 8 + 4 + v.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + v.length).putInt(id).put(v).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        int cd = z.getInt(eocd + 16);
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        out.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return out.array();
    }

    private File apk(byte[] bytes) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void readTaskHandsTheChannelOfTheInstalledV2ApkToTheCallback() throws Exception {
        File apk = apk(withSigningBlock(zip(), V2ChannelReader.CHANNEL_ID,
                "package=" + PKG + "\nchannel=store7\n"));
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        List<String> results = new ArrayList<>();

        new ChannelReader.ChannelReadTask(context, PKG, results::add).run();

        assertEquals(ChannelReaderUtil.MODE_V2, ChannelReaderUtil.getMode(apk, PKG));
        assertEquals(List.of("store7"), results);
    }

    @Test
    public void takesNoChannelWrittenForAnotherPackageOrMissing() throws Exception {
        ChannalInfo other = V2ChannelReader.readChannl(apk(withSigningBlock(zip(),
                V2ChannelReader.CHANNEL_ID, "package=com.other\nchannel=store7")), PKG);
        assertFalse(other.isRight());
        assertNull(other.mException);

        ChannalInfo otherPair = V2ChannelReader.readChannl(apk(withSigningBlock(zip(), 0x7109871a,
                "signature")), PKG);
        assertFalse(otherPair.isRight());
        assertEquals("", otherPair.getChannel());

        ChannalInfo noEntry = ChannelReaderUtil.readChannel(apk(zip()), PKG);
        assertFalse(noEntry.isRight());
        assertNull(noEntry.mException);
    }

    @Test
    public void reportsAFileThatIsNoZip() throws Exception {
        File apk = apk("not a zip file at all".getBytes(StandardCharsets.UTF_8));

        assertEquals(ChannelReaderUtil.MODE_UNKNOWN, ChannelReaderUtil.getMode(apk, PKG));
        ChannalInfo info = ChannelReaderUtil.readChannel(apk, PKG);
        assertFalse(info.isRight());
        assertNotNull(info.mException);
    }
}
