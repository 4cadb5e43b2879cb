/*
 * Native ad contract: show for a Context and type, receive a load result by int type, report
 * success or an error code.
 */
package app.ads2;

import listeners.LoadResult;

import android.content.Context;

public interface NativeAdCallback {

    void showFor(Context context, String adType);

    void onAdLoaded(int adType, LoadResult result);

    void onResult(boolean success, String errorCode);
}
