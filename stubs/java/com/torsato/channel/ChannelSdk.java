/*
 * Stand-in for the channel SDK's own part (its exit dialog, what it is told of the activity's
 * lifecycle and of the role): records each event and shows a plain exit dialog.
 */
package com.torsato.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torsato.TorsaTo;
import com.torsato.bean.RoleInfo;
import com.torsato.common.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelSdk {
    /** Events the channel was told, as "name" or "name:roleId". */
    public static final List<String> events = new ArrayList<>();

    public void onEvent(Activity activity, String name, RoleInfo roleInfo) {
        events.add(roleInfo == null ? name : name + ":" + roleInfo.getRoleId());
    }

    /**
     * The channel's exit dialog, where the settings say it has one: confirming reports success and
     * closes the activity. Without one, exit succeeds at once and the game closes itself.
     */
    public void exit(final Activity activity) {
        if (!SdkManager.getInstance().isChannelHasExitDialog()) {
            if (TorsaTo.getInstance().getExitListener() != null) {
                TorsaTo.getInstance().getExitListener().onSuccess();
            }
            return;
        }
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TorsaTo.getInstance().getExitListener() != null) {
                            TorsaTo.getInstance().getExitListener().onSuccess();
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TorsaTo.getInstance().getExitListener() != null) {
                            TorsaTo.getInstance().getExitListener().onFailed("cancel");
                        }
                    }
                }).show();
    }
}
