/*
 * Holds the player's login state and profile: a login flag, a user info bean, a session and a
 * verification code. Each is read through a getter that logs and returns null when the value is
 * unset. login hands off to EmaSDK.loginVerify, which later sets the flag through setLogin, and
 * logout clears all four values and sends callback code 300. EmaSDK.initPluginSystem calls init
 * and appends this class's #name# list to its registry, and EmaSDKIAP checks isLogin before any
 * payment.
 */
package cn.velrorex.framework.SDK;

import cn.velrorex.framework.bean.EmaBeanUserInfo;
import cn.velrorex.framework.utils.LOG;

import java.util.Map;

public class EmaSDKUser {

    private static final String TAG = EmaSDKUser.class.toString();

    private static EmaSDKUser mInstance = null;
    /**
     * Source for the name, avatar, account and user id getters; set to null by clearUserInfo.
     */
    private EmaBeanUserInfo mUserInfo;
    
    // 玩家登录状态
    protected boolean mFlagIsLogin = false;
    /**
     * Sent as request_code in the login verification request; when it is null, getSession returns
     * null.
     */
    private String mSession = null;

    /**
     * Returned by getLoginCheckSign; cleared on logout.
     */
    private String mCode = null;

    private EmaSDKUser() {
    }

    // 防外部调用
    protected static String getSupportFunction() {
        StringBuffer sb = new StringBuffer();
        // Same #name# format as EmaSDK; the names listed here are what isFunctionSupported reports
        // for the user module.
        sb.append("#").append("isLogin").append("#");
        sb.append("#").append("getName").append("#");
        sb.append("#").append("getAvatar").append("#");
        sb.append("#").append("getAccount").append("#");
        sb.append("#").append("getSession").append("#");
        sb.append("#").append("getLoginCheckSign").append("#");
        sb.append("#").append("getUserId").append("#");
        // CP调用，进入游戏中心接口
        sb.append("#").append("entryGameCenter").append("#");
        sb.append("#").append("retrievePassword").append("#");
        sb.append("#").append("openBBS").append("#");
        // CP调用，渠道实名制接口
        sb.append("#").append("registRealName").append("#");
        // CP调用，渠道防沉迷接口
        sb.append("#").append("antiAddiction").append("#");
        // CP调用，渠道显示ToolBar接口
        sb.append("#").append("showToolBar").append("#");
        // CP调用，渠道隐藏ToolBar接口
        sb.append("#").append("hideToolBar").append("#");
        // CP调用，渠道登陆接口
        sb.append("#").append("login").append("#");
        //        渠道登出接口
        sb.append("#").append("logout").append("#");
        //        切换用户
        sb.append("#").append("switchLogin").append("#");
        //        SDK服务器提交游戏角色登录信息
        sb.append("#").append("submitLoginGameRole").append("#");
        return sb.toString();
    }

    public static EmaSDKUser getInstance() {
        if (null == mInstance) {
            mInstance = new EmaSDKUser();
        }
        return mInstance;
    }
    
    /**
     * 初始化接口
     */

    protected void init() {
        LOG.d(TAG, "init");
        // Called from initPluginSystem after the listener is stored, so code 100 reaches the game
        // as the init signal.
        EmaSDK.getInstance().makeCallBack(100);
    }

    /**
     * 玩家是否已经登录了
     * 
     * @return
     */

    public boolean isLogin() {
        // EmaSDKIAP.pay reads this before any order is created.
        LOG.d(TAG, "islogin:" + mFlagIsLogin);
        return mFlagIsLogin;
    }

    /**
     * 标记用户已登陆
     * 
     * @param login
     *            是否登陆
     */

    protected void setLogin(boolean login) {
        // Written by loginVerify (true on status 0, false otherwise) and by clearUserInfo.
        mFlagIsLogin = login;
    }

    /**
     * 获取用户名字
     * 
     */

    public String getName() {
        String name = null;
        // Every profile getter works the same way: a null user info bean is logged and gives null,
        // otherwise the bean field is logged and returned.
        if(mUserInfo == null){
            LOG.d(TAG, "获取用户名字失败，用户名为空");
        } else {
            name = mUserInfo.getNickName();
            LOG.d(TAG, "name:" + name);
        }
        return name;
    }

    /**
     * 获取用户头像
     * 
     */

    public String getAvatar() {

        String avatar = null;
        if(mUserInfo == null){
            LOG.d(TAG, "获取用户头像失败或者头像不存在");
        } else {
            avatar = mUserInfo.getAvatar();
            LOG.d(TAG, "avatar:" + avatar);
        }
        return avatar;
    }

    /**
     * 获取用户登录账号
     * 
     */

    public String getAccount() {

        String account = null;
        if(mUserInfo == null){
            LOG.d(TAG, "获取用户账号失败，账户为空");
        } else {
            account = mUserInfo.getUserName();
            LOG.d(TAG, "account:" + account);
            
        }
        return account;
    }

    /**
     * 获取用户session
     * 
     */

    public String getSession() {
        String session = null;
        
        if(mSession == null){
            LOG.d(TAG, "获取Session失败，Session为空");
        } else {
            session = mSession;
            LOG.d(TAG, "Session:" + session);
            
        }
        return session;
    }

    /**
     * 获取用户登录验证信息
     * 
     * @return 返回SDK的登陆验证信息
     */

    public String getLoginCheckSign() {
        // 验证信息
        String info = null;
        if(mCode == null){
            LOG.d(TAG, "获取Code失败，Code为空");
        } else {
            info = mCode;
            LOG.d(TAG, "验证信息code:" + info);
        }
        return info;
    }

    /**
     * 获取用户UserId
     * @return
     */

    public String getUserId() {
        String strUid = null;
        if(mUserInfo == null){
            LOG.d(TAG, "获取 uid 失败， uid为空");
        } else {
            strUid = mUserInfo.getUserId();
            LOG.d(TAG, "userID:" + strUid);
        }
        return strUid;
    }

    public void entryGameCenter() {
        LOG.d(TAG, "entryGameCenter");
    }

    public void retrievePassword() {
        LOG.d(TAG, "RetrievePassword");

    }

    public void openBBS() {
        LOG.d(TAG, "OpenBBS 打开论坛");

    }

    public void registRealName() {

        LOG.d(TAG, "RealName 实名制");

    }

    public void antiAddiction() {

        LOG.d(TAG, "AntiAddiction 防沉迷查询接口");

    }

    public void showToolBar() {
        LOG.d(TAG, "showToolBar");
    }

    public void hideToolBar() {
        LOG.d(TAG, "hideToolBar");
    }

    /**
     * 登录，发起登录验证
     */
    public void login() {

        LOG.d(TAG, "login");
        // Login here only starts the verification request; the result arrives later as callback
        // 200 or 201, and the login flag changes at that point.
        EmaSDK.getInstance().loginVerify();
    }

    public void logout() {
        // 清空用户相关信息
        LOG.d(TAG, "logout");
        // State is cleared before code 300 is sent, so a listener that reads state on logout
        // already sees isLogin false and null profile data.
        clearUserInfo();
//        登出成功
        EmaSDK.getInstance().makeCallBack(300);
        
    }
    
    private void clearUserInfo(){
        // set mflagIsLogin false
        setLogin(false);
        mUserInfo = null;
        mSession = null;
        mCode = null;
    }

    public void switchLogin() {
        LOG.d(TAG, "SwitchLogin");
        
    }

    /**
     * SDK服务器提交游戏角色登录信息
     * 
     * @param infos
     */

    public void submitLoginGameRole(Map<String, String> infos) {
        LOG.d(TAG, "submitLoginGameRole");

    }

}
