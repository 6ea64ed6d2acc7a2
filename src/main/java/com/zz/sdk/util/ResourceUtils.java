/*
 * Looks up the given id's entry name and type and finds the same pair in the running package. When
 * getIdentifier returns 0, meaning no match, the given id is used.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves a resource id of the SDK's R to the resource of the same type and name in the running
 * package.
 */
public class ResourceUtils {

    public static int getResId(Context context, int id) {
        Resources res = context.getResources();
        int resolved = res.getIdentifier(res.getResourceEntryName(id), res.getResourceTypeName(id), context.getPackageName());
        return resolved != 0 ? resolved : id;
    }
}
