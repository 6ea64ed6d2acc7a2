/*
 * Covers RealNameDialog under the server's real-name policies, and AccountImagePage saving the
 * account image. Some tests open the dialog directly over the plain activity. Others start
 * AccountActivity as a login would and wait until it pushes the dialog itself. tip finds the
 * completion or confirm dialog, and dismissing a completion dialog ends the flow by finishing the
 * host activity. After each test the policy is set back to 0 so later tests start from the server
 * default.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.ViewGroup;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServer;

/** The real-name page and the account image. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAndImageTest extends PagesTestBase {
    /**
     * View ids of the real-name dialog's fields, used under the resource names the layout gives
     * them.
     */
    private static final int PHONE = R.color.abc_primary_text_disable_only_material_dark;
    private static final int LOGIN_NAME = R.color.abc_primary_text_disable_only_material_light;
    private static final int CODE = R.color.abc_primary_text_material_light;
    private static final int SUBMIT = R.color.switch_thumb_normal_material_dark;

    @After
    public void serverDefaults() {
        // The policy belongs to the shared server, so leaving it changed would affect every later
        // test.
        AccountServer.setRealNamePolicy(0);
    }

    /** Logs the stored account in through the SDK activity, as the channel's login does. */
    private ActivityController<AccountActivity> startSdkLogin() {
        // start only records an intent on the plain activity; the test then builds AccountActivity
        // from that intent, so its lifecycle runs under a controller.
        AccountActivity.start(activity, true, null);
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /** The showing dialog that is neither a page nor a loading dialog: a completion or confirm dialog. */
    private static AlertDialog tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly; null means no
        // such dialog is showing right now.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    @Test
    public void phoneAccountGivesLoginNameThenPageCloses() throws Exception {
        String phone = newPhone();
        ApiClient.getInstance(activity).requestRegisterCode(phone);
        AccountApi.handleLoginResult(activity, AccountApi.getInstance(activity).registerByPhone(phone,
                AccountServer.lastCode(phone)), null, null, false);
        open(LoginEntryPage.class);
        // RealNameDialog is pushed over LoginEntryPage on the same activity.
        RealNameDialog page = open(RealNameDialog.class);
        idle();

        type(page, PHONE, phone);
        // "ab" fails the login-name check locally, so the toast appears without a server call.
        type(page, LOGIN_NAME, "ab");
        click(page, SUBMIT);
        assertEquals(text(com.tybxd.yx.android.R.string.zz_api_user_name_invalid), toast());
        type(page, LOGIN_NAME, newName());
        click(page, SUBMIT);
        // A successful submit shows the completion dialog, and dismissing it finishes the host
        // activity.
        await(() -> tip() != null);
        tip().dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askedUserGetsCodeGivesRealNameAndIsNotAskedAgain() throws Exception {
        // Under policy 1, the SDK login pushes RealNameDialog after logging in.
        AccountServer.setRealNamePolicy(1);
        registered(newName(), "secret7");
        AccountActivity sdk = startSdkLogin().get();
        await(() -> top(sdk) instanceof RealNameDialog);
        RealNameDialog page = (RealNameDialog) top(sdk);
        String phone = newPhone();
        type(page, PHONE, phone);
        click(page, R.color.abc_secondary_text_material_light);
        // The code request finishes on another thread; the disabled button shows the countdown is
        // running.
        await(() -> !page.codeButton.isEnabled());
        assertEquals(page.getResString(R.dimen.abc_text_size_large_material), toast());

        type(page, CODE, AccountServer.lastCode(phone));
        type(page, LOGIN_NAME, newName());
        click(page, SUBMIT);
        // Submitting without the real-name field gives a toast at once, without a request.
        assertEquals(page.getResString(R.dimen.abc_text_size_headline_material), toast());
        type(page, R.color.abc_secondary_text_material_dark, "Real Name");
        click(page, SUBMIT);
        await(() -> tip() != null);
        tip().dismiss();
        idle();
        assertTrue(sdk.isFinishing());
        // The countdown is stopped, and the test then checks that no toast with that text was
        // shown.
        page.stopCountdown();
        assertFalse(ShadowToast.showedToast(page.getResString(R.dimen.abc_button_inset_vertical_material)));

        AccountActivity next = startSdkLogin().get();
        // A second SDK login finishes without showing the dialog, so the real name given above was
        // kept.
        await(next::isFinishing);
    }

    /** The SDK activity keeps its page through a rotation, and the page lays itself out again. */
    @Test
    public void requiredUserKeepsPageThroughRotationAndBackAsksToConfirm() throws Exception {
        // Under policy 2, the dialog is required.
        AccountServer.setRealNamePolicy(2);
        registered(newName(), "secret8");
        ActivityController<AccountActivity> controller = startSdkLogin();
        AccountActivity sdk = controller.get();
        await(() -> top(sdk) instanceof RealNameDialog);
        RealNameDialog page = (RealNameDialog) top(sdk);

        // Landscape is added to the qualifiers and the configuration change is delivered through
        // the controller.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The controller still holds the same activity instance, and its stack still holds the
        // same page object.
        assertSame(sdk, controller.get());
        assertSame(page, top(sdk));
        // The submit button's left margin is laid out again for landscape: 106 dp converted with
        // the activity's density.
        assertEquals(RealNameDialog.dpToPixels(sdk, 106),
                ((ViewGroup.MarginLayoutParams) page.findViewById(SUBMIT).getLayoutParams()).leftMargin);

        // Back on the required dialog opens a confirm dialog instead of closing the page.
        page.onBackPressed();
        assertNotNull(tip());
        assertSame(page, top(sdk));
    }

    @Test
    public void imageOfNewAccountIsSavedThenPagesClose() throws Exception {
        Account account = registered(newName(), "secret5");
        AccountImagePage page = open(AccountImagePage.class);
        // The page runs the save by itself and finishes the activity when it is done.
        await(() -> activity.isFinishing());
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.common_btn_height), toast());
        // The image must be non-empty, stored under DCIM/Camera in external storage, passed to the
        // media scanner, and named after the account.
        File image = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + page.getImageFileName());
        assertTrue(image.length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getAbsolutePath()));
        assertTrue(page.getImageFileName().contains(account.userName));
    }

    @Test
    public void imageRefusedForAccountWithoutPassword() throws Exception {
        // Clearing the stored account's password in memory makes the page refuse to produce an
        // image.
        registered(newName(), "secret6").password = "";
        AccountImagePage page = open(AccountImagePage.class);
        await(() -> activity.isFinishing());
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.common_btn_margin_top), toast());
    }
}
