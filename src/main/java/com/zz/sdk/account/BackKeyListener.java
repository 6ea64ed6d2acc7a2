/*
 * Key listener for a LoginLauncherPage dialog that counts back presses. The first press shows a
 * toast. The second cancels the given AsyncTask, allowing its thread to be interrupted, and
 * finishes the host activity.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import cn.velrorex.kom.R;

class BackKeyListener implements DialogInterface.OnKeyListener {
  final LoginLauncherPage host;
  final AsyncTask task;
  /**
   * Counted per listener, on key-down only; presses after the second change nothing.
   */
  private int backPressCount;

  BackKeyListener(LoginLauncherPage host, AsyncTask task) {
    this.host = host;
    this.task = task;
    backPressCount = 0;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        ++backPressCount;
        if (backPressCount == 1) {
          host.showToast(R.dimen.notification_large_icon_width);
        }
        else if (backPressCount == 2) {
          task.cancel(true);
          PageManager.finish(host.activity);
        }
      }
    }
    // Returning false leaves every key unconsumed, so the dialog's default key handling still
    // runs.
    return false;
  }

}
