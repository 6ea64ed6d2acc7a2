/*
 * Dropdown adapter filled once, at construction, with the user names of the given accounts in
 * their array order.
 */
package com.zz.sdk.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zz.sdk.model.Account;

/**
 * Suggests the user names of the stored accounts.
 */
public class AccountAdapter extends ArrayAdapter<String> {

    public AccountAdapter(Context context, Account[] accounts) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        for (Account account : accounts) {
            // A duplicate name appears twice; an empty array gives an empty list.
            add(account.userName);
        }
    }
}
