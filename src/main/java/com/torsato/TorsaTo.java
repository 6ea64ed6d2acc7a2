/*
 * Singleton facade, created when the class loads, that the game calls for init, account, pay,
 * exit, lifecycle and role events. Listeners are stored by chained setters and later fetched
 * through getters by the channel classes that report results. Calls that open channel UI are
 * wrapped in runnables passed to UiUtils.runOnUiThread. Lifecycle and role calls go straight to
 * the channel's SDK part as named events. Channel setting queries are answered from SdkManager.
 */
package com.torsato;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.channel.Channel;
import com.torsato.common.RoleInfoUtils;
import com.torsato.common.SdkManager;
import com.torsato.common.UiUtils;
import com.torsato.core.PayDispatcher;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;

/**
 * The channel framework's entry point: account, pay and exit go to the channel on the UI thread.
 */
public class TorsaTo {
    /**
     * Created when the class loads, so getInstance never returns null and the channel exists from
     * the first access.
     */
    private static final TorsaTo instance = new TorsaTo();

    /**
     * One Channel for the process; its user part reads the listeners back from this singleton when
     * results arrive.
     */
    public final Channel channel = new Channel();

    /**
     * Each listener stays null until its setter is called, and its getter returns it as is.
     */
    private IInitListener initListener;
    private ILoginListener loginListener;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;

    private TorsaTo() {
    }

    public static TorsaTo getInstance() {
        return instance;
    }

    /**
     * The ids go to PayDispatcher first, even when no init listener is set. The listener then gets
     * a failure only if either id is null or empty; no other check is made. Example: productId
     * "1001" with productKey "" gives onFailed.
     */
    public void init(Activity activity, String productId, String productKey) {
        PayDispatcher.getInstance().init(productId, productKey);
        if (initListener == null) {
            return;
        }
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productKey)) {
            initListener.onFailed("productId or productKey missing");
        } else {
            initListener.onSuccess();
        }
    }

    /**
     * Setters return this so calls chain, e.g.
     * getInstance().setInitListener(a).setLoginListener(b).
     */
    public TorsaTo setInitListener(IInitListener listener) {
        initListener = listener;
        return this;
    }

    public TorsaTo setLoginListener(ILoginListener listener) {
        loginListener = listener;
        return this;
    }

    public TorsaTo setSwitchAccountListener(ISwitchAccountListener listener) {
        switchAccountListener = listener;
        return this;
    }

    public TorsaTo setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
        return this;
    }

    public TorsaTo setPayListener(IPayListener listener) {
        payListener = listener;
        return this;
    }

    public TorsaTo setExitListener(IExitListener listener) {
        exitListener = listener;
        return this;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    /**
     * The activity is captured as final for the posted runnable; the login result comes later
     * through the login listener.
     */
    public void login(final Activity activity) {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channel.getUser().login(activity);
            }
        });
    }

    public void logout(Activity activity) {
        // LogoutTask receives this instance and the activity and is queued through UiUtils like
        // login.
        UiUtils.runOnUiThread(new LogoutTask(this, activity));
    }

    /**
     * The order and the role go unchanged into PayTask; nothing here checks them for null.
     */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        UiUtils.runOnUiThread(new PayTask(this, activity, orderInfo, roleInfo));
    }

    public void exit(Activity activity) {
        UiUtils.runOnUiThread(new ExitTask(this, activity));
    }

    /**
     * These four queries read values that SdkManager loaded from its settings asset. Before
     * loading they give 0, null, false and null.
     */
    public int getChannelId() {
        return SdkManager.getInstance().getChannelId();
    }

    public String getChannelName() {
        return SdkManager.getInstance().getChannelName();
    }

    public boolean isChannelHasExitDialog() {
        return SdkManager.getInstance().isChannelHasExitDialog();
    }

    public String getCustomParams(String key) {
        return SdkManager.getInstance().getCustomParams(key);
    }

    public UserInfo getUserInfo() {
        return channel.getUser().getUserInfo();
    }

    /** Only switching account is offered by this channel; other types answer false. */
    public Boolean callExtendApi(final Activity activity, int type) {
        // Any other type returns false at once without touching the UI. For SWITCH_ACCOUNT the
        // method returns true as soon as the switch is queued, before any result.
        if (type != ExtendType.SWITCH_ACCOUNT) {
            return false;
        }
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channel.getUser().switchAccount(activity);
            }
        });
        return true;
    }

    /**
     * Each lifecycle hook passes only the event name, with a null payload, to the channel's SDK
     * part.
     */
    public void onCreate(Activity activity) {
        channel.getSdk().onEvent(activity, "onCreate", null);
    }

    public void onStart(Activity activity) {
        channel.getSdk().onEvent(activity, "onStart", null);
    }

    public void onResume(Activity activity) {
        channel.getSdk().onEvent(activity, "onResume", null);
    }

    public void onPause(Activity activity) {
        channel.getSdk().onEvent(activity, "onPause", null);
    }

    public void onStop(Activity activity) {
        channel.getSdk().onEvent(activity, "onStop", null);
    }

    public void onRestart(Activity activity) {
        channel.getSdk().onEvent(activity, "onRestart", null);
    }

    public void onDestroy(Activity activity) {
        channel.getSdk().onEvent(activity, "onDestroy", null);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // Only the event name is passed on; the intent is not forwarded.
        channel.getSdk().onEvent(activity, "onNewIntent", null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the event name is passed on; the request code, result code and data are not
        // forwarded.
        channel.getSdk().onEvent(activity, "onActivityResult", null);
    }

    /**
     * The three role methods share submitRole and differ only in the event name they send.
     */
    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, "createNewRole", roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, "enterGame", roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, "roleLevelUp", roleInfo);
    }

    /**
     * The role is cached before the event is sent, so the cache already holds it while the channel
     * SDK handles the event. A null role is cached as null.
     */
    private void submitRole(Activity activity, String event, RoleInfo roleInfo) {
        RoleInfoUtils.cacheRoleInfo(roleInfo);
        channel.getSdk().onEvent(activity, event, roleInfo);
    }
}
