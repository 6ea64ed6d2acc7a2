/*
 * Singleton HTTP client for the account server. request builds a result object of the asked type,
 * sends the call through open, reads the whole body as UTF-8 JSON and passes it to the result's
 * parse. Any exception along the way turns into fail with the network-error text. open builds a
 * URL-encoded form that starts with the app key and the device verify key from AccountApi, then
 * puts it in the query string for GET or in the body for POST. The typed helpers below each supply
 * an action, a method and their fields.
 */
package com.zz.sdk.util;

import android.content.Context;

import com.tybxd.yx.android.R;
import com.zz.base.crypto.AES;
import com.zz.sdk.bean.result.AccountResult;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.model.response.ClipboardResponse;
import com.zz.sdk.model.response.CodeResult;
import com.zz.sdk.model.response.LoginResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls to the account server that the settings name (AppConfig "server", "appkey").
 * Every call also sends the app key and the device's verify key. A call that gets no answer gives
 * a failed result of the type asked for.
 */
public class ApiClient {
    /**
     * Any value other than GET is sent as POST.
     */
    public static final int POST = 1;
    public static final int GET = 2;

    private static ApiClient instance;
    private final Context context;
    private final String server;

    private ApiClient(Context context) {
        this.context = context;
        AppConfig.init(context);
        // The server address is read once, when the singleton is built.
        server = AppConfig.get("server");
    }

    public static synchronized ApiClient getInstance(Context context) {
        // a new application (as each Robolectric test has) gets a new instance
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /** Calls the action (a path under the server) with name/value pairs; POST or GET. */
    public <T extends ApiResult> T request(Class<T> type, String action, int method, String... pairs) {
        T result;
        try {
            // newInstance needs an accessible no-argument constructor; a type without one throws
            // here instead of giving a failed result.
            result = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        try {
            HttpURLConnection conn = open(server + action, method, pairs);
            // getInputStream throws for an HTTP error status, which lands in the catch below just
            // like a network failure.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // A body that isn't a JSON object also ends as a failed result through the catch.
                result.parse(new JSONObject(body.toString(StandardCharsets.UTF_8.name())));
            } finally {
                // disconnect runs after try-with-resources has closed the stream, on success and
                // on error alike.
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.log("request " + action + " failed: " + e);
            result.fail(context.getString(R.string.zz_api_network_error));
        }
        return result;
    }

    /** The body of a GET or POST to a full URL, or null when it fails. */
    public InputStream openStream(String url, int method, String[] pairs) {
        try {
            HttpURLConnection conn = open(url, method, pairs);
            // Unlike request, this checks the status itself; any status other than 200 disconnects
            // and gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            // The caller gets the open stream and must close it; the connection stays open until
            // then.
            return conn.getInputStream();
        } catch (Exception e) {
            LogUtil.log("openStream failed: " + e);
            return null;
        }
    }

    private HttpURLConnection open(String url, int method, String[] pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        // The app key and device key always come first, so they are sent even when pairs is empty.
        form.append("appkey=").append(encode(ViewUtils.getAppKey()))
                .append("&device=").append(encode(AccountApi.getInstance(context).getVerifyKey()));
        // Pairs are read two at a time as name and value, and an odd last element has no partner
        // and is dropped. Example: ("phone", "1", "code", "2") adds &phone=1&code=2.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.append('&').append(encode(pairs[i])).append('=').append(encode(pairs[i + 1]));
        }
        // For GET the form goes after ? in the URL and no body is written; for POST the URL is
        // used as given.
        HttpURLConnection conn = (HttpURLConnection) new URL(method == GET ? url + "?" + form : url).openConnection();
        // Ten-second connect and read limits, so a silent server ends in the failure path rather
        // than holding the task.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (method != GET) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body sends the request; the caller then reads the response from the
            // returned connection.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return conn;
    }

    private static String encode(String text) throws Exception {
        // A null value is sent empty rather than as the text null, and a space is encoded as +.
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    public CodeResult fetchVerifyCode() {
        // GET with only the two standard fields.
        return request(CodeResult.class, ApiAction.IMAGE_CODE.getPath(), GET);
    }

    public LoginResponse getLoginInfo() {
        return request(LoginResponse.class, ApiAction.LOGIN_CONFIG.getPath(), GET);
    }

    public ClipboardResponse getClipboardInfo() {
        return request(ClipboardResponse.class, ApiAction.CLIPBOARD.getPath(), GET);
    }

    public AccountResult checkResetCode(String phone, String code) {
        // On success the answer carries the reset token that the reset flow sends back with the
        // new password.
        return request(AccountResult.class, ApiAction.RESET_CHECK.getPath(), POST, "phone", phone, "code", code);
    }

    public ApiResult resetPassword(String phone, String token, String password) {
        // The password goes out encrypted through AES.encrypt, not as typed.
        return request(ApiResult.class, ApiAction.RESET_PASSWORD.getPath(), POST, "phone", phone, "token", token,
                "password", AES.encrypt("", password));
    }

    public ApiResult requestRegisterCode(String phone) {
        return request(ApiResult.class, ApiAction.REGISTER_CODE.getPath(), POST, "phone", phone);
    }

    public ApiResult requestResetCode(String phone) {
        return request(ApiResult.class, ApiAction.RESET_CODE.getPath(), POST, "phone", phone);
    }

    public ApiResult submitRealName(String token, String phone, String loginName, String code, String realName) {
        // The login token is sent under the field name access_token.
        return request(ApiResult.class, ApiAction.REAL_NAME.getPath(), POST, "access_token", token, "phone", phone,
                "loginName", loginName, "code", code, "realName", realName);
    }
}
