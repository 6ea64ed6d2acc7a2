/*
 * AsyncTask that fetches clipboard content from ApiClient.getClipboardInfo on a background thread
 * and writes it to the system clipboard on the UI thread. The content is split on "|", and only
 * the first part is passed through LoginLauncherPage.unscramble with {0, 1}. That result is
 * Base64-decoded and stored as plain text. A failure in either step is swallowed, so nothing is
 * copied and no error is shown.
 */
package com.zz.sdk.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.zz.sdk.model.response.ClipboardResponse;
import com.zz.sdk.util.ApiClient;

class CopyClipboardTask extends AsyncTask<Object, Object, ClipboardResponse> {
  final LoginLauncherPage host;

  CopyClipboardTask(LoginLauncherPage host) {
    this.host = host;
  }

  @SuppressWarnings("deprecation")
  protected ClipboardResponse readClipboardInfo(Object... params) {
    // Stays null if the request throws, which copyToClipboard treats as nothing to copy.
    ClipboardResponse result = null;
    try {
      ApiClient apiClient = ApiClient.getInstance(host.activity);
      result = apiClient.getClipboardInfo();
    } catch (Throwable th) {
      // ignore every exception and error!
    }
    return result;
  }

  @SuppressWarnings("deprecation")
  protected void copyToClipboard(ClipboardResponse result) {
    try {
      if (result != null) {
        // Only a response with code 0 and non-empty content is copied; for example, content
        // "abc|def" passes only "abc" on.
        if (result.getCode() == 0) {
          String info = result.getContent();
          if (info != null && !info.isEmpty()) {
            String[] arr = info.split("\\|");
            // 第一个参数，只取第一项
            info = new String(LoginLauncherPage.unscramble(arr[0].toCharArray(), new int[] { 0,
                    1 }));
            // Base64解密
            info = new String(Base64.decode(info, Base64.DEFAULT));
            // 复制到剪贴板
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              ClipboardManager clipboardManager = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
              ClipData clipData = ClipData.newPlainText("text", info);
              clipboardManager.setPrimaryClip(clipData);
            } else {
              // Before Honeycomb only the older android.text.ClipboardManager exists, so the text
              // is set through it.
              android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) host.activity
                      .getSystemService(Context.CLIPBOARD_SERVICE);
              clipboardManager.setText(info);
            }
          }
        }
      }
    } catch (Throwable th) {
      // ignore every exception and error!
    }
  }

  @Override
  protected ClipboardResponse doInBackground(Object... params) {
    return this.readClipboardInfo(params);
  }

  @Override
  protected void onPostExecute(ClipboardResponse result) {
    // Runs on the UI thread, where the clipboard service is accessed.
    this.copyToClipboard(result);
  }

}
