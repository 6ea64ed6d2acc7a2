/*
 * Page shown after a registration: it shows the new login name, puts up a saving dialog and starts
 * ImageDownloader on a new thread; onSaveFinished closes every page and finishes the activity.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;

import java.io.File;
import java.io.IOException;

/**
 * Saves the image of the account just registered (its name and password) to the gallery, then
 * closes the pages.
 */
public class AccountImagePage extends BasePage {
    final ResultHandler handler = new ResultHandler(this);
    ApiClient httpClient;
    Account user;

    public AccountImagePage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_account_image;
    }

    @Override
    void initViews() {
        httpClient = ApiClient.getInstance(activity);
        // Needs a current account: a null one fails on the next line.
        user = AccountApi.getInstance(activity).currentAccount;
        ((TextView) findViewById(R.id.zz_name)).setText(user.getLoginName());
        showLoading(R.string.zz_pages_saving_image);
        new Thread(new ImageDownloader(this)).start();
    }

    String getImageFileName() {
        // e.g. login name player1 gives zz_player1.png.
        return "zz_" + user.getLoginName() + ".png";
    }

    /** The file in the folder, which is made if missing, or null when it cannot be created. */
    File createImageFile(String path, String name) {
        File dir = new File(path);
        File file = new File(dir, name);
        try {
            // Short-circuiting reuses an existing folder or file; a folder that cannot be made, or
            // an IOException, ends in null.
            if ((dir.isDirectory() || dir.mkdirs()) && (file.exists() || file.createNewFile())) {
                return file;
            }
        } catch (IOException e) {
        }
        return null;
    }

    void onSaveFinished(Activity activity) {
        // Closing the pages also runs each page's onDestroy, which dismisses the saving dialog.
        PageManager.finish(activity);
    }
}
