/*
 * Bridges a game to the TorsaTo channel SDK and to the game's own app server, reporting every
 * outcome to one JumpwSDKListener as an Android Message. init stores the activity and listener,
 * registers the TorsaTo listeners and then starts TorsaTo. A channel login or account switch is
 * checked against the app server by verifyLogin, which caches the server token and cUid. startPay
 * then creates a server order from that cUid and hands it to TorsaTo. The remaining public methods
 * pass lifecycle events, role events and channel queries straight through to TorsaTo.
 */
package com.aldelix.jumpw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;
import com.aldelix.jumpw.listener.JumpwSDKListener;
import com.aldelix.jumpw.listener.ResultListener;
import com.aldelix.jumpw.network.HttpRequestTask;
import com.aldelix.jumpw.utils.AmountUtils;
import com.aldelix.jumpw.utils.JPayInfo;
import com.aldelix.jumpw.utils.JumpwsSDkLoger;
import com.aldelix.jumpw.utils.Md5Util;
import com.aldelix.jumpw.utils.ParamKeys;
import com.aldelix.jumpw.utils.ResultInfo;
import com.aldelix.jumpw.utils.SharedPrefsUtil;
import com.aldelix.jumpw.utils.UserWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Every result reaches the game only through makeCallBack, so init must
 * run before login, pay or exit for their outcomes to be delivered.
 */
public class AldeLix {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static AldeLix instance = null;
    /**
     * Becomes true only when the app server accepts a login in verifyLogin, or when setLogin is
     * called from outside.
     */
    protected boolean loggedIn = false;
    private static String TAG = AldeLix.class.getName();
    /**
     * Set by init. While it is null, makeCallBack only logs a warning and the result is dropped.
     */
    private JumpwSDKListener callBackListener;
    private Activity activity;
    /**
     * This is the token returned by the app server (resultJson "Token"), not the channel token
     * that verifyLogin sends to the server.
     */
    private String clientToken;
    private Context context;
    /**
     * Static, so one cached value serves every context. It is filled on first use by
     * getCachedDeviceId.
     */
    private static String cachedDeviceId = "";
    private AldeLix() {
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing on the first
     * call still construct only one object.
     */
    public static AldeLix getInstance() {
        if (instance == null) {
            synchronized (AldeLix.class) {
                if (instance == null) {
                    instance = new AldeLix();
                }
            }
        }
        return instance;
    }

    public void setToken(String accessToken) {
        this.clientToken = accessToken;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setLogin(boolean isLogin) {
        loggedIn = isLogin;
    }

    public boolean isLogin() {
        return loggedIn;
    }
    /**
     * activity and context refer to the same object. activity is later used by showMsg, and
     * context by the HTTP tasks, preferences and the device-id lookup.
     */
    public void init(Activity activity, JumpwSDKListener callBackListener) {
        this.activity = activity;
        this.context = activity;
        this.callBackListener = callBackListener;
        // The listeners are registered before TorsaTo init, so its init success can already be
        // turned into an InitSuccess callback.
        initSdkListeners();
        TorsaTo.getInstance().init(this.activity, HdcSdk.getInstance().getProductId(),
                HdcSdk.getInstance().getProductKey());
        JumpwsSDkLoger.i(TAG, "init success");
    }
    /**
     * Returns at once. The result arrives later through the login listener from initSdkListeners,
     * which passes a successful channel login on to verifyLogin.
     */
    public void login(Activity activity)
    {
        TorsaTo.getInstance().login(activity);
    }
    public void logout(Activity activity)
    {
        TorsaTo.getInstance().logout(activity);
    }
    /**
     * 验证登录 token 存入缓存
     */
    private void verifyLogin(UserInfo info){
        String uid = info.getUid();
        String userName = info.getUsername();
        String accessToken = info.getToken();
        JumpwsSDkLoger.i(TAG, "uid :" + uid);
        JumpwsSDkLoger.i(TAG, "userName :" + userName);
        JumpwsSDkLoger.i(TAG, "accessToken :" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
        JumpwsSDkLoger.i(TAG, "getMerId :" + HdcSdk.getInstance().getMerId());

        // The request body carries the merchant id, the channel token, uid and name, the device
        // id, and an MD5 signature. The JSON object is built from this map.
        Map loginMap = new HashMap();
        loginMap.put(ParamKeys.merIdKey, HdcSdk.getInstance().getMerId());
        loginMap.put(ParamKeys.accessTokenKey, accessToken);
        loginMap.put(ParamKeys.uidKey, uid);
        loginMap.put(ParamKeys.nameKey, userName);
        loginMap.put(ParamKeys.deviceCodeKey, getCachedDeviceId(context));
        // The signature is md5(merId + channel accessToken + login key), concatenated in that
        // exact order. The server can only match it if the order is kept.
        loginMap.put(ParamKeys.signKey, Md5Util.md5(HdcSdk.getInstance().getMerId() + accessToken + HdcSdk.getInstance().getQihooAppLoginKey()));
        JSONObject jsonObject = new JSONObject(loginMap);
        // The response is handled asynchronously. Exactly one of LoginSuccess or LoginFailed is
        // reported for each verification.
        new HttpRequestTask(context).start(new ResultListener() {
            @Override
            public void onSuccess(String response) {
                JumpwsSDkLoger.i(TAG, "Login--response :" + response);
                if (!TextUtils.isEmpty(response)) {
                    if (isJson(response)) {
                        try {
                            ResultInfo result = getJson(response);
                            // A RES of 0 means the server accepted the login. Any other code falls
                            // through to LoginFailed below.
                            if (result.getCode() == 0) {
                                //数据处理
                                JSONObject resultJson = new JSONObject(result.getMessage());
                                // MSG is itself a JSON string holding "Token" and a nested JSON
                                // string "Data". A missing key throws JSONException, which is
                                // caught and ends in LoginFailed.
                                String token = resultJson.getString("Token");
                                JSONObject data = new JSONObject(
                                        resultJson.getString("Data"));
                                String cUid = data.getString("cUid");
                                String cName = data.getString("cName");
                                // The saved cUid later becomes the AccountName and part of the
                                // signature in startPay. A payment therefore relies on an earlier
                                // successful verification.
                                SharedPrefsUtil.saveConfig(context, "cUid", cUid);
                                setLogin(true);
                                setToken(token);
                                //cpToken 为 token 和 cUid，以 | 分隔
                                String cpToken = token + "|" + cUid;
                                makeCallBack(UserWrapper.LoginSuccess, cpToken);
                                JumpwsSDkLoger.i(TAG, "   is    json ");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JumpwsSDkLoger.i(TAG, "   is  not  json ");
                    }
                }
                // a refused token, a bad answer or no answer at all
                makeCallBack(UserWrapper.LoginFailed, "登录验证 失败");
            }

            @Override
            public void onCancelled() {
                // A cancelled request is reported the same way as a refused one.
                makeCallBack(UserWrapper.LoginFailed, "登录验证 失败");
            }
        }, jsonObject.toString(), HdcSdk.getInstance().getAppServerGetUserUrl());
    }

    /**
     * 创建订单并发起支付
     * @param activity
     */
    public void startPay(Activity activity, JPayInfo payInfo, RoleInfo roleInfo) {
        // productPrice must be a decimal integer string. A NumberFormatException from parseInt is
        // thrown before the try block and reaches the caller.
        double amount = AmountUtils.calculateAmount(payInfo.getCurrencyPoint(), Integer.parseInt(payInfo.getProductPrice()));
        try {
            JSONObject orderJson = new JSONObject();
            orderJson.put("OrderSource", 0);
            // AccountName is the cUid that verifyLogin stored in shared preferences.
            orderJson.put("AccountName", SharedPrefsUtil.getConfig(context, "cUid", "cUid"));
            orderJson.put("OrderAmt", amount);
            orderJson.put("GuId", payInfo.getGameGuid());
            orderJson.put("OrderBody", payInfo.getProductName());// 订单描述
            orderJson.put("PayType", payInfo.getPayType());// 支付方式
            orderJson.put(ParamKeys.merIdKey, HdcSdk.getInstance().getMerId());// 商户号
            // The signature is md5(merId + cUid + formatted amount + pay key). The amount is
            // formatted through AmountUtils.formatAmount here, while OrderAmt above carries the
            // raw double.
            orderJson.put(ParamKeys.signKey, Md5Util.md5(HdcSdk.getInstance().getMerId()
                    + SharedPrefsUtil.getConfig(context, "cUid", "cUid") + AmountUtils.formatAmount(amount) + HdcSdk.getInstance().getQihooAppPayKey()));
            orderJson.put("OrderTitle", payInfo.getProductName());// 订单标题
            /******************充值卡支付传入参数******************************/
            orderJson.put("CardSN", "");
            orderJson.put("CardPwd", "");
            /**************************结束*****************************/
            orderJson.put("Timestamp", 0);
            // 商品详情
            orderJson.put("ItemInfo", payInfo.getReProductId() + ":" + payInfo.getQuantity());
            JumpwsSDkLoger.i(TAG, "order-url :" + HdcSdk.getInstance().getAppServerGetOrderUrl());
            JumpwsSDkLoger.i(TAG, "订单金额：" + amount + "元");
            // Only a JSON reply with RES 0 leads to a channel payment. A reply with any other
            // code, non-JSON text, an empty body or cancellation starts no payment and sends no
            // callback.
            new HttpRequestTask(context).start(new ResultListener() {

                @Override
                public void onSuccess(String response) {
                    JumpwsSDkLoger.i(TAG, " order response :" + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (isJson(response)) {
                            try {
                                JSONObject jsonData = new JSONObject(response);
                                int code = jsonData.getInt("RES");
                                if (code == 0) {
                                    // MSG holds the server's order id. It becomes the cp order id
                                    // that TorsaTo later returns to the pay listener.
                                    String oderId = jsonData.getString("MSG");
                                    OrderInfo orderInfo = new OrderInfo();
                                    orderInfo.setCpOrderId(oderId);
                                    orderInfo.setGoodsId(payInfo.getReProductId());
                                    orderInfo.setExtraParams(payInfo.getResult());

                                    /**
                                     * 此处转为分为单位
                                     */
                                    long amountPenny = new Double(Math.round(amount * 100)).longValue();
                                    // Role and VIP levels must be integer strings. A parse failure
                                    // is caught below, so neither orderBefore nor the channel pay
                                    // call runs.
                                    int roleLevel = Integer.parseInt(roleInfo.getRoleLevel());
                                    int vipLevel = Integer.parseInt(roleInfo.getVipLevel());
                                    // The order is reported to HdcSdk before the channel payment
                                    // starts, using the amount in cents.
                                    HdcSdk.getInstance().orderBefore(context, oderId, amountPenny, payInfo.getCurrency(),
                                            payInfo.getOrderType(), roleInfo.getRoleName(), roleLevel, vipLevel);
                                    // The outcome arrives through the pay listener in
                                    // initSdkListeners as PaySuccess or PayFailed.
                                    TorsaTo.getInstance().pay(activity, orderInfo, roleInfo);
                                    JumpwsSDkLoger.i(TAG, "-------------------------------------------"
                                            + oderId + " 金额：" + amountPenny + "分");
                                    JumpwsSDkLoger.i(TAG, " is  json ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            JumpwsSDkLoger.i(TAG, " is  not  json ");
                        }
                    }
                }

                @Override
                public void onCancelled() {
                }
            }, orderJson.toString(), HdcSdk.getInstance().getAppServerGetOrderUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDeviceID(Context context) {
        return getCachedDeviceId(context);
    }

    /**
     * The lookup runs while the cached value is still the initial empty string. After that, the
     * stored id is returned without asking the system again.
     */
    protected String getCachedDeviceId(Context context) {
        if ("" == cachedDeviceId) {
            cachedDeviceId = readDeviceId(context);
        }
        return cachedDeviceId;
    }

    /**
     * The IMEI-style id from TelephonyManager comes first. When it is null or unavailable,
     * Settings.Secure.ANDROID_ID is used instead, and that can itself be null.
     */
    private String readDeviceId(Context context) {
        String strDeviceId;
        try {
            strDeviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) { // only privileged apps may read it since Android 10
            strDeviceId = null;
        }
        if (strDeviceId == null) {
            strDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return strDeviceId;
    }

    /**
     * Returns true only for text that parses as a JSON object. A JSON array, plain text or null
     * gives false.
     */
    public static boolean isJson(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * Turns a server reply of the form {"RES":int,"MSG":string,"ERR":string} into a ResultInfo.
     * Invalid JSON leaves the object unfilled.
     */
    public ResultInfo getJson(String data) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            if (isJson(data)) {
                JumpwsSDkLoger.i(TAG, "   is  json ");
                JSONObject jsonData = new JSONObject(data);
                // The fields are filled in order. If MSG or ERR is missing, the exception is
                // caught and the fields already set are kept, so a caller may see a code with no
                // message.
                resultInfo.setCode(jsonData.getInt("RES"));
                resultInfo.setMessage(jsonData.getString("MSG"));
                resultInfo.setData(jsonData.getString("ERR"));
            } else {
                JumpwsSDkLoger.i(TAG, "   is  not  json ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * hero sdk 的代码
     */

    private void initSdkListeners() {
        // Each TorsaTo listener turns channel events into JumpwSDKListener callbacks. Only init
        // success, login or switch success (through verifyLogin) and pay results reach the game;
        // the other branches only log.
        TorsaTo.getInstance().setInitListener(new IInitListener() {
            @Override
            public void onSuccess() {
                JumpwsSDkLoger.d(TAG, "init onSuccess");
                makeCallBack(UserWrapper.InitSuccess, "HeroUsdk初始化成功");
            }

            @Override
            public void onFailed(final String message) {
                JumpwsSDkLoger.d(TAG, "init onFailed:" + message);
            }
        }).setLoginListener(new ILoginListener() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                JumpwsSDkLoger.d(TAG, "sdk login success : userInfo :" + userInfo.toString());

                JumpwsSDkLoger.i(TAG, " uid :" + userInfo.getUid());
                // A channel login is not reported to the game directly. Only the outcome of server
                // verification is reported.
                verifyLogin(userInfo);
            }

            @Override
            public void onFailed(final String message) {
                JumpwsSDkLoger.d(TAG, "sdk login failed :" + message);
            }

            @Override
            public void onCancel() {
                JumpwsSDkLoger.d(TAG, "sdk login cancle");
            }
        }).setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                // A switched account goes through the same server check, so a successful switch
                // replaces the stored token, the cUid and the login flag.
                verifyLogin(userInfo);
                JumpwsSDkLoger.d(TAG, "SwitchAccount onSuccess : userInfo :" + userInfo.toString());
            }

            @Override
            public void onFailed(String message) {
                JumpwsSDkLoger.d(TAG, "SwitchAccount failed :" + message);
            }

            @Override
            public void onCancel() {
                JumpwsSDkLoger.d(TAG, "SwitchAccount cancle");
            }
        }).setLogoutListener(new ILogoutListener() {

            // Logout results are only logged. Neither loggedIn nor clientToken is changed here.
            @Override
            public void onSuccess() {
                JumpwsSDkLoger.d(TAG, "logout Success");
            }

            @Override
            public void onFailed(String message) {
                JumpwsSDkLoger.d(TAG, "logout failed :" + message);
            }
        }).setPayListener(new IPayListener() {

            @Override
            public void onSuccess(final String sdkOrderId, final String cpOrderId, final String extraParams) {
                // The success payload joins the two order ids with "|". For example, sdkOrderId
                // "S1" and cpOrderId "C9" give "S1|C9".
                String cpToken = sdkOrderId + "|" + cpOrderId;
                makeCallBack(UserWrapper.PaySuccess,cpToken);
                JumpwsSDkLoger.i(TAG, " pay success :sdkOrderId: " + sdkOrderId + "   cpOrderId : " + cpOrderId + "  extraParams: " + extraParams);

            }

            @Override
            public void onFailed(final String cpOrderId, String msg) {
                // Failure and cancellation both report PayFailed with only the cp order id, so the
                // game cannot tell one from the other.
                makeCallBack(UserWrapper.PayFailed, cpOrderId);
                JumpwsSDkLoger.i(TAG, "pay failed : cpOrderId: " + cpOrderId + "   msg: " + msg);
            }

            @Override
            public void onCancel(String cpOrderId) {
                makeCallBack(UserWrapper.PayFailed, cpOrderId);
                JumpwsSDkLoger.i(TAG, "pay failed : cpOrderId: " + cpOrderId);
            }

        }).setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                JumpwsSDkLoger.d(TAG, "exit Success");
            }

            @Override
            public void onFailed(String message) {
                JumpwsSDkLoger.d(TAG, "exit failed ：" + message);
            }
        });
    }

    /**
     * This method and the ones below pass the call straight to TorsaTo and return its result
     * unchanged.
     */
    public int getChannelId() {
        return TorsaTo.getInstance().getChannelId();
    }

    public String getChannelName() {
        return TorsaTo.getInstance().getChannelName();
    }

    /**
     * 渠道是否有退出界面
     * @return
     */
    public Boolean isChannelHasExitDialog() {
        return TorsaTo.getInstance().isChannelHasExitDialog();
    }

    public String getCustomParams(final String key) {
        return TorsaTo.getInstance().getCustomParams(key);
    }

    public UserInfo getUserInfo() {
        return TorsaTo.getInstance().getUserInfo();
    }

    /**
     * The game activity must forward each of its lifecycle callbacks here, because TorsaTo
     * receives them from nowhere else in this class.
     */
    public void onCreate(final Activity activity) {
        TorsaTo.getInstance().onCreate(activity);
    }

    public void onResume(final Activity activity) {
        TorsaTo.getInstance().onResume(activity);
    }

    public void onPause(final Activity activity) {
        TorsaTo.getInstance().onPause(activity);
    }

    public void onStop(final Activity activity) {
        TorsaTo.getInstance().onStop(activity);
    }

    public void onDestroy(final Activity activity) {
        TorsaTo.getInstance().onDestroy(activity);
    }

    public void onRestart(final Activity activity) {
        TorsaTo.getInstance().onRestart(activity);
    }

    /**
     * The argument order differs from TorsaTo's: activity comes last here and first in the
     * delegated call.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, final Activity activity) {
        TorsaTo.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(final Intent intent, final Activity activity) {
        TorsaTo.getInstance().onNewIntent(activity, intent);
    }

    public void onStart(final Activity activity) {
        TorsaTo.getInstance().onStart(activity);
    }

    /**
     * 创建角色后调用createNewRole，将数据传给SDK
     *
     * @param activity
     * @param roleInfo
     */
    public void createNewRole(final Activity activity, final RoleInfo roleInfo) {
        TorsaTo.getInstance().createNewRole(activity, roleInfo);
    }

    /**
     * 进入游戏调用enterGame，将数据传给SDK
     *
     * @param activity
     * @param roleInfo
     */
    public void enterGame(final Activity activity, final RoleInfo roleInfo) {
        TorsaTo.getInstance().enterGame(activity, roleInfo);
    }

    /**
     * 角色等级升级时，调用roleLevelUp，将数据传给SDK
     *
     * @param activity
     * @param roleInfo
     */
    public void roleLevelUp(final Activity activity, final RoleInfo roleInfo) {
        TorsaTo.getInstance().roleLevelUp(activity, roleInfo);
    }

    /**
     * 渠道无退出界面时弹出自己的退出确认框
     */
    public void exit(final Activity activity) {
        // If the channel has its own exit screen, control passes to it and EXIT "true" is
        // reported.
        if (TorsaTo.getInstance().isChannelHasExitDialog()) {
            TorsaTo.getInstance().exit(activity);
            makeCallBack(UserWrapper.EXIT, "true");
        } else {
            // EXIT "false" is sent before the dialog appears, so it means the game should expect
            // this class's own dialog, not that the user has chosen anything.
            makeCallBack(UserWrapper.EXIT, "false");
            // The exit button closes the channel SDK and then finishes the activity. The neutral
            // button has a null listener, so it only closes the dialog.
            new AlertDialog.Builder(activity).setTitle("退出").setMessage("确定退出游戏？")
                    .setCancelable(true).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TorsaTo.getInstance().exit(activity);
                    activity.finish();
                }
            }).setNeutralButton("取消", null).show();
        }
    }

    public Boolean callExtendApi(final Activity activity, int flag){
        return TorsaTo.getInstance().callExtendApi(activity, flag);
    }

    /**
     * Results are delivered synchronously on the calling thread. That thread may be the HTTP
     * callback or a TorsaTo listener thread.
     */
    public void makeCallBack(int code, String param) {
        if (callBackListener == null) {
            JumpwsSDkLoger.w(TAG, "回调是空，请确认是否进行了初始化操作");
        } else {
            // what carries a UserWrapper code and obj carries the string payload. For example, a
            // login success gives what=LoginSuccess and obj="token|cUid".
            Message msg = new Message();
            msg.what = code;
            msg.obj = param;
            callBackListener.onCallBack(msg);
        }
    }

    /**
     * 在页面弹出文字
     */
    public void showMsg(String message) {
        // The toast uses the activity stored by init, so init must have run first.
        Log.d(TAG, "showMsg");
        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
    }

}
