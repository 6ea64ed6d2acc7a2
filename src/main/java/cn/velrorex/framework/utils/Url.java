/*
 * Holds server API endpoint constants, here the user-info request.
 */
package cn.velrorex.framework.utils;

public class Url {
    public static final String SERVER_API_GET_USERINFO = "";
}
