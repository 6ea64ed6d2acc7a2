/*
 * Posts a signed order request to the SDK's order server and reports the JSON reply to an
 * IPayListener. init stores the product id and key; pay builds a URL-encoded form body, signs it
 * with an MD5 hex, posts it on a new thread and parses the reply. The listener is always called on
 * that worker thread, never on the UI thread, so callers must post UI work themselves.
 */
package com.torsato.core;

import android.app.Activity;
import android.util.Log;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.common.SdkManager;
import com.torsato.listener.IPayListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Scanner;

/**
 * Creates the SDK order at the channel SDK's order server, off the UI thread, and reports the
 * outcome to the listener from that thread.
 */
public class PayDispatcher {
    private static final PayDispatcher instance = new PayDispatcher();
    private String productId;
    private String productKey;

    public static PayDispatcher getInstance() {
        return instance;
    }

    /**
     * pay reads these fields on its worker thread; until init runs they are null.
     */
    public void init(String productId, String productKey) {
        this.productId = productId;
        this.productKey = productKey;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo,
                    final String channelPayParams, final IPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cpOrderId = orderInfo.getCpOrderId();
                try {
                    // The sign covers only these four values, joined without separators and before
                    // URL encoding; the other fields are sent unsigned.
                    String sign = md5(productId + cpOrderId + orderInfo.getGoodsId() + productKey);
                    // sign needs no encoding, as md5 returns only lowercase hex digits.
                    String body = "productId=" + enc(productId) + "&cpOrderId=" + enc(cpOrderId)
                            + "&goodsId=" + enc(orderInfo.getGoodsId())
                            + "&extraParams=" + enc(orderInfo.getExtraParams())
                            + "&roleId=" + enc(roleInfo.getRoleId()) + "&serverId=" + enc(roleInfo.getServerId())
                            + "&channelPayParams=" + enc(channelPayParams) + "&sign=" + sign;
                    JSONObject result = new JSONObject(post(SdkManager.getInstance().getOrderUrl(), body));
                    // A missing code, or on code 0 a missing sdkOrderId, throws JSONException,
                    // which the catch below turns into onFailed.
                    if (result.getInt("code") == 0) {
                        listener.onSuccess(result.getString("sdkOrderId"), result.optString("channelOrderId"),
                                result.optString("extraParams"));
                    } else {
                        listener.onFailed(cpOrderId, result.optString("message"));
                    }
                } catch (Exception e) {
                    Log.e("frameLib.PayDispatcher", "create order failed", e);
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of passing null on.
                    listener.onFailed(cpOrderId, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Posts the form body as UTF-8 and returns the whole reply as one string. An HTTP error status
     * makes getInputStream throw, and an empty reply makes Scanner.next throw
     * NoSuchElementException; both reach pay's catch.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so the single token is the
            // whole stream.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte is masked to 0..255 and written as two lowercase hex digits, so the digest
        // gives 32 characters; e.g. byte -1 gives "ff" and byte 10 gives "0a".
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
