/*
 * Defines int result codes for init, login, logout, register, binding, payment and server errors
 * as compile-time constants. Being static final primitives, their values are copied into the
 * classes that use them, so changing one means recompiling those classes. Several values are
 * shared by two names, such as 404 for PayArgsError and ADDRESS_NOT_EXIST_ERROE, so a received
 * code alone cannot tell which name was meant, and a switch listing both names fails to compile
 * with a duplicate case label.
 */
package com.aldelix.jumpw.utils;

public class UserWrapper
{
    /**
     * Flow codes pair each success with the next number for failure: 100/101, 200/201, 300/301,
     * 500/501 and 1000/1001.
     */
    public static final int InitSuccess = 100;
    public static final int InitFalied = 101;
    public static final int LoginSuccess = 200;
    public static final int LoginFailed = 201;
    public static final int LoginCancel = 202;
    public static final int LogoutSuccess = 300;
    public static final int LogoutFailed = 301;
    public static final int notLogin = 302;
    /**
     * 500 and 501 are also the values of SYSTEM_INTERNAL_ERROR and SYSTEM_ERROR below.
     */
    public static final int RegisterSuccess = 500;
    public static final int RegisterFailed = 501;
    // 快速注册
    public static final int QuickRegisterSuccess = 1000;
    public static final int QuickRegisterFailed = 1001;
    // 游客绑定账户
    public static final int TOURIST_BIND_ACCOUNT_SUCCESS = 1002;
    public static final int TOURIST_BIND_ACCOUNT_FAILED = 1003;
    public static final int ACCOUNT_GM_HOSTING = 43;
    public static final int DATABASE_CONNECTION_FAILED_ERROR = 9;
    public static final int GAME_ID_BANNED = 11;
    public static final int GAME_ACCOUNT_IS_NOT_ACTIVE = 14;
    public static final int USER_NOT_EXIST_ERROR = 6;
    public static final int PASSWORD_ERROR = 7;
    public static final int USER_ALREADY_EXISTS_ERROR = 3;
    public static final int DATA_FORMAT_ERROR = 2;
    public static final int ACCOUNT_IS_BOUND = 807;
    public static final int USERNAME_FORMAT_ERROR = 506;
    public static final int UNDEFINED_ERROR = 5;
    /**
     * 401 is also PayFailed and 405 is also PAYRESULT_NETWORK_ERROR, so these values overlap the
     * payment codes.
     */
    public static final int FILE_NOT_EXIST_ERROE = 401;
    public static final int NOT_ACCESS_AUTHORITY_ERROR = 405;
    /**
     * 403004 is the only six-digit code apart from RESPONSEERRER, 100000.
     */
    public static final int GAME_PASSWORD_ERROR = 403004;
    public static final int UNCULTIVATED = 815;
    public static final int TOKEN_NOT_EXISTENCE = 816; // 令牌不存在
    public static final int DEVICE_NUMBER_DOES_NOT_MATCH = 817;
    public static final int ACCESS_TOKEN_INVALID = 9000;
    public static final int QT_INVALID = 9001;
    public static final int LOGIN_AGAIN = 9002;
    public static final int EXIT_SUCCESS = 9003;
    public static final int EXIT_FAILED = 9004;
    public static final int EXIT = 9005;
    
    /**
     * Third-party flows use 10000 and above: 10001/10002 overseas pay, 10010/10011 Google Pay,
     * 11000/11001 Facebook login, 12000/12001 Alipay order.
     */
    public static final int OUT_LOGIN = 10000;
    public static final int OVERSEAS_PAY_SUCCES = 10001;
    public static final int OVERSEAS_PAY_FALIED = 10002;
    public static final int GOOGLEPAY_SUCCES = 10010;
    public static final int GOOGLEPAY_FALIED = 10011;
    public static final int ALIPAY_ORDER_SUCCES =12000;
    public static final int ALIPAY_ORDER_FALIED =12001;
    public static final int FACEBOOK_LOGIN_SUCCES =11000;
    public static final int FACEBOOK_LOGIN_FALIED =11001;
    // 绑定手机
    public static final int BIND_PHONE_SUCCESS = 600;
    
    public static final int BIND_PHONEFALIED = 601;
    
    public static final int GET_CODE_SUCCES = 700;
    
    public static final int GET_CODE_FALIED = 701;
    
    public static final int UPDATE_PWD_SUCCES = 800;
    
    public static final int UPDATE_PWD_FALIED = 801;
    
    /**
     * Payment results use 400 to 404; PAYRESULT_NOW_PAYING 407 and the 410 to 414 codes below
     * extend the same range.
     */
    public static final int PayCancel = 402;
    
    public static final int PayFailed = 401;
    
    public static final int PaySuccess = 400;
    
    public static final int PayOrderSubmitted = 403;
    
    public static final int PayArgsError = 404;
    
    public static final int ADDRESS_NOT_EXIST_ERROE = 404;
    
    // 服务器内部错误
    public static final int SYSTEM_INTERNAL_ERROR = 500;
    
    // 系统错误
    public static final int SYSTEM_ERROR = 501;
    
    /**
     * 801 is also the value of UPDATE_PWD_FALIED.
     */
    public static final int APP_NOT_AUTHORIZED = 801;
    
    public static final int REQUEST_FREQUENTLY = 802;
    
    public static final int DATA_CONVERT_ERROR = 804;
    
    /**
     * 607 is distinct from DATABASE_CONNECTION_FAILED_ERROR, which is 9.
     */
    public static final int DATABASE_ERROR = 607;
    
    // 未绑定手机
    public static final int NOT_BIND_PHONE = 813;
    
    /**
     * 812 is a separate constant from BIND_PHONEFALIED, which is 601.
     */
    public static final int BIND_PHONE_FAILED = 812;
    
    public static final int SMS_VERIFICATION_ERROR = 811;
    
    public static final int SMS_VERIFICATION_EXPIRED = 810;
    
    public static final int SMS_FAILURE = 809;
    
    // 数据缓存失败
    public static final int CACHE_FAILED = 806;
    
    // 调用远程服务出错
    public static final int REMOTE_SERVICE_CONNECTION_FAILED = 805;
    
    // 支付查询中
    public static final int PAYRESULT_NOW_PAYING = 407;
    
    // 网络问题
    public static final int PAYRESULT_NETWORK_ERROR = 405;
    
    // 签名错误
    public static final int SIGN_ERROR = 803;
    
    // 响应状态码
    public static final int RESPONSE_STATE = 0;
    
    // 返回结果错误
    public static final int RESPONSEERRER = 100000;
    
    // 重置密码
    public static final int RESET_PWD_SUCCES = 900;
    
    /**
     * Order and balance results fill 410 to 414 with PAY_URL at 412, alongside the 400 to 404
     * payment codes.
     */
    public static final int ORDER_SUCCESS = 413;
    
    public static final int ORDER_FAILED = 414;
    
    public static final int PAY_URL = 412;
    
    public static final int QUERY_BALANCE_SUCCESS = 410;
    
    public static final int QUERY_BALANCE_FALIED = 411;
}
