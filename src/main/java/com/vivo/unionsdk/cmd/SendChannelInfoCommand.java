package com.vivo.unionsdk.cmd;

/**
 * Tells the service app the game's distribution channel.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public static final int KEY = 40003;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channel) {
        put("channel", channel);
    }
}
