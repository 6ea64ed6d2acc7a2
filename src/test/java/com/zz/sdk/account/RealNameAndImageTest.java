package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.velrorex.kom.R;

import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import stubserver.AccountServer;

/** Jobs 24 and 25: the real-name page and the account image. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAndImageTest extends PagesTestBase {
    private static final int PHONE = R.color.abc_primary_text_disable_only_material_dark;
    private static final int LOGIN_NAME = R.color.abc_primary_text_disable_only_material_light;
    private static final int CODE = R.color.abc_primary_text_material_light;
    private static final int SUBMIT = R.color.switch_thumb_normal_material_dark;

    @Test
    public void phoneAccountGivesLoginNameThenPageCloses() throws Exception {
        String phone = newPhone();
        ApiClient.getInstance(activity).requestRegisterCode(phone);
        AccountApi.handleLoginResult(activity, AccountApi.getInstance(activity).registerByPhone(phone,
                AccountServer.lastCode(phone)), null, null, false);
        open(LoginEntryPage.class);
        RealNameDialog page = open(RealNameDialog.class);
        idle();

        type(page, PHONE, phone);
        type(page, LOGIN_NAME, "ab");
        click(page, SUBMIT);
        assertEquals(text(com.tybxd.yx.android.R.string.zz_api_user_name_invalid), toast());
        type(page, LOGIN_NAME, newName());
        click(page, SUBMIT);
        await(() -> top(activity) instanceof LoginEntryPage);
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.circle_text), toast());
    }

    @Test
    public void unboundAccountGetsCodeThenGivesRealName() throws Exception {
        registered(newName(), "secret7");
        open(LoginEntryPage.class);
        RealNameDialog page = open(RealNameDialog.class);
        String phone = newPhone();
        type(page, PHONE, phone);
        type(page, CODE, "000000");
        click(page, R.color.abc_secondary_text_material_light);
        await(() -> !page.codeButton.isEnabled());
        type(page, CODE, AccountServer.lastCode(phone));
        type(page, LOGIN_NAME, newName());
        type(page, R.color.abc_secondary_text_material_dark, "Real Name");
        click(page, SUBMIT);
        await(() -> top(activity) instanceof LoginEntryPage);
        page.stopCountdown();
        assertTrue(ApiClient.getInstance(activity).requestResetCode(phone).isSuccess());
    }

    @Test
    public void imageOfNewAccountIsSavedThenPagesClose() throws Exception {
        Account account = registered(newName(), "secret5");
        AccountImagePage page = open(AccountImagePage.class);
        await(() -> activity.isFinishing());
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.common_btn_height), toast());
        File image = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + page.getImageFileName());
        assertTrue(image.length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getAbsolutePath()));
        assertTrue(page.getImageFileName().contains(account.userName));
    }

    @Test
    public void imageRefusedForAccountWithoutPassword() throws Exception {
        registered(newName(), "secret6").password = "";
        AccountImagePage page = open(AccountImagePage.class);
        await(() -> activity.isFinishing());
        assertEquals(page.getResString(com.tybxd.yx.android.R.dimen.common_btn_margin_top), toast());
    }
}
