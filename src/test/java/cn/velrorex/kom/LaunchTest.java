/*
 * Checks start-up from the manifest: the application class, the launcher activity it names, the
 * splash's image and timing, and the hand-off to Tombird.
 */
package cn.velrorex.kom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void manifestLauncherShowsSplashThenOpensTombird() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity that answers MAIN with LAUNCHER in this package is the one a home
        // screen would open.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        assertEquals(HeroSplashActivirty.class.getName(), launcher.name);

        HeroSplashActivirty splash = Robolectric.buildActivity(HeroSplashActivirty.class,
                new Intent(main).setClassName(launcher.packageName, launcher.name)).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ImageView);
        // After one second the splash still shows and has started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());

        // Within the second second the splash starts Tombird and finishes, so its delay lies
        // between one and two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Tombird.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the game from the splash's own intent checks that Tombird registers itself as
        // the static instance.
        Tombird game = Robolectric.buildActivity(Tombird.class, next).setup().get();
        assertSame(game, Tombird.getInstance());
    }
}
