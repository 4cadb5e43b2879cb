/*
 * Stand-in for the outside ad SDK's native-ad data interface (its API moved into this package):
 * the members that NativeAdWrapper delegates.
 */
package app.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import config.AdParams;
import container.AdContainer;

public interface NativeAd {

    void setAdListener(AdListener listener);

    void initAd(MediaTarget target, AdParams params, VideoCallback callback);

    Map<String, Object> getExtraInfo();

    int getPatternType();

    int getVideoState();

    void bindView(Context context, AdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    boolean isValid();

    void setVideoMuted(boolean muted);

    void setVideoProgress(int position);

    int getVideoDuration();

    boolean isVideoAd();

    String getIconUrl();

    String getImgUrl();

    List<String> getImageUrls();

    String getDesc();

    String getTitle();

    void playVideo();

    void releaseVideo();

    void reportClick();

    void reportExposure();

    void destroy();

    int getAdType();
}
