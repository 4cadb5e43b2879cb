/*
 * Builds command 40003, whose only parameter is the channel string, put under the key channel as
 * given.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the service app the game's distribution channel.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(40003);
    }

    public void setParams(String channel) {
        put("channel", channel);
    }
}
