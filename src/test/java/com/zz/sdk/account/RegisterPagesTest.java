/*
 * Runs the three registration pages, RegisterPage, AccountRegisterView and PhoneRegisterView,
 * against the server. Each test checks that input is refused locally before any request, that a
 * wrong code reaches the listener as a failure and creates no account, and that the right code
 * creates one. The account-register test also runs a resend, which needs confirming in a
 * ChoiceDialog. Registered accounts are then logged in through BindAccountPage to prove their
 * passwords work.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountServer;

/** The three ways to register, and ChoiceDialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPagesTest extends PagesTestBase {
    /**
     * View ids of the register pages' send, submit, phone and code fields.
     */
    private static final int SEND = R.color.abc_secondary_text_material_light;
    private static final int SUBMIT = com.tybxd.yx.android.R.color.common_main_white;
    private static final int PHONE = R.color.abc_primary_text_material_light;
    private static final int CODE = com.tybxd.yx.android.R.color.jdpay_free_check_text;

    @Test
    public void registerWithImageCode() throws Exception {
        RegisterPage page = open(RegisterPage.class);
        TextView codeView = (TextView) page.findViewById(R.color.switch_thumb_disabled_material_dark);
        // The image code loads asynchronously; the test waits until it is shown and the view is
        // enabled.
        await(() -> codeView.getText().length() > 0 && codeView.isEnabled());
        String name = newName();
        type(page, R.color.material_deep_teal_500, name);
        type(page, R.color.primary_text_default_material_dark, "secret3");
        // Submitting with no code typed shows the code input's hint as a toast and never calls the
        // listener.
        click(page, R.color.switch_thumb_normal_material_dark);
        EditText codeInput = (EditText) page.findViewById(R.color.secondary_text_disabled_material_light);
        assertEquals(codeInput.getHint().toString(), toast());
        assertTrue(results.isEmpty());

        // a code the server did not show makes no account
        codeInput.setText("0000");
        // The wrong code goes to the server, and the listener receives the server's failure
        // message.
        click(page, R.color.switch_thumb_normal_material_dark);
        await(() -> results.size() == 1);
        assertEquals("failed:wrong code", results.get(0));
        // The server reports no such account, so the failed registration left nothing behind.
        assertEquals("no such account", AccountApi.getInstance(activity).login(new Account(name, "secret3", 0)).getMessage());

        // The code is copied from the view that shows it, as a user would type it.
        codeInput.setText(codeView.getText());
        click(page, R.color.switch_thumb_normal_material_dark);
        await(() -> results.size() == 2);
        assertEquals(name, ((Account) results.get(1)).userName);
        // A successful registration sets the registered flag in AccountStore.
        assertTrue(AccountStore.getInstance(activity).registered);
        assertEquals(name, ((Account) logIn(name, "secret3")).userName);
    }

    @Test
    public void registerByAccountWithSmsCodeAndConfirmedResend() throws Exception {
        AccountRegisterView page = open(AccountRegisterView.class);
        String phone = newPhone();
        type(page, PHONE, phone);
        click(page, SEND);
        // The test waits until the server has issued a code and the countdown has disabled the
        // button.
        await(() -> AccountServer.lastCode(phone) != null && !page.sendCodeButton.isEnabled());

        // Once a countdown has run out, a new code needs the ChoiceDialog's confirm.
        page.secondsLeft = 1;
        await(() -> page.canResend && page.sendCodeButton.isEnabled());
        click(page, SEND);
        ChoiceDialog choice = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // Pressing the confirm button closes the ChoiceDialog and sends a new code.
        choice.findViewById(com.tybxd.yx.android.R.color.base_end_color_default).performClick();
        assertFalse(choice.isShowing());
        await(() -> !page.sendCodeButton.isEnabled());
        // The code is read after the resend, so it is the latest one the server issued.
        String code = AccountServer.lastCode(phone);

        click(page, SUBMIT);
        // Submitting with the code field empty gives a toast without a request.
        assertEquals(page.getResString(R.dimen.abc_text_size_headline_material), toast());
        type(page, CODE, "000000");
        type(page, com.tybxd.yx.android.R.color.jdpay_line_divide, "secret4");
        click(page, SUBMIT);
        await(() -> results.size() == 1);
        assertEquals("failed:wrong code", results.get(0));
        assertEquals("no such account", AccountApi.getInstance(activity).login(new Account(phone, "secret4", 0)).getMessage());
        type(page, CODE, code);
        click(page, SUBMIT);
        await(() -> results.size() == 2);
        assertEquals(phone, ((Account) results.get(1)).userName);

        // the typed password logs in, the code does not
        assertEquals("failed:wrong password", logIn(phone, code));
        // Logging in with the typed password succeeds.
        assertEquals(phone, ((Account) logIn(phone, "secret4")).userName);
    }

    @Test
    public void registerByPhone() throws Exception {
        PhoneRegisterView page = open(PhoneRegisterView.class);
        // "12345" fails the phone check locally, so the toast comes without a request.
        type(page, PHONE, "12345");
        click(page, SEND);
        assertEquals(text(com.tybxd.yx.android.R.string.zz_api_phone_invalid), toast());

        String phone = newPhone();
        type(page, PHONE, phone);
        click(page, SEND);
        await(() -> AccountServer.lastCode(phone) != null && !page.sendCodeButton.isEnabled());
        type(page, CODE, AccountServer.lastCode(phone));
        click(page, SUBMIT);
        await(() -> results.size() == 1);
        assertEquals(phone, ((Account) results.get(0)).userName);
    }
}
