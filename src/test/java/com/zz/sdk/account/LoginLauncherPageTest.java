/*
 * Tests LoginLauncherPage, the first page AccountActivity shows, which decides where the user goes
 * next. launch starts the activity with told::add as the callback and builds it from the intent
 * the stub activity recorded. The page is taken after create but before start and resume, so the
 * test holds it before its loading runs. AccountServer's notice and clipboard text change what the
 * launcher does, and both are reset after every test. told receives an Account on login, or null
 * on cancel.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountServer;

/** The SDK activity starts LoginLauncherPage, which picks the next page. */
@RunWith(RobolectricTestRunner.class)
public class LoginLauncherPageTest extends PagesTestBase {
    /**
     * Filled by the AccountActivity callback; tests read its first entry and require it to stay
     * empty where no login should be reported.
     */
    private final List<Object> told = new ArrayList<>();
    private ActivityController<AccountActivity> controller;

    @After
    public void serverDefaults() {
        AccountServer.setNotice("");
        AccountServer.setClipboardText("");
    }

    private LoginLauncherPage launch(boolean autoLogin) throws Exception {
        AccountActivity.start(activity, autoLogin, told::add);
        controller = Robolectric.buildActivity(AccountActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        LoginLauncherPage page = (LoginLauncherPage) top(controller.get());
        controller.start().resume().visible();
        return page;
    }

    @Test
    public void firstStartShowsNoticeThenEntryWithoutBackAndCopiesClipboard() throws Exception {
        AccountServer.setNotice("Servers restart at noon");
        AccountServer.setClipboardText("invite-42");
        launch(true);
        // The notice is a plain Dialog, neither a BasePage nor the ProgressDialog, and the entry
        // page waits until it is dismissed.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && !(d instanceof BasePage) && !(d instanceof ProgressDialog);
        });
        assertFalse(top(controller.get()) instanceof LoginEntryPage);
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> top(controller.get()) instanceof LoginEntryPage);
        // An entry page reached on first start offers no back button.
        assertEquals(View.GONE, top(controller.get()).findViewById(R.id.zz_back).getVisibility());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The server's clipboard text is copied asynchronously, so the test waits for a primary
        // clip.
        await(() -> clipboard.hasPrimaryClip());
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void storedAccountLogsInAutomaticallyOrFromTheLoginView() throws Exception {
        Account account = registered(newName(), "secret1");
        // With autoLogin the stored account is logged in with no UI; without it, the login view
        // shows the last account's name and waits for the button.
        launch(true);
        await(() -> !told.isEmpty());
        assertEquals(account.userName, ((Account) told.get(0)).userName);
        assertEquals(account.uid, ((Account) told.get(0)).uid);

        told.clear();
        LoginLauncherPage page = launch(false);
        await(() -> page.findViewById(R.id.zz_login_view).getVisibility() == View.VISIBLE);
        assertEquals(account.userName, ((TextView) page.findViewById(R.id.zz_last_account)).getText().toString());
        assertTrue(told.isEmpty());
        click(page, R.id.zz_login_button);
        await(() -> !told.isEmpty());
        assertEquals(account.uid, ((Account) told.get(0)).uid);
    }

    @Test
    public void failedAutoLoginShowsLoginViewAndBindAccountPage() throws Exception {
        Account account = registered(newName(), "secret1");
        // The password is changed only in the local AccountDao, so the automatic login fails at
        // the server; the launcher then shows its login view, opens BindAccountPage and tells
        // nothing.
        account.password = "changed1";
        AccountDao.getInstance(activity).save(account);
        LoginLauncherPage page = launch(true);
        await(() -> top(controller.get()) instanceof BindAccountPage);
        assertEquals(View.VISIBLE, page.findViewById(R.id.zz_login_view).getVisibility());
        assertTrue(told.isEmpty());
    }

    @Test
    public void backTwiceWhileLoadingClosesAndTellsCancel() throws Exception {
        LoginLauncherPage page = launch(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast; the second finishes the activity, and once
        // destroyed, told must hold a single null.
        page.loadingDialog.dispatchKeyEvent(back);
        assertEquals(page.getResString(R.dimen.notification_large_icon_width), toast());
        assertFalse(controller.get().isFinishing());
        page.loadingDialog.dispatchKeyEvent(back);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, told.size());
        assertNull(told.get(0));
    }

    /**
     * Swaps are undone from the last pair to the first: swapping (1,2) in "bca" gives "bac", and
     * then swapping (0,1) gives "abc".
     */
    @Test
    public void unscrambleSwapsThePairsBackInReverseOrder() {
        // "abc" scrambled with the pairs (0,1) then (1,2) is "bca".
        assertArrayEquals("abc".toCharArray(), LoginLauncherPage.unscramble("bca".toCharArray(), new int[] {0, 1, 1, 2}));
    }
}
