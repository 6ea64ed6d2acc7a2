/*
 * Process-wide account session: holds the current account, its token, and the bind info and user
 * type from the last login, and wraps the account server calls made through ApiClient. Calls that
 * log in or register record the account being sent in pending. When the answer arrives,
 * handleLoginResult parses it, restores the password from pending, saves the account in AccountDao
 * and makes it current. The static check methods test user input against fixed patterns and return
 * a verdict with a message from the app's strings.
 */
package com.zz.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.tybxd.yx.android.R;
import com.zz.base.crypto.AES;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountDao;

import org.json.JSONObject;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The account session (current account, token, real-name state), the input checks and the account
 * calls. A login answer carries data {"uid", "userName", "token", "type", "bindInfo", "userType"}.
 */
public class AccountApi {
    /**
     * Example: "a12345" passes (a letter, then five more characters), while "1abcde" fails; 6 to
     * 20 characters in all.
     */
    private static final Pattern ACCOUNT = Pattern.compile("[A-Za-z][A-Za-z0-9_]{5,19}");
    /**
     * Like ACCOUNT, except the first character may also be a digit or an underscore.
     */
    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9_]{6,20}");
    /**
     * Any 6 to 20 non-whitespace characters; matches() requires the whole string to fit.
     */
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,20}");
    /**
     * Eleven digits in all, the first of them 1.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /**
     * Exactly six digits.
     */
    private static final Pattern CODE = Pattern.compile("\\d{6}");

    private static AccountApi instance;
    private final Context context;
    /**
     * Set by loadAccount and by a successful login, cleared by logout; null while there is none.
     */
    public Account currentAccount;
    /**
     * Assigned only by a successful handleLoginResult and cleared by logout.
     */
    private String token;
    private String bindInfo;
    private int userType;
    /** The account of the last login or registration sent, whose password the answer lacks. */
    private Account pending;

    private AccountApi(Context context) {
        this.context = context;
    }

    public static synchronized AccountApi getInstance(Context context) {
        // a new application (as each Robolectric test has) gets a new instance
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads strings through the singleton's context, so getInstance must have run before any check
     * method. Null or empty text gives the empty message, a mismatch gives the invalid message,
     * and a pass returns true with an empty message.
     */
    private static Pair<Boolean, String> check(String text, Pattern rule, int empty, int invalid) {
        Context context = instance.context;
        if (TextUtils.isEmpty(text)) {
            return new Pair<>(false, context.getString(empty));
        }
        if (!rule.matcher(text).matches()) {
            return new Pair<>(false, context.getString(invalid));
        }
        return new Pair<>(true, "");
    }

    public static Pair<Boolean, String> checkAccount(String account) {
        return check(account, ACCOUNT, R.string.zz_api_account_empty, R.string.zz_api_account_invalid);
    }

    public static Pair<Boolean, String> checkUserName(String name) {
        return check(name, USER_NAME, R.string.zz_api_account_empty, R.string.zz_api_user_name_invalid);
    }

    public static Pair<Boolean, CharSequence> checkLoginName(String name) {
        // Same check as checkUserName; the pair is rebuilt to widen the message type, since a
        // Pair<Boolean, String> is not a Pair<Boolean, CharSequence>.
        Pair<Boolean, String> pair = check(name, USER_NAME, R.string.zz_api_account_empty, R.string.zz_api_user_name_invalid);
        return new Pair<>(pair.first, pair.second);
    }

    public static Pair<Boolean, String> checkPassword(String password) {
        return check(password, PASSWORD, R.string.zz_api_password_empty, R.string.zz_api_password_invalid);
    }

    public static Pair<Boolean, String> checkPhone(String phone) {
        return check(phone, PHONE, R.string.zz_api_phone_empty, R.string.zz_api_phone_invalid);
    }

    public static Pair<Boolean, CharSequence> checkVerifyCode(String code) {
        Pair<Boolean, String> pair = check(code, CODE, R.string.zz_api_code_empty, R.string.zz_api_code_invalid);
        return new Pair<>(pair.first, pair.second);
    }

    /** Makes the newest account that logged in on this device the current one (launchParams: unused). */
    public void loadAccount(Context activity, Object launchParams) {
        currentAccount = AccountDao.getInstance(activity).getLastAccount();
    }

    public String getSavedName() {
        return currentAccount == null ? null : currentAccount.userName;
    }

    public String getSavedPassword() {
        return currentAccount == null ? null : currentAccount.password;
    }

    public String getToken() {
        return token;
    }

    /** This device's key, kept in the app's preferences; the server ties the codes it sends to it. */
    public synchronized String getVerifyKey() {
        // Example: the first call finds no key, makes a 32-character hex string from a random UUID
        // without its dashes, and saves it; later calls, even after a restart, return that same
        // key.
        SharedPreferences prefs = context.getSharedPreferences("zz_api", Context.MODE_PRIVATE);
        String key = prefs.getString("verify_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the key is stored before it is first sent.
            prefs.edit().putString("verify_key", key).commit();
        }
        return key;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public int getUserType() {
        return userType;
    }

    /** Keeps what a real-name submit answered (the bound phone); no real name is asked for any more. */
    public void saveRealNameInfo(String info) {
        bindInfo = info;
        userType = 0;
    }

    /** Ends the session; the stored accounts stay. */
    public void logout() {
        currentAccount = null;
        token = null;
        bindInfo = null;
        userType = 0;
    }

    private ApiClient client() {
        return ApiClient.getInstance(context);
    }

    /** Logs in by name and password, or, for an account stored without a password, by its token. */
    public ApiResult login(Account account) {
        pending = account;
        // Example: a phone account saved by handleLoginResult after registerByPhone keeps the
        // empty password it was built with, so its next login takes this branch and sends the
        // token.
        if (TextUtils.isEmpty(account.password)) {
            return client().request(ApiResult.class, ApiAction.LOGIN.getPath(), ApiClient.POST,
                    "userName", account.userName, "token", account.token);
        }
        return client().request(ApiResult.class, ApiAction.LOGIN.getPath(), ApiClient.POST,
                "userName", account.userName, "password", AES.encrypt("", account.password));
    }

    /** Registers the name with the code the user was sent or shown, and the password. */
    public ApiResult registerAccount(String name, String code, String password, String extraInfo, String extraData) {
        // Type 0 marks a name-and-password account.
        pending = new Account(name, password, 0);
        return client().request(ApiResult.class, ApiAction.REGISTER.getPath(), ApiClient.POST,
                "userName", name, "code", code, "password", AES.encrypt("", password),
                "extraInfo", extraInfo, "extraData", extraData);
    }

    public ApiResult registerByPhone(String phone, String code) {
        // Cleared so an earlier pending account can't lend its password to the phone account; that
        // account is then stored with an empty password and later logs in by token.
        pending = null;
        return client().request(ApiResult.class, ApiAction.PHONE_REGISTER.getPath(), ApiClient.POST,
                "phone", phone, "code", code);
    }

    /** Sends a code of the type again to a phone that had one sent from this device (verifyKey). */
    public ApiResult requestCodeByType(String phone, int type, String verifyKey) {
        return client().request(ApiResult.class, ApiAction.SEND_CODE.getPath(), ApiClient.POST,
                "target", phone, "type", String.valueOf(type), "key", verifyKey);
    }

    /** Sends a code of the type to an account name or phone; the key is a login token or a verify key. */
    public ApiResult sendCode(String account, int type, String token) {
        return client().request(ApiResult.class, ApiAction.SEND_CODE.getPath(), ApiClient.POST,
                "target", account, "type", String.valueOf(type), "key", token);
    }

    public ApiResult sendVerifyCode(String phone, int type, String code) {
        return client().request(ApiResult.class, ApiAction.SEND_CODE.getPath(), ApiClient.POST,
                "target", phone, "type", String.valueOf(type), "code", code);
    }

    /**
     * On success keeps the account (with the password that was sent), its token and its stored
     * entry, and tells the listener; otherwise tells it the failure's message. extra and the flag
     * are not used.
     */
    public static void handleLoginResult(Activity activity, ApiResult result, LoginListener listener, Object extra,
            boolean flag) {
        AccountApi api = getInstance(activity);
        Account account = null;
        // A null result, a failed one, or data missing userName, uid or token all leave account
        // null and end in the failure branch.
        if (result != null && result.isSuccess()) {
            try {
                JSONObject data = new JSONObject(result.getData());
                account = new Account(data.getString("userName"), "", data.optInt("type"));
                account.uid = data.getString("uid");
                account.token = data.getString("token");
                // Optional fields: a missing bindInfo becomes empty, and a missing type or
                // userType becomes 0.
                api.bindInfo = data.optString("bindInfo", "");
                api.userType = data.optInt("userType");
            } catch (Exception e) {
                account = null;
            }
        }
        if (account == null) {
            if (listener != null) {
                // A failed answer with a server message shows that message; a null result, a
                // success whose data couldn't be read, or a missing message all show the
                // network-error text.
                listener.onLoginFailed(result == null || result.isSuccess() || result.getMessage() == null
                        ? activity.getString(R.string.zz_api_network_error) : result.getMessage());
            }
            return;
        }
        // The password is copied only when pending names the same user, so an answer for a
        // different name is saved with an empty password.
        if (api.pending != null && account.userName.equals(api.pending.userName) && api.pending.password != null) {
            account.password = api.pending.password;
        }
        // Reached only on success; the failure branch above returns with pending unchanged.
        api.pending = null;
        api.currentAccount = account;
        api.token = account.token;
        // Saving moves this account to the top of the store, so loadAccount picks it next time.
        AccountDao.getInstance(activity).save(account);
        if (listener != null) {
            listener.onLoginSuccess(account, account.token);
        }
    }
}
