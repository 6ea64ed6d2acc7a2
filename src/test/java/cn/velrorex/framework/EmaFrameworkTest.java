/*
 * Runs the Ema plugin framework under Robolectric through Tombird's static entry points, with a
 * StubServer started once per class to answer its network calls. setUp puts in a listener that
 * records each message's what code in a thread-safe list, so callbacks on other threads can add
 * while the test reads. The codes seen are 100 on init, 200 and 201 for an accepted and a failed
 * login, 300 on logout and 401 for a failed order. Tests change settings through config and wait
 * for asynchronous replies with await.
 */
package cn.velrorex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.velrorex.framework.SDK.EmaSDK;
import cn.velrorex.framework.SDK.EmaSDKIAP;
import cn.velrorex.kom.Tombird;

import com.dataeye.DCAccount;
import com.dataeye.DCEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

import stubserver.StubServer;

/** The Ema framework driven through Tombird's static calls. */
@RunWith(RobolectricTestRunner.class)
public class EmaFrameworkTest {

    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Tombird.class).setup().get();
        // listen in place of the game's listener; this reads developerInfo.xml again
        EmaSDK.getInstance().initPluginSystem(activity, msg -> codes.add(msg.what));
        // Logging out makes every test start logged out; the codes that init and logout send are
        // cleared next.
        Tombird.EmaLogout();
        codes.clear();
        // The pay callback's property lives for the whole JVM, so a value left by an earlier test
        // is removed.
        System.clearProperty("tombird.DoPayCallBack");
    }

    @Test
    public void initReadsConfigAndListsFunctions() {
        codes.clear();
        EmaSDK.getInstance().initPluginSystem(EmaSDK.getInstance().mActivity, msg -> codes.add(msg.what));
        assertEquals(List.of(100), codes);
        assertEquals("1001", Tombird.GetChannelID());
        assertEquals("http://i.gamesdk.example/ema/order", EmaSDK.getInstance().getOrderURL());
        assertEquals("10", EmaSDK.getInstance().getRate());
        assertTrue(EmaSDK.getInstance().isFunctionSupported("pay"));
        assertTrue(EmaSDK.getInstance().isFunctionSupported("submitLoginGameRole"));
        // "ay" is part of "pay", so the lookup matches whole names, not substrings.
        assertFalse(EmaSDK.getInstance().isFunctionSupported("ay"));
    }

    @Test
    public void loginAcceptedThenLogoutClearsUser() {
        login();
        assertEquals(List.of(200), codes);
        assertTrue(Tombird.IsEmaLogin());
        assertNull(Tombird.GetEmaUUID());
        assertNull(Tombird.GetEmaAccessCode());

        // The count is taken before logout, so the check is for exactly one more logout report,
        // whatever earlier tests recorded.
        int logouts = DCAccount.logouts;
        Tombird.EmaLogout();
        assertFalse(Tombird.IsEmaLogin());
        assertEquals(List.of(200, 300), codes);
        assertEquals(logouts + 1, DCAccount.logouts);
    }

    @Test
    public void loginRefusedOrUnreachableSends201() throws Exception {
        // An unknown channel id gets a refusal whose verify reply carries status 1.
        config("ema_channel_id", "9999");
        login();
        assertEquals(List.of(201), codes);
        assertFalse(Tombird.IsEmaLogin());
        assertTrue(EmaSDK.getInstance().getVerify().contains("\"status\":1"));

        codes.clear();
        config("ema_channel_id", "1001");
        // With the login server pointed elsewhere, the login must end in the same 201.
        config("oauthLoginServer", "http://i.gamesdk.example/ema/missing");
        login();
        assertEquals(List.of(201), codes);
        assertFalse(Tombird.IsEmaLogin());
    }

    @Test
    public void payWhileLoggedOutOnlyToasts() {
        pay();
        // Idling runs the queued main-looper work before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
        // No message code and no native pay callback: nothing was ordered.
        assertNull(System.getProperty("tombird.DoPayCallBack"));
    }

    @Test
    public void payReachesNativeWithOrderId() {
        login();
        pay();
        await(() -> System.getProperty("tombird.DoPayCallBack") != null);
        String orderId = EmaSDKIAP.getInstance().getOrderId();
        assertTrue(orderId.startsWith("EMA"));
        // The native callback gets the order id and the 60 that pay() passes, joined by a bar.
        assertEquals(orderId + "|60", System.getProperty("tombird.DoPayCallBack"));
        assertEquals(List.of(200), codes);
    }

    @Test
    public void payWithBadSignOrNonJsonReplyPlacesNoOrder() throws Exception {
        login();
        // With a wrong app key the sign no longer matches; await(() -> false) then waits the full
        // two seconds, so a late callback would still show up, and none does.
        config("ema_app_key", "not-the-key");
        pay();
        await(() -> false);
        assertEquals(List.of(200), codes);

        config("OrderURL", "http://i.gamesdk.example/ema/missing");
        pay();
        // This time a failure code comes back, and still there is no native callback.
        await(() -> codes.contains(401));
        assertEquals(List.of(200, 401), codes);
        assertNull(System.getProperty("tombird.DoPayCallBack"));
    }

    @Test
    public void signKeepsLeadingZerosOfItsMd5() throws Exception {
        EmaSDK sdk = EmaSDK.getInstance();
        // Time is floored to a 300-second window, as in the sign: at now = 1000 the window starts
        // at 900.
        long now = System.currentTimeMillis() / 1000;
        String head = sdk.getChannelId() + sdk.getEmaAppId();
        String tail = (now - now % 300) + sdk.getEmaAppKey();
        int data = 0;
        // Searches for data whose MD5 hex starts with two zeros, about one try in 256. A hex
        // conversion that dropped leading zeros would then return a shorter string and fail the
        // check.
        while (!StubServer.md5(head + data + tail).startsWith("00")) {
            data++;
        }
        Method getSign = EmaSDKIAP.class.getDeclaredMethod("getSign", String.class);
        getSign.setAccessible(true);
        assertEquals(StubServer.md5(head + data + tail), getSign.invoke(EmaSDKIAP.getInstance(), "" + data));
    }

    @Test
    public void enterWorldReportsToDataEye() {
        DCEvent.events.clear();
        Tombird.OnEnterWorld(42, "hero", 3, 2, "S2", true, "x");
        // The role id, the first argument, ends up in the reported event.
        assertEquals(List.of("PlayerLoginSucc|42"), DCEvent.events);
    }

    private void login() {
        Tombird.EmaLogin();
        await(() -> !codes.isEmpty());
    }

    private static void pay() {
        Tombird.doPay(7, "gem", 60, 1, 42, "hero", 3, 100, 2, "x");
    }

    private static void config(String key, String value) throws Exception {
        // The attribute is changed in the singleton's parsed map; the next setUp reads the file
        // again, so the change lasts one test.
        Field f = EmaSDK.class.getDeclaredField("mNodeMap");
        f.setAccessible(true);
        ((Attr) ((NamedNodeMap) f.get(EmaSDK.getInstance())).getNamedItem(key)).setValue(value);
    }

    /** Runs the main looper until done holds or about two seconds have passed. */
    private static void await(java.util.function.BooleanSupplier done) {
        // Up to 80 sleeps of 25 ms. done is tested before each sleep, so a met condition returns
        // at once, and a timeout returns quietly, leaving the failure to the caller's asserts.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
