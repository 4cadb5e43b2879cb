/*
 * Round-trips bytes through java.util.zip compression and GzipUtils.gunzip, and checks that input
 * without the gzip header gives null rather than an exception.
 */
package app.core2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;

public class GzipUtilsTest {

    @Test
    public void gunzipRestoresWhatWasCompressed() throws Exception {
        byte[] text = "payload payload payload".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream with try-with-resources writes the gzip trailer; without it the bytes
        // would be truncated.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text);
        }
        assertArrayEquals(text, GzipUtils.gunzip(out.toByteArray()));
    }

    @Test
    public void gunzipGivesNullForDataThatIsNotGzip() {
        assertNull(GzipUtils.gunzip(new byte[]{1, 2, 3}));
    }
}
