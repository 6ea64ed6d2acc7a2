/*
 * Runs the game activity Tombird together with AldeLix and TorsaTo, and drives login and account
 * switching through the AccountActivity pages that the channel starts. A successful native login
 * is seen as the system property "tombird.HeroLoginIn", holding the device id and client token
 * joined by "|". startGame clears this property, and assertHeroLoggedIn waits for it. pagesIntent
 * takes the intent the game started, so each test builds the page activity itself.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.velrorex.kom.R;
import cn.velrorex.kom.Tombird;

import com.aldelix.jumpw.sdk.AldeLix;
import com.aldelix.jumpw.sdk.HdcSdk;
import com.torsato.ExtendType;
import com.torsato.TorsaTo;
import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game's login and switch go through the zz pages to native HeroLoginIn. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest extends PagesTestBase {
    private Tombird game;

    private Tombird startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Cleared so that a value left by an earlier test cannot satisfy assertHeroLoggedIn.
        System.clearProperty("tombird.HeroLoginIn");
        // The splash has read the game SDK's settings before the game starts.
        HdcSdk.getInstance().initData(activity);
        game = Robolectric.buildActivity(Tombird.class).setup().get();
        idle();
        // TorsaTo must have finished its init before any login call is made.
        assertTrue(Tombird.getTorsaToInitState());
        return game;
    }

    /** The SDK activity the channel started from the game. */
    private AccountActivity pages() {
        return Robolectric.buildActivity(AccountActivity.class, pagesIntent()).setup().get();
    }

    private void assertHeroLoggedIn() throws Exception {
        await(() -> System.getProperty("tombird.HeroLoginIn") != null);
        assertEquals(AldeLix.getInstance().getDeviceID(game) + "|" + AldeLix.getInstance().getClientToken(),
                System.getProperty("tombird.HeroLoginIn"));
        assertTrue(AldeLix.getInstance().isLogin());
    }

    @Test
    public void loginThroughPagesReachesNativeThenLogoutEndsSession() throws Exception {
        String name = newName();
        signUp(name, "secret7");
        startGame();
        // Asks the channel to open its pages; pages() then builds them from the intent the game
        // started.
        Tombird.OnTryHeroLoginIn();
        AccountActivity sdk = pages();
        await(() -> top(sdk) instanceof LoginEntryPage);
        click(top(sdk), R.id.zz_entry_login);
        BindAccountPage page = (BindAccountPage) top(sdk);
        type(page, R.color.material_deep_teal_500, name);
        type(page, R.color.primary_text_default_material_dark, "secret7");
        click(page, R.color.primary_text_disabled_material_light);
        assertHeroLoggedIn();
        assertEquals(name, TorsaTo.getInstance().getUserInfo().getUsername());
        // A successful login finishes the page activity and leaves the username in TorsaTo.
        assertTrue(sdk.isFinishing());

        // Logout must clear both TorsaTo's user info and AccountApi's token.
        AldeLix.getInstance().logout(game);
        idle();
        assertNull(TorsaTo.getInstance().getUserInfo());
        assertNull(AccountApi.getInstance(game).getToken());
    }

    @Test
    public void switchAccountBackedOutCancelsThenChosenAccountReachesNative() throws Exception {
        Account account = registered(newName(), "secret8");
        // The account stays registered but is logged out in AccountApi before the game starts, so
        // the switch has to go through the login view.
        AccountApi.getInstance(activity).logout();
        startGame();
        TorsaTo.getInstance().callExtendApi(game, ExtendType.SWITCH_ACCOUNT);
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class,
                pagesIntent()).setup();
        LoginLauncherPage launcher = (LoginLauncherPage) top(controller.get());
        await(() -> launcher.findViewById(R.id.zz_login_view).isShown());
        // Backing out finishes the activity and logs "SwitchAccount cancle"; the lifecycle is then
        // driven to destroy before the log is checked.
        launcher.onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("SwitchAccount cancle")));

        TorsaTo.getInstance().callExtendApi(game, ExtendType.SWITCH_ACCOUNT);
        LoginLauncherPage again = (LoginLauncherPage) top(Robolectric.buildActivity(AccountActivity.class,
                pagesIntent()).setup().get());
        await(() -> again.findViewById(R.id.zz_login_view).isShown());
        // The cancelled switch must not have reported a native login.
        assertNull(System.getProperty("tombird.HeroLoginIn"));
        click(again, R.id.zz_login_button);
        assertHeroLoggedIn();
        assertEquals(account.uid, TorsaTo.getInstance().getUserInfo().getUid());
    }

    private android.content.Intent pagesIntent() {
        // Idling first lets the start request posted to the main looper happen before the next
        // started activity is read.
        idle();
        return shadowOf(game).getNextStartedActivity();
    }
}
