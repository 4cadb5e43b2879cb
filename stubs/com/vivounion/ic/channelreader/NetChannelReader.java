// Stand-in for the channel library's server lookup (com.vivounion.ic.channelreader): the channel server
// can't be had and no run reaches the network, so the lookup answers "no channel" ("") through the callback.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String pkg, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult("");
        }
    }
}
