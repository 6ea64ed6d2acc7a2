/*
 * Builds ScaledDialog on screens configured through Robolectric qualifiers and checks its width
 * and height in pixels. The sizes and the measured header height live in static fields that are
 * filled once; @Before zeroes them by reflection so each test computes its own sizes. The header
 * height is read the same way, so tests can assert where it lies relative to the computed sizes.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ScaledDialog sizes every page from the screen: 0.9 / 0.8 of the short side (times
 * 480/dpi above 480 dpi), capped at 350 / 300 dp, never below the measured header (width then 1.1
 * times it), never above the short side, computed once.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaledDialogTest {

    @Before
    public void clearSizes() throws Exception {
        // Without this reset, the sizes from the first test to run would stick for the rest, as
        // the last test shows for dialogs within a single test.
        setStatic("cachedHeight", 0);
        setStatic("cachedWidth", 0);
        setStatic("cachedHeaderHeight", 0);
    }

    private static Field field(String name) throws Exception {
        Field f = ScaledDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(String name, int value) throws Exception {
        field(name).setInt(null, value);
    }

    private static int header() throws Exception {
        return field("cachedHeaderHeight").getInt(null);
    }

    private static ScaledDialog dialogOn(String qualifiers) {
        // Qualifiers are set before the activity is built, so its display metrics follow them.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new ScaledDialog(activity);
    }

    @Test
    public void capsInDpAndTheShownWindowTakesTheSize() throws Exception {
        // 600 px short side at mdpi: 540 and 480 px are over the 350 / 300 dp caps.
        ScaledDialog dialog = dialogOn("w1000dp-h600dp-mdpi");
        // At mdpi, 1 dp is 1 px: 0.9 × 600 = 540 is cut to the 350 cap, and 0.8 × 600 = 480 is cut
        // to 300.
        assertEquals(350, dialog.getDialogWidth());
        assertEquals(300, dialog.getDialogHeight());
        assertTrue("the header stays below the caps here", header() < 300);

        // Showing the dialog and idling lets the window take the computed size as its width and
        // height.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        assertEquals(350, attrs.width);
        assertEquals(300, attrs.height);
    }

    @Test
    public void highDensityScalesDown() throws Exception {
        // 640 dpi: factor 480/640 = 0.75; short side 480 dp = 1920 px. 0.75 * 1920 * 0.9 = 1296 px
        // and 0.75 * 1920 * 0.8 = 1152 px, under the 1400 / 1200 px caps.
        ScaledDialog dialog = dialogOn("w800dp-h480dp-xxxhdpi");
        assertEquals(1296, dialog.getDialogWidth());
        assertEquals(1152, dialog.getDialogHeight());
        assertTrue(header() < 1152);
    }

    @Test
    public void headerIsTheFloorOfTheHeight() throws Exception {
        // 350 px short side: 315 px wide stays, 280 px high is raised to the header.
        ScaledDialog dialog = dialogOn("w600dp-h350dp-mdpi");
        // 0.9 × 350 = 315 is already above the header, so the width stays unchanged.
        assertEquals(315, dialog.getDialogWidth());
        int height = dialog.getDialogHeight();
        assertTrue(header() > 280 && header() < 315);
        // 0.8 × 350 = 280 is below the header, so the height becomes the header height.
        assertEquals(header(), height);
    }

    @Test
    public void shortSideCapsTheRaisedSizeAndSizesAreComputedOnce() throws Exception {
        // 250 px short side: 225 x 200 px are raised to the header (width 1.1 times it), which is
        // taller than the screen, so both end at the short side.
        ScaledDialog dialog = dialogOn("w300dp-h250dp-mdpi");
        int width = dialog.getDialogWidth();
        int height = dialog.getDialogHeight();
        // The header is above 250, so height = header and width = 1.1 × header are both cut back
        // to the 250 px short side.
        assertTrue(header() > 250);
        assertEquals(250, width);
        assertEquals(250, height);

        // A later dialog on another screen keeps the first sizes.
        ScaledDialog later = dialogOn("w1000dp-h600dp-mdpi");
        // The cache is not cleared between the two dialogs, so the larger screen still gets 250 ×
        // 250.
        assertEquals(250, later.getDialogWidth());
        assertEquals(250, later.getDialogHeight());
    }
}
