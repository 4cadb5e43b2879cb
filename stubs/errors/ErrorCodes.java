// Stand-in for the com.qq.e ad SDK's error table (short package "errors"). The SDK isn't here: its own codes
// and texts are unknown, so an error carries its code and a message naming it.
package errors;

public class ErrorCodes {
    /** The code that the ad-SDK stand-ins report: no ad, the SDK isn't included. */
    public static final int NO_AD = 1;

    public static VideoError fromCode(int code) {
        return new VideoError(code, code == NO_AD ? "no ad: the ad SDK is not included" : "ad error " + code);
    }
}
