/*
 * Static-only forwarder of a tag and a message to LogUtils.error; the private constructor blocks
 * instances.
 */
package logging;

import com.vivo.mobilead.util.LogUtils;

/** Error log of the device-id helpers; writes through the ad SDK's log. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String tag, String msg) {
        LogUtils.error(tag, msg);
    }
}
