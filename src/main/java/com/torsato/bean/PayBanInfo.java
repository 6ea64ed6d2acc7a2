package com.torsato.bean;

/**
 * A pay switch from the channel settings (ban or block) with the message shown when it is on.
 */
public class PayBanInfo {
    private final boolean banned;
    private final String message;

    public PayBanInfo(boolean banned, String message) {
        this.banned = banned;
        this.message = message;
    }

    public boolean isBanned() {
        return banned;
    }

    public String getMessage() {
        return message;
    }
}
