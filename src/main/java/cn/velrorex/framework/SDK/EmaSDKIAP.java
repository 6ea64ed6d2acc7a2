/*
 * Runs the payment flow for a logged-in user. pay turns the order bean into JSON, and
 * generateOrderFromServer sends it URL-encoded with an MD5 sign to the configured order URL. The
 * returned order id is stored, passed to an optional callback and handed to startPay. Login state
 * comes from EmaSDKUser, and config values and error reporting come from EmaSDK. The order JSON
 * passes between the two steps through mJsonOrderInfo, so pay must set it before the request is
 * built.
 */
package cn.velrorex.framework.SDK;

import cn.velrorex.framework.bean.EmaBeanOrderInfo;
import cn.velrorex.framework.http.HttpInvoker;
import cn.velrorex.framework.utils.LOG;
import cn.velrorex.framework.utils.ToastHelper;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmaSDKIAP {

    private static final String TAG = EmaSDKIAP.class.toString();

    private static EmaSDKIAP mInstance = null;

    /**
     * Set by pay just before generateOrderFromServer reads it; each new pay call overwrites it.
     */
    private JSONObject mJsonOrderInfo = null;

    /**
     * Replaced on each accepted order response; it keeps its previous value when a response is
     * rejected.
     */
    private String mOrderId = null;
    private String mPayCallString = null;

    private EmaSDKIAP() {
    }

    public static EmaSDKIAP getInstance() {
        if (null == mInstance) {
            mInstance = new EmaSDKIAP();
        }
        return mInstance;
    }

    // 获取支持的接口函数列表--------------------防外部调用------
    protected static String getSupportFunction() {
        StringBuffer sb = new StringBuffer();
        // Uses the same #name# format as EmaSDK, and is appended to its registry during
        // initPluginSystem.
        sb.append("#").append("pay").append("#");
        sb.append("#").append("getOrderId").append("#");
        sb.append("#").append("getPayCallBackString").append("#");
        sb.append("#").append("resetPayState").append("#");
        return sb.toString();
    }

    // 充值接口，带订单号回调
    public void pay(EmaBeanOrderInfo info, final OrderIdCallBack callback) {

        // The login flag is set true only by a successful login verification; without it the user
        // sees a toast and no callback code is sent.
        if (!EmaSDKUser.getInstance().isLogin()) {
            LOG.d(TAG, "用户未登录");
            ToastHelper.toast(EmaSDK.getInstance().mActivity, "未登录");
            return;
        }

        try {
            // Gson turns the bean into JSON text and JSONObject parses it back; a JSONException
            // here reports 401 and no request is made.
            mJsonOrderInfo = new JSONObject(new Gson().toJson(info));

            generateOrderFromServer(info, callback);

        } catch (JSONException e) {
            LOG.d(TAG, "支付出现问题了,参数出现问题");
            EmaSDK.getInstance().makeCallBack(401);
            e.printStackTrace();
        }
    }

    // 充值接口
    public void pay(EmaBeanOrderInfo info) {

        // Same flow as the overload above but without a callback, so the order id can only be read
        // through getOrderId.
        if (!EmaSDKUser.getInstance().isLogin()) {
            LOG.d(TAG, "用户未登录");
            ToastHelper.toast(EmaSDK.getInstance().mActivity, "未登录");
            return;
        }

        try {

            mJsonOrderInfo = new JSONObject(new Gson().toJson(info));

            generateOrderFromServer(info, null);

        } catch (JSONException e) {
            LOG.d(TAG, "支付出现问题了,参数出现问题");
            EmaSDK.getInstance().makeCallBack(401);
            e.printStackTrace();
        }
    }

    public String getOrderId() {
        if (mOrderId == null) {
            LOG.d(TAG, "OrderId 为空！");
        }
        return mOrderId;
    }

    public void resetPayState() {

    }

    public String getPayCallBackString() {
        if (mPayCallString == null) {
            LOG.d(TAG, "PayCallString 为空！");
        }
        return mPayCallString;
    }

    /**
     * 从服务器中获取orderId，然后开始真正支付
     * 
     * @param callback
     *            可为空，获取到orderId后回调
     */
    private void generateOrderFromServer(final EmaBeanOrderInfo info, final OrderIdCallBack callback) {

        String productData = null;
        try {
            // The sign is computed over this encoded text, not the raw JSON, so the sign and the
            // product_data parameter are built from the same string.
            productData = URLEncoder.encode(mJsonOrderInfo.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOG.e(TAG, "URLEncoder.encode出错！", e);
            EmaSDK.getInstance().makeCallBack(401);
        }
        String urlString = EmaSDK.getInstance().getOrderURL();

        Map<String, String> params = new HashMap<String, String>();
        params.put("channel_id", EmaSDK.getInstance().getChannelId());
        params.put("ema_app_id", EmaSDK.getInstance().getEmaAppId());
        params.put("product_data", productData);
        params.put("sign", getSign(productData));

        HttpInvoker h = new HttpInvoker();
        h.getAsync(urlString, params, new HttpInvoker.OnResponsetListener() {
            @Override
            public void OnResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getString throws for a missing status, which leads to the 401 branch; a
                    // status other than "ok" only logs a warning and sends no callback code.
                    if( !json.getString("status").equals("ok")){
                        LOG.w(TAG, "订单号获取失败！");
                        return;
                    }
                    
                    JSONObject data = json.getJSONObject("data");
                    // The order id is read from data.OrderId, and the optional callback receives
                    // it before startPay runs.
                    mOrderId = data.getString("OrderId");
                    if (callback != null) {
                        callback.OnOrderIdCallBack(mOrderId);
                    }
                    
                    LOG.i(TAG, "订单号获取OrderId ： "+mOrderId);
                    startPay(info);
                    
                } catch (JSONException e) {
                    LOG.e(TAG, "获取订单号异常，服务器返回的可能不是json格式的数据！", e);
                    EmaSDK.getInstance().makeCallBack(401);
                }
            }

        });

    }
    
    private void startPay(EmaBeanOrderInfo info){
        
    }

    private String getSign(String productData) {
        // 当前时间int(time.time()/300) * 300
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        long times = ts.getTime() / 1000;
        // Rounds the Unix time in seconds down to a 300-second boundary, for example 1000 gives
        // 1000 - 100 = 900, so signs made within the same five-minute window match.
        long signTime = times - (times % 300);
        MessageDigest md5 = null;
        byte[] digest = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The parts are joined in this order: channel id, app id, encoded product data,
            // rounded time, app key. A null config value enters as the text null, and getBytes
            // uses the platform default charset.
            String sign = EmaSDK.getInstance().getChannelId() + EmaSDK.getInstance().getEmaAppId() + productData
                    + signTime + EmaSDK.getInstance().getEmaAppKey();
            md5.update(sign.getBytes());
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            EmaSDK.getInstance().makeCallBack(401);
            e.printStackTrace();
        }

        // Signum 1 reads the digest as a positive number. toString(16) drops leading zeros, so the
        // result is padded with "0" to the 32 digits of an MD5, for example 31 or 30 digits become 32.
        BigInteger bi = new BigInteger(1, digest);
        String sign = bi.toString(16);
        while (sign.length() < 32) {
            sign = "0" + sign;
        }
        LOG.d(TAG, "sign__:" + sign);
        return sign;
    }

    // 获取订单号的回调
    public interface OrderIdCallBack {

        /**
         * Called once for each accepted order response with the parsed order id, before startPay.
         */
        void OnOrderIdCallBack(String orderId);
    }

}
