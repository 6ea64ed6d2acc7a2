/*
 * Drives the Tombird game activity under Robolectric and checks its static helpers against
 * shadowed system services. It covers SDK start-up and lifecycle reports, network type and signal
 * level, version, device and audio data, orientation, the in-game WebView and full-screen video.
 * start builds the activity through resume, runs the main-looper work due now, and keeps the
 * controller for later lifecycle steps. Effects are read from recording classes such as DCAgent
 * and DCEvent and from tombird. system properties.
 */
package cn.velrorex.kom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.velrorex.framework.SDK.EmaSDK;

import com.dataeye.DCAgent;
import com.dataeye.DCEvent;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TombirdTest {

    private ActivityController<Tombird> controller;

    private Tombird start() {
        controller = Robolectric.buildActivity(Tombird.class).setup();
        // idle(0) runs the tasks due now without moving the clock forward.
        idle(0);
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void onCreateStartsSdksAndForwardsLifecycle() {
        Tombird game = start();
        // onCreate sets the report mode, hands the activity to EmaSDK and sets the TorsaTo init
        // flag, and the last session entry is the resume.
        assertEquals(1, DCAgent.reportMode);
        assertSame(game, EmaSDK.getInstance().mActivity);
        assertTrue(Tombird.getTorsaToInitState());
        assertEquals("onResume:Tombird", DCAgent.sessions.get(DCAgent.sessions.size() - 1));
        assertTrue(EmaSDK.getInstance().isFunctionSupported("pay"));

        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The signal is set while the activity is resumed, so the listener records level 3 for -93
        // dBm.
        shadowOf(tm).setSignalStrength(gsm(-93));
        controller.pause();
        assertEquals("onPause:Tombird", DCAgent.sessions.get(DCAgent.sessions.size() - 1));
        // Paused, the signal listener is dropped and the level keeps its last value.
        shadowOf(tm).setSignalStrength(gsm(Integer.MAX_VALUE));
        assertEquals(3, Tombird.getSingnalLevel());
    }

    @Test
    public void netInfoByTransportAndSignal() {
        Tombird game = start();
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is {transport, level}: 1 for Wi-Fi, 2 for mobile and -1 with no active
        // network. The level comes from the Wi-Fi RSSI or the phone signal.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-65);
        shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Wi-Fi at an RSSI of -65 gives level 3 here.
        assertArrayEquals(new int[] {1, 3}, Tombird.getNetInfo());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // asu = (rssi + 113) / 2: -93 dBm is asu 10, level 3; unknown signal (asu 99) is level 0.
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSignalStrength(gsm(-93));
        assertArrayEquals(new int[] {2, 3}, Tombird.getNetInfo());
        // Integer.MAX_VALUE is the unavailable RSSI, so the mobile level falls to 0.
        shadowOf(tm).setSignalStrength(gsm(Integer.MAX_VALUE));
        assertArrayEquals(new int[] {2, 0}, Tombird.getNetInfo());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertArrayEquals(new int[] {-1, 1}, Tombird.getNetInfo());
    }

    private static SignalStrength gsm(int rssi) {
        // Only the GSM part carries a value; the other technologies stay at their empty defaults,
        // and the timing advance is Integer.MAX_VALUE, the unknown value.
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 0, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }

    @Test
    public void versionDeviceAudioChannelAndOrientation() {
        Tombird game = start();
        assertEquals(1, Tombird.getVersionCode());
        assertEquals("1.0", Tombird.getVersionName());

        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        // The grant comes before the read, so the id is read while READ_PHONE_STATE is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", Tombird.getDeviceID());

        // The host's audio system reports neither output property: a missing property gives 0.
        assertNull(game.am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
        assertEquals(0, Tombird.GetSampleRate());
        assertEquals(0, Tombird.GetDSPBufferSize());

        // The host installs the package unsigned: no certificate gives 0.
        assertEquals(0, Tombird.getPublicKey());
        assertEquals("1001", Tombird.GetChannelID());
        // OnDCEvent reports its two arguments joined by a bar.
        Tombird.OnDCEvent("StageStart", "3");
        assertEquals("StageStart|3", DCEvent.events.get(DCEvent.events.size() - 1));

        // Codes 2 and 3 both ask for portrait, and 1 asks for landscape.
        Tombird.changedActivityOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        Tombird.changedActivityOrientation(3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        Tombird.changedActivityOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void webViewOpenReuseShowHideRemove() {
        Tombird game = start();
        // The arguments are url, x, y, width and height: x becomes the left margin and height the
        // layout height.
        game.openWebview("http://i.gamesdk.example/notice", 10, 20, 300, 200);
        // idle(0) after each call lets the work it puts on the main looper run before the asserts.
        idle(0);
        WebView web = game.m_webView;
        assertEquals("http://i.gamesdk.example/notice", shadowOf(web).getLastLoadedUrl());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(200, lp.height);
        assertSame(game.m_topLayout, game.m_webLayout.getChildAt(0));

        game.ShowWebview(false);
        idle(0);
        assertEquals(View.INVISIBLE, game.m_webLayout.getVisibility());
        // Opening while hidden reuses the same WebView, shows the layout again and loads the new
        // address at the new size.
        game.openWebview("http://i.gamesdk.example/event", 0, 0, 400, 300);
        idle(0);
        assertSame(web, game.m_webView);
        assertEquals(View.VISIBLE, game.m_webLayout.getVisibility());
        assertEquals("http://i.gamesdk.example/event", shadowOf(web).getLastLoadedUrl());
        assertEquals(400, web.getLayoutParams().width);

        game.removeWebView();
        idle(0);
        assertNull(game.m_webView);
        // Removal clears the field and every child of the web layout, the top layout included.
        assertEquals(0, game.m_webLayout.getChildCount());
    }

    @Test
    public void openUrlTellsWhetherAnythingOpensIt() {
        Tombird game = start();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // and here openUrl reports false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(Tombird.openUrl("http://i.gamesdk.example/page"));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://i.gamesdk.example/page"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.browser", "org.browser.Main"));
        // Registering a resolver for the same VIEW intent lets the start succeed, and the started
        // intent keeps the address.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(Tombird.openUrl("http://i.gamesdk.example/page"));
        assertEquals(view.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    private Tombird startVideo(boolean canSkip, IOException failure) {
        Tombird game = start();
        // Every file descriptor the player is given maps to the "video.mp4" key, so the media info
        // or exception below applies whatever descriptor the game opens.
        DataSource.setFileDescriptorTransform((fd, offset) -> "video.mp4");
        if (failure == null) {
            // The video is 3000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video.mp4"), new MediaInfo(3000, 0));
        } else {
            ShadowMediaPlayer.addException(DataSource.toDataSource("video.mp4"), failure);
        }
        Tombird.PlayVedio("video.mp4", canSkip);
        // Both properties turn true as soon as playback starts and back to false once it is over.
        assertEquals("true", System.getProperty("tombird.VedioPlaying"));
        assertEquals("true", System.getProperty("tombird.GameAudioMute"));
        return game;
    }

    private static void assertFinished(Tombird game, VideoView video) {
        assertNull(game.videoView);
        assertNull(video.getParent());
        assertEquals("false", System.getProperty("tombird.VedioPlaying"));
        assertEquals("false", System.getProperty("tombird.GameAudioMute"));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at (5, 5) make one tap that the view's touch handling sees.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void videoPlaysToTheEndWhenNotSkippable() {
        Tombird game = startVideo(false, null);
        idle(1000);
        VideoView video = game.videoView;
        // After one second the video view hangs directly on the window's decor view.
        assertSame(game.getWindow().getDecorView(), video.getParent());
        tap(video);
        // A video that cannot be skipped ignores the tap.
        assertSame(video, game.videoView);
        // 1000 + 2500 ms passes the 3000 ms length, so the video has ended.
        idle(2500);
        assertFinished(game, video);
    }

    @Test
    public void skippableVideoEndsOnTouch() {
        Tombird game = startVideo(true, null);
        idle(1000);
        VideoView video = game.videoView;
        // A skippable video finishes on the tap, without waiting for the end.
        tap(video);
        assertFinished(game, video);
    }

    @Test
    public void videoThatFailsToLoadFinishes() {
        Tombird game = startVideo(false, new IOException("unreadable"));
        // Running just one queued task shows the view attached before the failure is handled;
        // idle(0) then runs the rest and the video finishes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        VideoView video = game.videoView;
        assertSame(game.getWindow().getDecorView(), video.getParent());
        idle(0);
        assertFinished(game, video);
    }
}
