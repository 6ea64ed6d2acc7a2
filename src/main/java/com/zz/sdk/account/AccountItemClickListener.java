/*
 * Reads BindAccountPage's static accounts array by the tapped position, so the list must show the
 * accounts in that array's order.
 */
package com.zz.sdk.account;

import android.view.View;
import android.widget.AdapterView;

import com.zz.sdk.model.Account;

/**
 * Picking a stored account puts its name and password into the fields.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final BindAccountPage owner;

    AccountItemClickListener(BindAccountPage page) {
        this.owner = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Account account = BindAccountPage.accounts[position];
        owner.nameInput.setText(account.userName);
        // The password is filled in with the name, so the pair can be submitted unchanged.
        owner.passwordInput.setText(account.password);
    }
}
