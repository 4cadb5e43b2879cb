// Stand-in for the channel library's result type (com.vivounion.ic.channelunit): the channel read from the
// app's own APK, whether it is usable, and the error that stopped the read, if any.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Throwable mException;
    private final String channel;

    public ChannalInfo(String channel, Throwable exception) {
        this.channel = channel == null ? "" : channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
