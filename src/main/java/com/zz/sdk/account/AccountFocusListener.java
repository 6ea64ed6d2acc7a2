/*
 * Focus listener for the account field of a RegisterPage: on each focus change it swaps the page's
 * account icon between two drawables and restyles the account hint view through DialogUtils.
 */
package com.zz.sdk.account;

import android.view.View;

import cn.velrorex.kom.R;

import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.ResourceUtils;

class AccountFocusListener implements View.OnFocusChangeListener {
    final RegisterPage owner;

    AccountFocusListener(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // updateIcon shows the first drawable when focused and the second otherwise; both
        // drawables are resolved again through ResourceUtils on every focus change.
        this.owner.updateIcon(this.owner.accountIcon, hasFocus, this.owner.context, this.owner.context.getResources().getDrawable(ResourceUtils.getResId(this.owner.context, R.drawable.abc_ic_go_search_api_mtrl_alpha)), this.owner.context.getResources().getDrawable(ResourceUtils.getResId(this.owner.context, R.drawable.abc_ic_commit_search_api_mtrl_alpha)));
        DialogUtils.applyFocusStyle(this.owner.context, null, hasFocus, null, null, this.owner.accountHint);
    }
}
