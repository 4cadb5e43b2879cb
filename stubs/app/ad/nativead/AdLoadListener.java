/*
 * Stand-in for the outside ad SDK's native-ad load listener (its API moved into this package).
 * The SDK answers "no ad" through onNoAD.
 */
package app.ad.nativead;

import java.util.List;

import errors.VideoError;

public interface AdLoadListener {

    void onADLoaded(List<NativeAd> ads);

    void onNoAD(VideoError error);
}
