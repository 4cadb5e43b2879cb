// Stand-in for the ad error of the com.qq.e ad SDK (its short package "errors"): a code and a message. It also
// serves the users that named it aderror.VideoError and videoerror.VideoError (one concept, one type).
package errors;

public class VideoError {
    private final int code;
    private final String message;

    public VideoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
