/*
 * Checks that ErrorReporter installs itself as the default uncaught-exception handler and chains
 * to whatever handler was set before its first init. A crash must be logged under
 * frameLib.ErrorReporter with its throwable and then passed to the previous handler exactly once,
 * even after init has run twice. The finally block puts back the state the app itself starts with.
 */
package com.torsato.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    @Test
    public void logsUncaughtThenHandsToPreviousHandlerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> previous = new ArrayList<>();
        try {
            // A recording handler stands in as the previous one, so the hand-off can be seen.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
            ErrorReporter.getInstance().init(app);
            // a second init (a new application) keeps the handler it chained to
            ErrorReporter.getInstance().init(app);
            assertSame(ErrorReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // A single entry shows the second init did not chain the reporter to itself.
            assertEquals(List.of(crash), previous);
            assertSame(crash, ShadowLog.getLogsForTag("frameLib.ErrorReporter").get(0).throwable);
        } finally {
            // back to the reporter over no previous handler, as the app starts it
            Thread.setDefaultUncaughtExceptionHandler(null);
            ErrorReporter.getInstance().init(app);
        }
    }
}
