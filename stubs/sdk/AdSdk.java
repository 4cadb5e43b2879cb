/*
 * Stand-in for the outside ad SDK's plug-in factory, which creates the native-ad delegate
 * (an sdk.AdView) that reports its events to the given listener.
 */
package sdk;

import android.content.Context;

import callbacks.Listener;

public interface AdSdk {

    Object createNativeAd(Context context, String appId, String posId, String token, Listener listener);
}
