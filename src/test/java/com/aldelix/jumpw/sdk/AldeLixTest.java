/*
 * Drives the AldeLix SDK facade end to end under Robolectric, against a StubServer started once
 * for the whole class. Before each test, setUp builds an activity, initializes HdcSdk and AldeLix,
 * and clears the static event lists of HDCCenter and ChannelSdk so earlier tests leave nothing
 * behind. The AldeLix handler lambda records every message as "what:obj" into calls, and tests
 * remove entries from the head to check their order. Replies arrive asynchronously, so tests poll
 * with await, which also runs main-looper tasks. Private SdkManager fields are overwritten through
 * reflection to reach the ban, block, exit-dialog and skipped-channel branches.
 */
package com.aldelix.jumpw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.aldelix.jumpw.utils.JPayInfo;
import com.aldelix.jumpw.utils.Md5Util;
import com.torsato.ExtendType;
import com.torsato.TorsaTo;
import com.torsato.bean.PayBanInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.channel.ChannelPay;
import com.torsato.channel.ChannelSdk;
import com.torsato.common.SdkManager;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.jar.hdc.HDCCenter;
import org.jar.hdc.HDCEvent;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AldeLixTest {
    /**
     * Any entry still here at the end of a test means a callback the test did not expect.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private RoleInfo role;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The phone-state permission is granted by default;
        // loginWithoutPhonePermissionSendsAndroidId revokes it on the TelephonyManager shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HdcSdk.getInstance().initData(activity);
        HDCCenter.events.clear();
        ChannelSdk.events.clear();
        AldeLix.getInstance().init(activity, msg -> calls.add(msg.what + ":" + msg.obj));
        // init must post exactly one code-100 message; removing it leaves calls empty at the start
        // of every test.
        assertEquals("100:HeroUsdk初始化成功", calls.remove(0));
        // Shared by startPay and the role tests; roleCallsReachChannel expects the id "r9" to
        // reach ChannelSdk.
        role = new RoleInfo();
        role.setRoleId("r9");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setVipLevel("3");
    }

    /**
     * Gives up after 300 rounds of 20 ms, then asserts, so a timeout fails the test instead of
     * letting it go on with stale state.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a private SdkManager field by name on the singleton; an unknown name or a value of
     * the wrong type throws out of the test.
     */
    private static void setting(String field, Object value) throws Exception {
        Field f = SdkManager.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(SdkManager.getInstance(), value);
    }

    /**
     * POSTs the form body to the given /zz/ action and parses the whole reply, read as UTF-8, as a
     * single JSON object.
     */
    private static JSONObject zz(String action, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://i.gamesdk.example/zz/" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a phone account at the account server; its token goes to AldeLix's login listener as the channel hands it. */
    private void login() throws Exception {
        // Eight random digits, zero padded (42 gives "17700000042"), so each call registers a new
        // phone number.
        String phone = "177" + String.format("%08d", new Random().nextInt(100000000));
        zz("code/register", "phone=" + phone + "&device=t");
        // The code that completes registration is taken from AccountServer.lastCode for this
        // phone.
        JSONObject user = zz("phone/register", "phone=" + phone + "&code=" + AccountServer.lastCode(phone)).getJSONObject("data");
        String uid = user.getString("uid");
        // Plays the channel's part by calling TorsaTo's login listener directly with the issued
        // uid, name and token.
        TorsaTo.getInstance().getLoginListener().onSuccess(new UserInfo(uid, user.getString("userName"), user.getString("token")));
        await(() -> !calls.isEmpty());
        // Code 200 carries the client token and the uid joined by "|".
        assertEquals("200:" + AldeLix.getInstance().getClientToken() + "|" + uid, calls.remove(0));
    }

    /**
     * Every order costs "600" for a quantity of 1; payUnpaidThenPaid expects orderAmount 600 in
     * the orderStart event.
     */
    private void startPay() {
        JPayInfo pay = new JPayInfo();
        pay.setCurrencyPoint(2);
        pay.setProductPrice("600");
        pay.setProductName("gems");
        pay.setReProductId("g60");
        pay.setQuantity(1);
        pay.setCurrency("CNY");
        pay.setOrderType("normal");
        pay.setResult("slot=2");
        AldeLix.getInstance().startPay(activity, pay, role);
    }

    /**
     * A refused order produces no callback and no event, so its reply can only be detected through
     * this log line.
     */
    private boolean orderResponded() {
        return ShadowLog.getLogsForTag(AldeLix.class.getName()).stream().anyMatch(l -> l.msg.contains("order response"));
    }

    @Test
    public void verifyLoginAcceptsIssuedTokenOnly() throws Exception {
        login();
        assertTrue(AldeLix.getInstance().isLogin());
        // a token the account server never issued is refused
        TorsaTo.getInstance().getSwitchAccountListener().onSuccess(new UserInfo("u8", "x", "forged"));
        // The switch-account listener runs the same verification, and its reply is asynchronous.
        await(() -> !calls.isEmpty());
        assertEquals("201:登录验证 失败", calls.remove(0));
        assertTrue(ShadowLog.getLogsForTag(AldeLix.class.getName()).stream()
                .anyMatch(l -> l.msg.contains("Login--response") && l.msg.contains("\"RES\":3")));
    }

    @Test
    public void md5SignsNonLatinTextAsTheServerDoes() {
        // Mixed Chinese and Latin text must hash the same on both sides, or signed requests would
        // not match the server.
        assertEquals(StubServer.md5("英雄hero"), Md5Util.md5("英雄hero"));
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        login();
        startPay();
        await(() -> !calls.isEmpty());
        // The first payment stays unpaid: it logs orderStart and reports code 401 with the same
        // orderId.
        HDCEvent order = HDCCenter.events.get(0);
        assertEquals("orderStart", order.name);
        assertEquals(600L, order.fields.get("orderAmount"));
        assertEquals("401:" + order.fields.get("orderId"), calls.remove(0));

        // Lets the channel approve only the next payment, so the second order completes with code
        // 400.
        ChannelPay.approveNextPayment();
        startPay();
        await(() -> !calls.isEmpty());
        String cpOrder = (String) HDCCenter.events.get(1).fields.get("orderId");
        // Expected shape is "400:sdk" plus digits, then "|" and the second order's cp orderId.
        assertTrue(calls.get(0), calls.get(0).matches("400:sdk\\d+\\|" + cpOrder));
    }

    @Test
    public void payBannedShowsAlertAndBlockedShowsToast() throws Exception {
        login();
        setting("payBanInfo", new PayBanInfo(true, "pay banned"));
        startPay();
        // Waits until the order event exists before reading the latest alert dialog.
        await(() -> !HDCCenter.events.isEmpty());
        assertEquals("pay banned", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The ban is cleared first so that the block branch, which shows a toast instead of an
        // alert, is reached.
        setting("payBanInfo", null);
        setting("payBlockInfo", new PayBanInfo(true, "pay blocked"));
        startPay();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("pay blocked", ShadowToast.getTextOfLatestToast());
        // The sleep and a further idle give any late callback a chance to arrive; neither the
        // banned nor the blocked payment may report one.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void payRefusedByAppServerOrChannelOrderServer() throws Exception {
        // not logged in: the app server knows no such account and no order starts
        startPay();
        // Only the log line shows that the order request finished.
        await(this::orderResponded);
        assertTrue(HDCCenter.events.isEmpty());
        assertTrue(calls.isEmpty());

        login();
        // Re-initializing TorsaTo with "wrong-key" makes the channel order server refuse the
        // order; the new init posts another 100 message, which is removed.
        TorsaTo.getInstance().init(activity, HdcSdk.getInstance().getProductId(), "wrong-key");
        assertEquals("100:HeroUsdk初始化成功", calls.remove(0));
        startPay();
        await(() -> !calls.isEmpty());
        // The first attempt added no event, so index 0 is this attempt's orderStart.
        assertEquals("401:" + HDCCenter.events.get(0).fields.get("orderId"), calls.get(0));
    }

    @Test
    public void exitThroughChannelDialogOrOwnConfirm() throws Exception {
        // With the channel's own exit dialog, 9005 is reported as true and the negative button
        // leaves the activity running.
        AldeLix.getInstance().exit(activity);
        assertEquals("9005:true", calls.remove(0));
        AlertDialog channelDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit?", shadowOf(channelDialog).getMessage());
        channelDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        // Once channelHasExitDialog is false, AldeLix shows its own confirm dialog, whose positive
        // button finishes the activity and logs "exit Success".
        setting("channelHasExitDialog", false);
        AldeLix.getInstance().exit(activity);
        assertEquals("9005:false", calls.remove(0));
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏？", shadowOf(own).getMessage());
        own.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag(AldeLix.class.getName()).stream().anyMatch(l -> l.msg.equals("exit Success")));
    }

    @Test
    public void logoutSkippedLocallyOrThroughChannel() throws Exception {
        // When the channel is skipped, logout completes inside AldeLix; otherwise it is passed to
        // the channel and logged under the frameLib.ChannelUser tag.
        setting("channelSkipped", true);
        AldeLix.getInstance().logout(activity);
        assertTrue(ShadowLog.getLogsForTag(AldeLix.class.getName()).stream().anyMatch(l -> l.msg.equals("logout Success")));

        setting("channelSkipped", false);
        ShadowLog.clear();
        AldeLix.getInstance().logout(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("frameLib.ChannelUser").stream().anyMatch(l -> l.msg.equals("logout")));
    }

    @Test
    public void roleCallsReachChannel() {
        // The four calls must reach ChannelSdk in this order, and each role call must carry the
        // role id.
        AldeLix.getInstance().createNewRole(activity, role);
        AldeLix.getInstance().enterGame(activity, role);
        role.setRoleLevel("13");
        AldeLix.getInstance().roleLevelUp(activity, role);
        AldeLix.getInstance().onPause(activity);
        assertEquals(List.of("createNewRole:r9", "enterGame:r9", "roleLevelUp:r9", "onPause"), ChannelSdk.events);
    }

    @Test
    public void channelInfoAndExtras() {
        AldeLix sdk = AldeLix.getInstance();
        assertEquals(14, sdk.getChannelId());
        assertEquals("zz", sdk.getChannelName());
        assertTrue(sdk.isChannelHasExitDialog());
        assertEquals("http://i.gamesdk.example/app/servers", sdk.getCustomParams("serverList"));
        assertNull(sdk.getCustomParams("none"));
        assertNull(sdk.getUserInfo());
        // SHOW_FLOAT is refused and SWITCH_ACCOUNT accepted by the channel.
        assertFalse(sdk.callExtendApi(activity, ExtendType.SHOW_FLOAT));
        assertTrue(sdk.callExtendApi(activity, ExtendType.SWITCH_ACCOUNT));
        sdk.showMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                sdk.getDeviceID(activity));
    }

    @Test
    public void loginWithoutPhonePermissionSendsAndroidId() throws Exception {
        // The static cachedDeviceId field is overwritten through reflection so that no id from an
        // earlier test carries over into this login.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Field cached = AldeLix.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        cached.set(null, "");
        login();
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                AldeLix.getInstance().getDeviceID(activity));
    }
}
