/*
 * Each constant keeps one of the SDK's drawable ids and, on request, loads the running package's
 * drawable of the same name through ResourceUtils, falling back to the SDK's own id.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.velrorex.kom.R;

/**
 * Drawables the SDK's code sets on its views.
 */
public enum SdkDrawable {
    /** The eye of a hidden password. */
    DL_LOGIN_DISOBSERVE_BTN_NORMAL(R.drawable.zz_eye_closed),
    /** The eye of a shown password. */
    DL_LOGIN_OBSERVE_BTN_NORMAL(R.drawable.zz_eye_open);

    private final int resId;

    SdkDrawable(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(ResourceUtils.getResId(context, resId));
    }
}
