/*
 * Holds the channel's three parts, each created once together with the Channel; the getters return
 * the same reference on every call.
 */
package com.torsato.channel;

/**
 * The channel this build ships: its SDK part (exit, lifecycle, role data), its user part (the zz
 * account pages) and its pay part.
 */
public class Channel {
    private final ChannelSdk sdk = new ChannelSdk();
    private final ChannelUser user = new ChannelUser();
    private final ChannelPay pay = new ChannelPay();

    public ChannelSdk getSdk() {
        return sdk;
    }

    public ChannelUser getUser() {
        return user;
    }

    public ChannelPay getPay() {
        return pay;
    }
}
