/*
 * Stand-in for the DataEye analytics agent (com.dataeye.DCAgent): keeps the report mode it is set
 * to and records each session resume/pause ("onResume:" or "onPause:" + activity class name).
 */
package com.dataeye;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DCAgent {
    public static int reportMode;
    public static final List<String> sessions = new ArrayList<String>();

    public static void setReportMode(int mode) {
        reportMode = mode;
    }

    public static void onResume(Context context) {
        sessions.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        sessions.add("onPause:" + context.getClass().getSimpleName());
    }
}
