/*
 * Runs the password reset of a phone account through PhoneVerifyView and SetPasswordPage against
 * the server. A wrong code keeps the verify page on top with a dialog. The right code opens
 * SetPasswordPage, which rejects an empty password locally and then sets the new one. The last two
 * logins show that only the new password is accepted.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountServer;

/** Resetting the password of a phone account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyViewTest extends PagesTestBase {

    @Test
    public void codeFromPhoneLetsUserSetNewPassword() throws Exception {
        String phone = newPhone();
        // Registering by phone needs a code requested first; AccountServer.lastCode gives the code
        // the server issued for this phone.
        ApiClient.getInstance(activity).requestRegisterCode(phone);
        assertTrue(AccountApi.getInstance(activity).registerByPhone(phone, AccountServer.lastCode(phone)).isSuccess());

        PhoneVerifyView page = open(PhoneVerifyView.class);
        type(page, R.id.zz_phone, phone);
        click(page, R.id.zz_send_code);
        // The send finishes on another thread; a disabled send button shows the countdown has
        // started.
        await(() -> !page.sendCodeButton.isEnabled());
        assertEquals(page.getResString(R.dimen.abc_text_size_large_material), toast());

        type(page, R.id.zz_code, "000000");
        click(page, R.id.zz_submit);
        // A wrong code brings up some other dialog on top of the page, and the page stays at the
        // top of the stack.
        await(() -> ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog().isShowing());
        assertSame(page, top(activity));

        type(page, R.id.zz_code, AccountServer.lastCode(phone));
        click(page, R.id.zz_submit);
        await(() -> top(activity) instanceof SetPasswordPage);
        SetPasswordPage set = (SetPasswordPage) top(activity);
        // An empty password is rejected before any request, so the toast can be checked without
        // await.
        type(set, R.id.zz_password, "");
        click(set, R.id.zz_submit);
        assertEquals(text(com.tybxd.yx.android.R.string.zz_api_password_empty), toast());
        type(set, R.id.zz_password, "newpass1");
        click(set, R.id.zz_submit);
        // After the password is set, SetPasswordPage closes and the verify page is on top again.
        await(() -> top(activity) == page);
        assertEquals(text(R.string.zz_pages_password_set), toast());
        assertTrue(AccountApi.getInstance(activity).login(new Account(phone, "newpass1", 0)).isSuccess());
        // A different password is refused, so the login above depended on the new password.
        assertFalse(AccountApi.getInstance(activity).login(new Account(phone, "secret1", 0)).isSuccess());
    }
}
