/*
 * Process-wide holder of one Context. getContext returns null until init is called, and each later
 * init replaces the stored value.
 */
package com.torsato.common;

import android.content.Context;

public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
