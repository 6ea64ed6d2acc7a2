/*
 * Keeps the most recently submitted role in a static field visible to its package, replacing any
 * earlier one.
 */
package com.torsato.common;

import com.torsato.bean.RoleInfo;

public class RoleInfoUtils {
    static RoleInfo cachedRoleInfo;

    public static void cacheRoleInfo(RoleInfo roleInfo) {
        cachedRoleInfo = roleInfo;
    }
}
