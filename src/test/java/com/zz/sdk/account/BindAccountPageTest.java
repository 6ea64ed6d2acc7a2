/*
 * Exercises BindAccountPage and the pages it links to, through the PagesTestBase helpers open,
 * type, click, await, toast and results. Views are found by the R.color constants held in NAME,
 * PASSWORD and LOGIN, plus others used inline. Each test registers a freshly named account, so
 * accounts stored by other tests don't interfere. results collects what the pages report: an
 * Account on success, or a "failed:" string.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in with name and password, and the pages BindAccountPage links to. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountPageTest extends PagesTestBase {
    private static final int NAME = R.color.material_deep_teal_500;
    private static final int PASSWORD = R.color.primary_text_default_material_dark;
    private static final int LOGIN = R.color.primary_text_disabled_material_light;

    @Test
    public void storedAccountIsSuggestedAndLogsInAfterChecks() throws Exception {
        // The stored account's name is filled in for the user, and logging in with it succeeds.
        Account account = registered(newName(), "secret1");
        BindAccountPage page = open(BindAccountPage.class);
        assertEquals(account.userName, ((TextView) page.findViewById(NAME)).getText().toString());
        click(page, LOGIN);
        await(() -> results.size() == 1);
        assertEquals(account.uid, ((Account) results.get(0)).uid);

        // An empty name is rejected locally with a toast and no result, so results stays at one
        // entry.
        type(page, NAME, "");
        click(page, LOGIN);
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.change_height), toast());
        type(page, NAME, account.userName);
        // A wrong password does reach the server, and its refusal is reported as "failed:wrong
        // password".
        type(page, PASSWORD, "wrong12");
        click(page, LOGIN);
        await(() -> results.size() == 2);
        assertEquals("failed:wrong password", results.get(1));
    }

    @Test
    public void createAccountFromPendingNameAndPassword() throws Exception {
        String name = newName();
        BindAccountPage page = open(BindAccountPage.class);
        type(page, NAME, name);
        type(page, PASSWORD, "secret2");
        // This button carries the pending name over into CreateAccountPage.
        click(page, R.color.ripple_material_dark);
        CreateAccountPage create = (CreateAccountPage) top(activity);
        assertEquals(name, ((TextView) create.findViewById(NAME)).getText().toString());
        TextView codeView = (TextView) create.findViewById(R.color.switch_thumb_disabled_material_dark);
        // The verification code shows up asynchronously; the test waits until the view is filled
        // and enabled before typing it back.
        await(() -> codeView.getText().length() > 0 && codeView.isEnabled());
        type(create, R.color.secondary_text_disabled_material_light, codeView.getText().toString());

        // "abc" is rejected locally with the password_invalid toast; "secret2" then creates the
        // account and sets AccountStore's registered flag.
        type(create, PASSWORD, "abc");
        click(create, R.color.switch_thumb_normal_material_dark);
        assertEquals(text(com.tybxd.yx.android.R.string.zz_api_password_invalid), toast());
        type(create, PASSWORD, "secret2");
        click(create, R.color.switch_thumb_normal_material_dark);
        await(() -> results.size() == 1);
        assertEquals(name, ((Account) results.get(0)).userName);
        assertTrue(AccountStore.getInstance(activity).registered);
    }

    @Test
    public void eyeShowsPasswordAndLinkedPagesLeadToLogin() throws Exception {
        Account account = registered(newName(), "secret1");
        BindAccountPage page = open(BindAccountPage.class);
        EditText password = (EditText) page.findViewById(PASSWORD);
        // The eye toggles the input type from 129 to 144 and back.
        assertEquals(129, password.getInputType());
        password.requestFocus();
        click(page, R.color.primary_text_default_material_light);
        assertEquals(144, password.getInputType());
        click(page, R.color.primary_text_default_material_light);
        assertEquals(129, password.getInputType());

        // The register link opens AccountRegisterView; after going back, the next link leads
        // through MainPage's zz_entry_login to a login page that logs in the stored account.
        click(page, R.color.secondary_text_default_material_dark);
        assertTrue(top(activity) instanceof AccountRegisterView);
        PageManager.goBack(activity);
        click(page, R.color.ripple_material_light);
        click((MainPage) top(activity), R.id.zz_entry_login);
        click(top(activity), LOGIN);
        await(() -> results.size() == 1);
        assertEquals(account.uid, ((Account) results.get(0)).uid);
    }
}
