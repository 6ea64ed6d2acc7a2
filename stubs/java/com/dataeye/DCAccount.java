/*
 * Stand-in for DataEye's account tracking (com.dataeye.DCAccount): counts account logouts.
 */
package com.dataeye;

public class DCAccount {
    public static int logouts;

    public static void logout() {
        logouts++;
    }
}
