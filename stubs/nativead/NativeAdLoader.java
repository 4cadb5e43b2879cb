// Stand-in for the com.qq.e ad SDK's native express loader (short package "nativead"). The SDK isn't here:
// a load (setAdCount) loads no ad and says so through Listener.onNoAD, posted to the main thread.
package nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.ad.nativead.VideoPlayer;
import errors.ErrorCodes;
import errors.VideoError;
import videooption.VideoOption;

public class NativeAdLoader {
    private final Listener listener;

    public NativeAdLoader(Context context, AdSize size, String posId, Listener listener) {
        this.listener = listener;
    }

    public NativeAdLoader(Context context, AdSize size, String posId, Listener listener, String token) {
        this(context, size, posId, listener);
    }

    public void setOptions(VideoOption options) {
    }

    /** Requests that many ads. */
    public void setAdCount(int count) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(ErrorCodes.fromCode(ErrorCodes.NO_AD)));
        }
    }

    public interface Listener {
        void onADLoaded(List<VideoPlayer> ads);

        void onADLeftApplication(VideoPlayer ad);

        void onADClosed(VideoPlayer ad);

        void onADClicked(VideoPlayer ad);

        void onADExposure(VideoPlayer ad);

        void onNoAD(VideoError error);

        void onRenderSuccess(VideoPlayer ad);

        void onRenderFail(VideoPlayer ad);
    }
}
