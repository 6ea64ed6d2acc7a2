/*
 * Posted by FetchRunnable after a successful real-name submission. It marks the dialog bound,
 * stores the returned data through AccountApi.saveRealNameInfo and hides loading. It then shows a
 * CommonDialog with a title, message and positive button. The button gets no listener; whichever
 * way the dialog is dismissed, SuccessDismissListener finishes the activity.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.lib.widget.CommonDialog;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ResourceUtils;

class SuccessRunnable implements Runnable {
  final FetchRunnable fetchRunnable;
  final ApiResult result;

  SuccessRunnable(FetchRunnable fetchRunnable, ApiResult result) {
    this.fetchRunnable = fetchRunnable;
    this.result = result;
  }

  @Override
  public void run() {
    fetchRunnable.page.bound = true;
    AccountApi.getInstance(fetchRunnable.page.activity).saveRealNameInfo(result.getData());
    fetchRunnable.page.hideLoading();
    final CommonDialog builder = new CommonDialog(fetchRunnable.page.activity)
        .setTitle(fetchRunnable.page.getResString(com.tybxd.yx.android.R.dimen.counter_item))
        .setMessage(fetchRunnable.page.activity.getString(ResourceUtils.getResId(fetchRunnable.page.activity,
                com.tybxd.yx.android.R.dimen.image_normal)))
        .setPositiveButton(fetchRunnable.page.activity.getString(ResourceUtils.getResId(fetchRunnable.page.activity,
                R.dimen.abc_text_size_medium_material)),
                null);
    builder.setOnDismissListener(new SuccessDismissListener(this));
    builder.show();
  }
}
