/*
 * Walks the start-up chain as a device would. It builds the activity named by the launch intent,
 * runs the main looper a second at a time and follows whatever activity was started next, until a
 * Tombird shows or ten rounds pass. It then prints the SDK callback log lines, every value kept in
 * a tombird. system property, and the final activity.
 */
package cn.velrorex.kom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The start: plays the host's part under Robolectric. It starts the stand-in server, grants the
 * manifest's permissions, starts the manifest's launcher activity in the manifest's application,
 * lets the splash run out and shows the game activity it opens. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName());
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Granting every permission the manifest requests lets permission-guarded calls take their
        // granted path.
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(launch);
        // If no Tombird appears within ten rounds, the last activity shown is the one reported.
        for (int i = 0; i < 10 && !(activity instanceof Tombird); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                say(activity.getClass().getSimpleName() + " finishing: " + activity.isFinishing());
                activity = show(next);
            }
        }
        // Two more seconds let delayed start-up work and callbacks run before anything is
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLog.getLogsForTag("jumpwSDK").forEach(log -> say("callback: " + log.msg));
        // substring(8) drops the eight-character prefix, so tombird.DoPayCallBack prints as
        // DoPayCallBack.
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("tombird."))
                .sorted().forEach(k -> say("native " + k.substring(8) + "(" + System.getProperty(k) + ")"));
        say("shown: " + activity.getClass().getName() + ", Torsato init flag " + Tombird.getTorsaToInitState());
        StubServer.stop();
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly, and asSubclass fails when that class is
        // not an Activity.
        String name = intent.getComponent().getClassName();
        say("starting " + name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
