/*
 * Fixed list of account server endpoints. ApiClient.request appends getPath directly to the
 * configured server address, so these relative paths need that address to end with a slash; for
 * example, LOGIN becomes the server address followed by "login".
 */
package com.zz.sdk.util;

/**
 * The account server's actions, each with its path under the server address of the settings.
 */
public enum ApiAction {
    LOGIN("login"),
    REGISTER("register"),
    PHONE_REGISTER("phone/register"),
    LOGIN_PHONE_REGC("code/phone"),
    REGISTER_CODE("code/register"),
    RESET_CODE("code/reset"),
    REAL_NAME_REGISTER_GET_CODE("code/realname"),
    SEND_CODE("code/send"),
    IMAGE_CODE("code/image"),
    RESET_CHECK("reset/check"),
    RESET_PASSWORD("reset/password"),
    REAL_NAME("realname"),
    LOGIN_CONFIG("config"),
    CLIPBOARD("clipboard");

    private final String path;

    ApiAction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
