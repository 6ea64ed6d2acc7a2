/*
 * Tests AccountApi and ApiClient against StubServer: local input checks with their messages,
 * handleLoginResult reporting to a listener and storing the account and token, and the register,
 * login, code and reset calls. The recording listener appends an account and a token on success,
 * or the message on failure. StubServer starts once per class; the server-down test stops it and
 * always starts it again.
 */
package com.zz.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tybxd.yx.android.R;
import com.zz.sdk.bean.result.AccountResult;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountServer;
import stubserver.StubServer;

/** The account checks, handleLoginResult and the account calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * Makes phone numbers unique even when two calls share a nanoTime bucket.
     */
    private static int serial;
    /**
     * A success adds two entries, the account and then the token, and a failure adds one, so
     * indexes depend on the order of calls.
     */
    private final List<Object> told = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onLoginSuccess(Account account, String token) {
            told.add(account);
            told.add(token);
        }

        @Override
        public void onLoginFailed(String message) {
            told.add(message);
        }
    };
    private Activity activity;
    private AccountApi api;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = AccountApi.getInstance(activity);
    }

    /** A phone number no other test used. */
    private static String newPhone() {
        // 139 followed by eight digits; for example, nanoTime % 10000 = 7 and serial 2 give
        // "13900070002".
        return String.format("139%04d%04d", System.nanoTime() % 10000, ++serial);
    }

    /** Registers the name with password secret1 and the image code the server shows this device. */
    private ApiResult register(String name) {
        // The image code comes from the same device's fetch, so the registration passes the
        // server's code check.
        return api.registerAccount(name, ApiClient.getInstance(activity).fetchVerifyCode().getCode(), "secret1", "", "");
    }

    private String message(int id) {
        return activity.getString(id);
    }

    @Test
    public void checksAcceptValidAndExplainInvalidInput() {
        // Each check gets one value from this array; note that checkUserName is given the
        // eleven-digit phone number.
        String[] valid = { "player_01", "abc123", "abcdef1234", "13912345678", "123456" };
        assertTrue(AccountApi.checkAccount(valid[0]).first);
        assertTrue(AccountApi.checkUserName(valid[3]).first);
        assertTrue(AccountApi.checkLoginName(valid[0]).first);
        assertTrue(AccountApi.checkPassword(valid[2]).first);
        assertTrue(AccountApi.checkPhone(valid[3]).first);
        assertTrue(AccountApi.checkVerifyCode(valid[4]).first);

        // The empty-input message is shared by checkAccount and checkUserName, and checkUserName
        // gives it for null as well.
        int empty = R.string.zz_api_account_empty;
        assertEquals(message(empty), AccountApi.checkAccount("").second);
        assertEquals(message(R.string.zz_api_account_invalid), AccountApi.checkAccount("1player").second);
        assertEquals(message(R.string.zz_api_account_invalid), AccountApi.checkAccount("abc").second);
        assertEquals(message(empty), AccountApi.checkUserName(null).second);
        assertEquals(message(R.string.zz_api_user_name_invalid), AccountApi.checkUserName("a b c d e").second);
        assertEquals(message(R.string.zz_api_user_name_invalid), AccountApi.checkLoginName("abc").second);
        assertEquals(message(R.string.zz_api_password_empty), AccountApi.checkPassword("").second);
        assertEquals(message(R.string.zz_api_password_invalid), AccountApi.checkPassword("12345").second);
        assertEquals(message(R.string.zz_api_password_invalid), AccountApi.checkPassword("pass word").second);
        assertEquals(message(R.string.zz_api_phone_empty), AccountApi.checkPhone("").second);
        assertEquals(message(R.string.zz_api_phone_invalid), AccountApi.checkPhone("23912345678").second);
        assertEquals(message(R.string.zz_api_phone_invalid), AccountApi.checkPhone("1391234567").second);
        assertEquals(message(R.string.zz_api_code_empty), AccountApi.checkVerifyCode("").second);
        assertEquals(message(R.string.zz_api_code_invalid), AccountApi.checkVerifyCode("12a456").second);
        // A five-digit code is refused; only the flag is checked here.
        assertFalse(AccountApi.checkVerifyCode("12345").first);
    }

    @Test
    public void loginResultKeepsAccountTokenAndStoredEntry() {
        String name = "user" + System.nanoTime() % 1000000;
        ApiResult result = register(name);
        // On success, the listener gets the account and the token, the token becomes the API's
        // token, and the server maps it back to the uid and name.
        AccountApi.handleLoginResult(activity, result, listener, null, false);

        Account account = (Account) told.get(0);
        String token = (String) told.get(1);
        assertEquals(name, account.userName);
        assertEquals(token, api.getToken());
        assertArrayEquals(new String[] { account.uid, name }, AccountServer.tokenOwner(token));
        // Name accounts are stored in list 0 together with their password; phone accounts go to
        // list 1, as shown below.
        Account stored = AccountDao.getInstance(activity).getAccounts(0)[0];
        assertEquals(name, stored.userName);
        assertEquals("secret1", stored.password);

        // the next start logs in again with the stored entry and gets a new token
        api.currentAccount = null;
        // currentAccount was cleared, so loadAccount must rebuild it from the stored entry.
        api.loadAccount(activity, null);
        assertEquals(name, api.getSavedName());
        assertEquals("secret1", api.getSavedPassword());
        AccountApi.handleLoginResult(activity, api.login(api.currentAccount), listener, null, false);
        // Two successes make four entries, two per success.
        assertEquals(4, told.size());
        // Each login gets a fresh token from the server.
        assertFalse(token.equals(api.getToken()));
    }

    @Test
    public void failedLoginTellsListenerAndKeepsNothing() {
        String name = "user" + System.nanoTime() % 1000000;
        AccountApi.handleLoginResult(activity, register(name), null, null, false);
        Account before = api.currentAccount;

        AccountApi.handleLoginResult(activity, api.login(new Account(name, "wrong1", 0)), listener, null, false);
        // A null result is reported as a network error.
        AccountApi.handleLoginResult(activity, null, listener, null, false);

        // The server's own message reaches the listener unchanged.
        assertEquals("wrong password", told.get(0));
        assertEquals(message(R.string.zz_api_network_error), told.get(1));
        // A failed login replaces neither the current account nor the stored password.
        assertEquals(before, api.currentAccount);
        assertEquals("secret1", AccountDao.getInstance(activity).getAccounts(0)[0].password);
    }

    @Test
    public void phoneAccountRegistersLogsInByTokenAndResetsPassword() {
        ApiClient client = ApiClient.getInstance(activity);
        String phone = newPhone();
        // A raw request to the phone register-code path, which stores the verify key the resend
        // below relies on.
        assertTrue(client.request(ApiResult.class, ApiAction.LOGIN_PHONE_REGC.getPath(), 1, "phone", phone).isSuccess());
        // a resend needs the key of the device that asked first
        assertFalse(api.requestCodeByType(phone, 3, "other-device").isSuccess());
        // The key kept from the first request is accepted.
        assertTrue(api.requestCodeByType(phone, 3, api.getVerifyKey()).isSuccess());
        // A code that is not the issued one is refused.
        assertFalse(api.registerByPhone(phone, "abcdef").isSuccess());
        AccountApi.handleLoginResult(activity, api.registerByPhone(phone, AccountServer.lastCode(phone)), listener,
                null, false);
        Account account = (Account) told.get(0);
        // Accounts registered by phone have type 1.
        assertEquals(1, account.type);
        assertEquals(phone, AccountDao.getInstance(activity).getAccounts(1)[0].userName);
        assertTrue(api.login(account).isSuccess());

        assertTrue(client.requestResetCode(phone).isSuccess());
        // A correct reset code returns a token, and only that token lets resetPassword go through.
        AccountResult check = client.checkResetCode(phone, AccountServer.lastCode(phone));
        assertTrue(check.isSuccess());
        assertFalse(client.resetPassword(phone, "not-the-token", "newpass1").isSuccess());
        assertTrue(client.resetPassword(phone, check.getToken(), "newpass1").isSuccess());
        assertTrue(api.login(new Account(phone, "newpass1", 1)).isSuccess());
    }

    @Test
    public void serverRefusalsGiveFailedResultsWithItsMessage() {
        ApiClient client = ApiClient.getInstance(activity);
        String phone = newPhone();
        // The phone has no account, so the server refuses and its message is kept in the result.
        ApiResult refused = client.requestResetCode(phone);
        assertFalse(refused.isSuccess());
        assertEquals("phone not bound to an account", refused.getMessage());
        assertFalse(client.checkResetCode(phone, "123456").isSuccess());
        assertFalse(client.submitRealName("no-token", phone, "player_01", "123456", "Name").isSuccess());
        assertFalse(client.request(ApiResult.class, ApiAction.REAL_NAME_REGISTER_GET_CODE.getPath(), 1,
                "phone", phone, "loginName", "player_01", "access_token", "no-token").isSuccess());
        assertFalse(api.sendCode("nobody", 0, "").isSuccess());
        assertFalse(api.sendVerifyCode(phone, 4, "123456").isSuccess());
        // openStream returns null on refusal instead of a result object.
        assertNull(client.openStream("https://i.gamesdk.example/sdkImg/index", 2,
                new String[] { "username", "nobody", "password", "x" }));
    }

    @Test
    public void everyCallFailsCleanlyWhenServerIsDown() throws Exception {
        ApiClient client = ApiClient.getInstance(activity);
        // The finally block restarts the server so later tests in the class still reach it.
        StubServer.stop();
        try {
            // Every call must return a non-null failed result carrying the network-error message,
            // with no exception.
            ApiResult[] results = { client.fetchVerifyCode(), client.getLoginInfo(), client.getClipboardInfo(),
                    client.checkResetCode("13900000000", "123456"), client.requestRegisterCode("13900000000"),
                    client.requestResetCode("13900000000"), client.resetPassword("13900000000", "t", "secret1"),
                    client.submitRealName("t", "13900000000", "player_01", "123456", "Name"),
                    api.login(new Account("player_01", "secret1", 0)), api.registerAccount("player_01", "1234", "secret1", "", ""),
                    api.registerByPhone("13900000000", "123456"), api.requestCodeByType("13900000000", 3, "k"),
                    api.sendCode("13900000000", 4, "t"), api.sendVerifyCode("13900000000", 4, "123456") };
            for (ApiResult result : results) {
                assertNotNull(result);
                assertFalse(result.isSuccess());
                assertEquals(message(R.string.zz_api_network_error), result.getMessage());
            }
            // openStream also returns null when the server is down.
            assertNull(client.openStream("https://i.gamesdk.example/sdkImg/index", 2, new String[0]));
        } finally {
            StubServer.start();
        }
    }
}
