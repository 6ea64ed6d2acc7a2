/*
 * String keys shared across the project: request parameter names, the developer configuration file
 * name and its entry names, and parameter names and fixed values for analytics events. UEmaUtil
 * opens the asset named by FILE_NAME_CONFIG. The other keys are used elsewhere, where they are
 * compared as ordinary case-sensitive Java strings.
 */
package cn.velrorex.framework.utils;

/**
 * 项目中使用的常量定义
 */
public class PropertyField {

    public static final String REQUEST_CODE = "request_code";

    public static final String SIGN = "sign";

    public static final String UID = "uid";

    public static final String CHANNEL_ID = "channel_id";

    public static final String EXT = "ext";

    /**
     * Same text as DEVELOPER_CONFIG_EMA_APP_ID, so either constant matches the same key.
     */
    public static final String EMA_APP_ID = "ema_app_id";


    /**
     * Asset file name that UEmaUtil.readConfigXml opens through AssetManager, so it must sit at
     * the root of the assets folder with exactly this spelling.
     */
    public static final String FILE_NAME_CONFIG="developerInfo.xml";
    /**
     * Spelling must be kept exactly, mixed case included (OrderURL, QHExchangeRate), because
     * string matching against these names is case-sensitive.
     */
    public static final String DEVELOPER_CONFIG_ORDER_URL="OrderURL";
    public static final String DEVELOPER_CONFIG_CALL_BACK="callback";
    public static final String DEVELOPER_CONFIG_EXCHANGE_RATE="QHExchangeRate";
    public static final String DEVELOPER_CONFIG_EMA_APP_KEY="ema_app_key";
    public static final String DEVELOPER_CONFIG_EMA_APP_ID ="ema_app_id";
    public static final String DEVELOPER_CONFIG_EMA_CHANEL_ID="ema_channel_id";


    public static final String DEVELOPER_CONFIG_CHANEL_APP_ID="";
    public static final String DEVELOPER_CONFIG_CHANEL_APP_KEY="";
    public static final String DEVELOPER_CONFIG_CHANEL_APP_SERCET="";
    public static final String DEVELOPER_CONFIG_OAUTH_LOGIN_SERVER = "oauthLoginServer";


    /* ----------------------- 统计 ---------------------------- */
    public static final String ANALYTICS_ACCOUNT_TYPE = "Account_Type";

    public static final String ANALYTICS_ACCOUNT_NAME = "Account_Name";

    public static final String ANALYTICS_ACCOUNT_ID = "Account_Id";

    public static final String ANALYTICS_ACCOUNT_OPERATE = "Account_Operate";

    public static final String ANALYTICS_ACCOUNT_SERVER_ID = "Server_Id";

    public static final String ANALYTICS_ACCOUNT_LEVEL = "Account_Level";

    public static final String ANALYTICS_ACCOUNT_AGE = "Account_Age";

    public static final String ANALYTICS_ACCOUNT_GENDER = "Account_Gender";

    /**
     * Fixed values for the Account_Gender parameter; UNKNOWN is the value for any gender that is
     * neither of the other two.
     */
    public static final String GENDER_MALE = "MALE";

    public static final String GENDER_FEMALE = "FEMALE";

    public static final String GENDER_UNKNOW = "UNKNOWN";


    /**
     * Charge event parameters. The amount and currency type go together, and
     * Virtual_Currency_Amount is separate from the real-money amount.
     */
    public static final String ANALYTICS_CHARGE_ORDER_ID = "Order_Id";

    public static final String ANALYTICS_CHARGE_PRODUCT_NAME = "Product_Name";

    public static final String ANALYTICS_CHARGE_CURRENCY_AMOUNT = "Currency_Amount";

    public static final String ANALYTICS_CHARGE_CURRENCY_TYPE = "Currency_Type";

    public static final String ANALYTICS_CHARGE_VIRTUAL_CURRENCY_AMOUNT = "Virtual_Currency_Amount";

    public static final String ANALYTICS_CHARGE_PAYMENT_TYPE = "Payment_Type";

    /**
     * Holds the same text, Fail_Reason, as ANALYTICS_TASK_FAIL_REASON, so the two cannot be told
     * apart if both are put into one key-value map.
     */
    public static final String ANALYTICS_CHARGE_FAIL_REASON = "Fail_Reason";


    public static final String ANALYTICS_LEVEL_ID = "Level_Id";

    public static final String ANALYTICS_LEVEL_SEQ_NUM = "Seq_Num";


    public static final String ANALYTICS_TASK_ID = "Task_Id";

    public static final String ANALYTICS_TASK_TYPE = "Task_Type";

    public static final String ANALYTICS_TASK_FAIL_REASON = "Fail_Reason";


    public static final String ANALYTICS_PURCHASE_ITEM_ID = "Item_Id";

    public static final String ANALYTICS_PURCHASE_ITEM_COUNT = "Item_Count";

    public static final String ANALYTICS_PURCHASE_VIRTUAL_CURRENCY = "Virtual_Currency";

    public static final String ANALYTICS_PURCHASE_ITEM_TYPE = "Item_Type";

    public static final String ANALYTICS_PURCHASE_USER_REASON = "Use_Reason";
}
