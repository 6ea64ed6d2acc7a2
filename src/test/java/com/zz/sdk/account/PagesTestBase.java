/*
 * Shared base for the account page tests: StubServer is started once per class, the SDK singletons
 * are reset before each test, and pages are hosted in a fresh plain activity. Pages opened through
 * open always get the recording listener, so a test reads the outcome of a flow from results.
 * Helpers type and click by view id and drain the main looper. await polls for work that finishes
 * on other threads. top and stacks read PageManager's private STACKS map by reflection, so a test
 * can see the top page of any activity, including one started by the SDK itself.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountDao;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.LoginListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Hosts account pages in a plain activity against the stand-in server, with a recording listener. */
public abstract class PagesTestBase {
    /**
     * Appended to generated names and phones, so two calls that land in the same nanoTime bucket
     * still differ; it is static, so it keeps rising across the tests of a class.
     */
    private static int serial;
    protected Activity activity;
    /** What the pages' listener was told: an Account, or "failed:" and the message. */
    protected final List<Object> results = new ArrayList<>();
    /**
     * Entries are appended in order, so a test compares results.size() before and after an action
     * to find the entry that action caused.
     */
    protected final LoginListener listener = new LoginListener() {
        @Override
        public void onLoginSuccess(Account account, String token) {
            results.add(account);
        }

        @Override
        public void onLoginFailed(String message) {
            results.add("failed:" + message);
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        // Runs once per class; all tests in it share the server and its accounts, which is why
        // names and phones are made unique.
        StubServer.start();
    }

    @Before
    public void freshSdk() throws Exception {
        // Setting each private static instance to null makes the next getInstance build a new
        // object tied to this test's activity, so no account, token or store state carries over
        // from an earlier test.
        for (Class<?> c : new Class<?>[] {AccountApi.class, ApiClient.class, AccountDao.class, AccountStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the AccountApi instance against the new activity before any page asks for it.
        AccountApi.getInstance(activity);
    }

    /** Closes the pages a test left open: a countdown still ticking must not lay out a shown page while the next test sets up. */
    @After
    public void closePages() {
        // Iterates over a copy of the keys, so the loop is unaffected if finish changes the map.
        for (Activity host : new ArrayList<>(stacks().keySet())) {
            PageManager.finish(host);
        }
        idle();
    }

    /** A name no other test used (it starts with a letter, as account names must). */
    protected static String newName() {
        // Example: nanoTime % 100000 = 4217 and serial 3 give "u042170003", which is a letter
        // followed by nine digits.
        return String.format("u%05d%04d", System.nanoTime() % 100000, ++serial);
    }

    protected static String newPhone() {
        // Example: nanoTime % 10000 = 42 and serial 3 give "13700420003", an eleven-digit number
        // starting with 137.
        return String.format("137%04d%04d", System.nanoTime() % 10000, ++serial);
    }

    /** Registers an account on the server with the image code it shows this device. */
    protected ApiResult signUp(String name, String password) {
        // The image code is fetched first because registerAccount needs the code the server showed
        // this device; empty strings fill the last two arguments.
        return AccountApi.getInstance(activity).registerAccount(name,
                ApiClient.getInstance(activity).fetchVerifyCode().getCode(), password, "", "");
    }

    /** Registers an account on the server and stores it on the device, as a past login would. */
    protected Account registered(String name, String password) {
        // No listener is passed; handleLoginResult stores the account, and the new account is then
        // read back from currentAccount.
        AccountApi.handleLoginResult(activity, signUp(name, password), null, null, false);
        return AccountApi.getInstance(activity).currentAccount;
    }

    /** Logs in on BindAccountPage as a user would; gives what the listener was told. */
    protected Object logIn(String name, String password) throws Exception {
        BindAccountPage page = open(BindAccountPage.class);
        type(page, R.color.material_deep_teal_500, name);
        type(page, R.color.primary_text_default_material_dark, password);
        // The size is noted before the click, so the returned entry is the one this login produced
        // even when results already holds earlier entries.
        int before = results.size();
        click(page, R.color.primary_text_disabled_material_light);
        await(() -> results.size() > before);
        return results.get(before);
    }

    protected <T extends BasePage> T open(Class<T> page, Object... params) throws Exception {
        // Extra params come as name, value pairs, for example open(X.class, "back", false); an odd
        // count throws ArrayIndexOutOfBoundsException and a non-String name throws
        // ClassCastException.
        PageManager.Params p = PageManager.newParams().put(PageManager.KEY_LISTENER, listener);
        for (int i = 0; i < params.length; i += 2) {
            p.put((String) params[i], params[i + 1]);
        }
        PageManager.showPage(activity, page, p);
        // The top is read before idling, so it is the page just pushed; if another class is on
        // top, cast throws ClassCastException.
        T shown = page.cast(top(activity));
        idle();
        return shown;
    }

    protected static BasePage top(Activity activity) {
        Deque<BasePage> stack = stacks().get(activity);
        // Gives null when the activity has no stack; peek also gives null for an empty stack.
        return stack == null ? null : stack.peek();
    }

    @SuppressWarnings("unchecked")
    private static Map<Activity, Deque<BasePage>> stacks() {
        try {
            // STACKS is static, so it is read with a null receiver.
            Field f = PageManager.class.getDeclaredField("STACKS");
            f.setAccessible(true);
            return (Map<Activity, Deque<BasePage>>) f.get(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    protected static void type(BasePage page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    protected static void click(BasePage page, int id) {
        page.findViewById(id).performClick();
        // Runs the handlers that the click posted; results arriving from other threads still need
        // await.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times at 20 ms, about 6 seconds, idling each round so callbacks posted
        // from background threads run on the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        // The final idle and check turn a timeout into a test failure.
        assertTrue(done.getAsBoolean());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int id) {
        return activity.getString(id);
    }
}
