/*
 * Central singleton of the SDK layer. initPluginSystem stores the host Activity and listener,
 * loads the channel configuration XML into an attribute map, and starts the user module. It also
 * builds a registry of supported calls in "#name#" form from this class, EmaSDKUser and EmaSDKIAP.
 * The config getters each read one attribute from that map, and the user and payment classes use
 * them to build server requests. loginVerify sends the login check to the configured server and
 * reports the result through makeCallBack, which wraps an integer code in a Message for the
 * listener. initPluginSystem must run first, because the Activity, listener, map and registry are
 * all set there.
 */
package cn.velrorex.framework.SDK;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;

import cn.velrorex.framework.http.HttpInvoker;
import cn.velrorex.framework.utils.LOG;
import cn.velrorex.framework.utils.UCommUtil;
import cn.velrorex.framework.utils.UEmaUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EmaSDK {
    
    private static final String TAG = EmaSDK.class.toString();
    /**
     * Created on the first getInstance call and reused after that; the user and payment classes
     * reach this shared state through it.
     */
    private static EmaSDK mInstance = null;
    
    /**
     * Set by initPluginSystem; getIsLandScape and the payment "not logged in" toast read it, so
     * both need init to have run.
     */
    public Activity mActivity;
    /**
     * If this is null, getValueByKey returns null for every key, so every config getter returns
     * null.
     */
    private NamedNodeMap mNodeMap; // 配置文件中的渠道配置
    
    /**
     * Receives every makeCallBack code; it is null until initPluginSystem, and codes sent before
     * then are only logged.
     */
    private EmaSDKListener mEmaCallBack = null;
    /**
     * Holds the "#name#" entries of all three classes joined together; isFunctionSupported
     * searches it.
     */
    public StringBuffer mSbFunc = null;  
   
    /**
     * Raw text of the latest login verification response, kept even when it fails to parse; read
     * through getVerify.
     */
    private String mVerifyString = null;
    
    private EmaSDK(){}
    
    public static EmaSDK getInstance() {
        if (null == mInstance) {
            mInstance = new EmaSDK();
        }
        return mInstance;
    }
    
    public void initPluginSystem(Activity activity, EmaSDKListener callback) {
        mActivity = activity;
        // The listener is stored before EmaSDKUser.init runs, because init sends code 100 through
        // makeCallBack at once and would otherwise only reach the null-listener warning.
        mEmaCallBack = callback;
    
        LOG.d(TAG, "初始化中...");
        
        // 读取配置文件 xml
        mNodeMap = UEmaUtil.readConfigXml(mActivity);

        // user 模块初始化
        EmaSDKUser.getInstance().init();

        // 初始化启动图
        doSplash();

        // 判断插件部分是否支持该方法
        mSbFunc = new StringBuffer();
        // The order of the three appends does not affect lookup, since every name is delimited on
        // both sides.
        mSbFunc.append(getSupportFunction());
        mSbFunc.append(EmaSDKUser.getSupportFunction());
        mSbFunc.append(EmaSDKIAP.getSupportFunction());
    }
    
    // 防外部调用
    protected static String getSupportFunction() {
        // Each name is wrapped as #name#, so neighbouring entries meet as ## and a search for
        // #name# matches only a whole entry; for example #Login# is not found inside
        // #switchLogin#.
        StringBuffer sb = new StringBuffer();
        
        sb.append("#").append("initPluginSystem").append("#");
        sb.append("#").append("getEmaAppId").append("#");
        sb.append("#").append("getChannelId").append("#");
        sb.append("#").append("getEmaAppKey").append("#");
        sb.append("#").append("getOrderURL").append("#");
        sb.append("#").append("getChannelAppID").append("#");
        sb.append("#").append("getChannelAppKey").append("#");
        sb.append("#").append("getChannelAppSecret").append("#");
        sb.append("#").append("getOauthLoginServer").append("#");
        sb.append("#").append("getPayOrderUrl").append("#");
       
        sb.append("#").append("doQuitSdk").append("#");
        sb.append("#").append("onStart").append("#");
        sb.append("#").append("onResume").append("#");
        sb.append("#").append("onPause").append("#");
        sb.append("#").append("onRestart").append("#");
        sb.append("#").append("onStop").append("#");
        sb.append("#").append("onDestory").append("#");
        sb.append("#").append("onNewIntent").append("#");
        sb.append("#").append("onActivityResult").append("#");
        sb.append("#").append("onBackPressed").append("#");
        
        return sb.toString();
    }

    private static void doSplash() {

    }
    
    /**
     * 判断渠道SDK是否支持指定接口
     * 
     * @param funcName
     *            接口名字
     * @return true表示支持，false表示不支持
     */
    public boolean isFunctionSupported(String funcName) {
        // Needs initPluginSystem to have built mSbFunc. Example: isFunctionSupported("pay")
        // searches for "#pay#", which is present through EmaSDKIAP's list, so it returns true.
        if (mSbFunc.indexOf("#" + funcName + "#") != -1) { // 表示找到了
            LOG.d(TAG, "支持：" + funcName);
            return true;
        }
        LOG.d(TAG, "不支持：" + funcName);
        return false;
    }

    
    /**
     * 统一接口
     * 
     * @param code
     */
    public void makeCallBack(int code) {
        
        if(mEmaCallBack == null){
       
            LOG.w(TAG, "回调是空，请确认是否进行了初始化操作");
        } else {
            // Only the code travels, in msg.what; the codes sent in these classes are 100 after
            // user init, 200 and 201 for login verification, 300 after logout and 401 for payment
            // errors.
            Message msg = new Message();
            msg.what = code;
            mEmaCallBack.onCallBack(msg);
        }
    }
    
    // --------------------各种get方法-------------------
    
    public String getEmaAppId(){
        // Returns the ema_app_id attribute, or null if the map or attribute is missing; the value
        // is also sent with login and order requests and mixed into the payment sign.
        return getValueByKey(mNodeMap, "ema_app_id");
    }
    
    public String getEmaAppKey() {
        return getValueByKey(mNodeMap, "ema_app_key");
    }
    
//    SDK平台对应的唯一标识。用于验证用户和支付参数
    public String getChannelId() {
        return getValueByKey(mNodeMap, "ema_channel_id");
    }

//    订单URL
    public String getOrderURL() {
        return getValueByKey(mNodeMap, "OrderURL");
    }

//    第三方渠道
    public String getChannelAppID(){
        String retStr = null;
        String appId = "";
        if (UCommUtil.isStrEmpty(appId)) {
            LOG.d(TAG,"请确认appid是否写在了配置文件里，或者是否设置了 PropertyField.DEVELOPER_CONFIG_CHANEL_APP_ID 字段");
        }else{
            retStr = getValueByKey(mNodeMap, appId);
        }
        return retStr;
    }
    
//    第三方渠道（登录）
    public String getChannelAppKey(){
        String retStr = null;
        String appKey = "";
        if (UCommUtil.isStrEmpty(appKey)) {
            LOG.d(TAG,"请确认appKey是否写在了配置文件里，或者是否设置了 PropertyField.DEVELOPER_CONFIG_CHANEL_APP_KEY 字段");
        } else {
            retStr = getValueByKey(mNodeMap, appKey);
        } 

        return retStr;
    }
//    第三方渠道（登录）
    public String getChannelAppSecret(){
        String retStr = null;
        String sercet = "";
        if (UCommUtil.isStrEmpty(sercet)) {
            LOG.d(TAG, "请确认appSercet是否写在了配置文件里，或者是否设置了 PropertyField.DEVELOPER_CONFIG_CHANEL_APP_SERCET 字段");
        } else {
            retStr = getValueByKey(mNodeMap, sercet);
        }

        return retStr;
    }

//    登陆验证结果服务器地址
    public String getOauthLoginServer() {
        return getValueByKey(mNodeMap, "oauthLoginServer");
    }

//    支付回调地址
    public String getPayOrderUrl() {
        return getValueByKey(mNodeMap, "callback");
    }
    
    /**
     * 获取汇率
     */
    public String getRate() {
        return getValueByKey(mNodeMap, "QHExchangeRate");
    }
//------------------------------------------------------------

    /**
     * 从配置里面取出对应的字符串
     * @param nodeMap 渠道配置集合
     * @param key 渠道配置属性
     * @return 渠道对应属性的值
     */
    private String getValueByKey(NamedNodeMap nodeMap, String key) {
        // Looks the key up as an XML attribute name through getNamedItem and returns its text
        // value; a null map and an absent attribute both give null, so callers must accept null.
        String value = null;
        if (nodeMap != null) {
            Node item = nodeMap.getNamedItem(key);
            if (null != item) {
                value = item.getNodeValue();
            }
        }
        return value;
    }
    
    /**
     * 推出的方法
     */
    
    public void doQuitSdk() {
    }
    
    /**
     * 销毁插件接口
     */
    private void destroyPluginSystem() {
        LOG.d(TAG, "destroyPluginSystem");
        // TODO 各个渠道销毁操作，没有就不用写了
    }

    // -------------------------------activity生命周期方法--------------------------------

    public void onStart() {
        LOG.d(TAG, "onStart");
    }

    public void onResume() {
        LOG.d(TAG, "onResume");
    }

    public void onPause() {
        LOG.d(TAG, "onPause");
    }

    public void onRestart() {
        LOG.d(TAG, "onRestart");
    }

    public void onStop() {
        LOG.d(TAG, "onStop");
    }

    public void onDestory() {
        LOG.d(TAG, "onDestory");
        
        // onDestory is the only lifecycle hook here that does more than log.
        destroyPluginSystem();
    }

    public void onNewIntent() {
        LOG.d(TAG, "onNewIntent");
    }

    // Activity的onActivityResult方法中调用
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.d(TAG, "onActivityResult");
    }
    public void onBackPressed() {
        LOG.d(TAG, "onBackPressed");
    }

//    登陆成功后调用，验证返回信息，所以应该异步请求
    
    protected void loginVerify() {
        // 登录验证请求参数
        Map<String, String> params = new HashMap<String, String>();
        // Each of these values may be null when its config entry, session or user info is not set;
        // they go into the request as they are.
        params.put("ema_app_id", EmaSDK.getInstance().getEmaAppId());
        params.put("channel_id", EmaSDK.getInstance().getChannelId());
        params.put("request_code", EmaSDKUser.getInstance().getSession());
        params.put("uid", EmaSDKUser.getInstance().getUserId());
        HttpInvoker h = new HttpInvoker();
        // The result arrives later through the listener, so callers learn the login outcome from
        // callback code 200 or 201, not from this method.
        h.getAsync(EmaSDK.getInstance().getOauthLoginServer(), params,new HttpInvoker.OnResponsetListener() {
                    @Override
                    public void OnResponse(String response) {

                        // Stored before parsing so that getVerify can return the server text even
                        // when it is not valid JSON.
                        mVerifyString = response;
                        try {
                            LOG.d(TAG, "result_data:" + mVerifyString);
                            JSONObject json = new JSONObject(mVerifyString);
                            // getInt throws JSONException when status is missing or not numeric,
                            // which leads to the 201 branch below. Only status 0 counts as
                            // success; for example, status 1 sets the login flag false and sends
                            // 201.
                            int status = json.getInt("status");
                            if (status == 0) {
                                LOG.d(TAG, "登陆验证成功");
                                EmaSDKUser.getInstance().setLogin(true);
                                EmaSDK.getInstance().makeCallBack(200);
                            } else {
                                LOG.d(TAG, "登陆验证失败");
                                EmaSDKUser.getInstance().setLogin(false);
                                EmaSDK.getInstance().makeCallBack(201);
                            }
                        } catch (JSONException e) {
                            LOG.d(TAG, "登录验证解析失败！！！！", e);
                            EmaSDKUser.getInstance().setLogin(false);
                            EmaSDK.getInstance().makeCallBack(201);
                        } catch (Exception e) {
                            LOG.d(TAG, "登录验证联网失败！！！！", e);
                            EmaSDKUser.getInstance().setLogin(false);
                            EmaSDK.getInstance().makeCallBack(201);
                        }
                    }
                }
        );

    }
    
//    获取整个验证信息;
    public String getVerify() {
        // Null until the first verification response arrives; each later response replaces it.
        if(null == mVerifyString){
            LOG.d(TAG, "登录验证返回信息为空！！！");
        }

        return mVerifyString;
    }
    
    // 横屏竖屏判断
    public boolean getIsLandScape(){
        // Reads the stored Activity's current configuration, so the result reflects the
        // orientation at the time of the call and needs initPluginSystem first.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
