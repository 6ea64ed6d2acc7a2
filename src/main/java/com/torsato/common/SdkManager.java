/*
 * Process-wide store of channel settings, filled once by onAttachBaseContext from a JSON asset and
 * read through getters. The asset is read into one string, parsed, and its values copied into
 * fields in order. Any read or parse error goes to ErrorUtils and leaves the fields that were
 * already set in place. Until loading, the getters return 0, null or false.
 */
package com.torsato.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.torsato.bean.PayBanInfo;
import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Holds the channel settings read from the asset torsato_channel.json.
 */
public class SdkManager {
    private static final String TAG = "frameLib.SdkManager";
    private static final SdkManager instance = new SdkManager();

    private int channelId;
    private String channelName;
    private boolean channelDisabled;
    private boolean channelSkipped;
    private boolean channelHasExitDialog;
    /**
     * Starts empty so getCustomParams works before loading. optJSONObject sets it to null when the
     * key is absent, which is why getCustomParams checks for null.
     */
    private JSONObject customParams = new JSONObject();
    private PayBanInfo payBanInfo;
    private PayBanInfo payBlockInfo;
    private String orderUrl;

    public static SdkManager getInstance() {
        return instance;
    }

    public void onAttachBaseContext(Context base) {
        // try-with-resources closes the asset stream even when parsing fails.
        try (InputStream in = base.getAssets().open("torsato_channel.json")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // asset; an empty asset throws NoSuchElementException, which the catch below handles.
            JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // getInt and getString throw when their key is missing or of the wrong type, which
            // stops loading at that point. The opt calls fall back to false, or to null for
            // objects.
            channelId = settings.getInt("channelId");
            channelName = settings.getString("channelName");
            channelDisabled = settings.optBoolean("disabled");
            channelSkipped = settings.optBoolean("skipped");
            channelHasExitDialog = settings.optBoolean("hasExitDialog");
            customParams = settings.optJSONObject("customParams");
            payBanInfo = readSwitch(settings.optJSONObject("payBan"));
            payBlockInfo = readSwitch(settings.optJSONObject("payBlock"));
            // Read last, so a missing orderUrl still leaves every earlier setting loaded.
            orderUrl = settings.getString("orderUrl");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    private static PayBanInfo readSwitch(JSONObject item) {
        // A missing block gives null. A block without "on" gives a switch that is off, and a
        // missing message becomes "".
        return item == null ? null : new PayBanInfo(item.optBoolean("on"), item.optString("message"));
    }

    public void onApplicationCreate(Application application) {
        Log.d(TAG, "application created, channel " + channelId + " " + channelName);
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isChannelDisabled() {
        return channelDisabled;
    }

    public boolean isChannelSkipped() {
        return channelSkipped;
    }

    public boolean isChannelHasExitDialog() {
        return channelHasExitDialog;
    }

    /** null when the settings hold no such param. */
    public String getCustomParams(String key) {
        return customParams == null ? null : customParams.optString(key, null);
    }

    public PayBanInfo getPayBanInfo() {
        return payBanInfo;
    }

    /**
     * A missing payBlock block counts as not blocked.
     */
    public boolean isPayBlocked() {
        return payBlockInfo != null && payBlockInfo.isBanned();
    }

    public PayBanInfo getPayBlockInfo() {
        return payBlockInfo;
    }

    /** The channel SDK's order server. */
    public String getOrderUrl() {
        return orderUrl;
    }
}
