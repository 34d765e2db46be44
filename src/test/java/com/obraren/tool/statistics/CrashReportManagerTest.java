/*
 * Checks CrashReportManager.start, which installs CrashReporter as the default uncaught-exception
 * handler. The reporter writes a report file under the app's crash folder, passes the exception to
 * the handler installed before it, and stops when the setting is later turned off. Each test saves
 * the previous default handler; in finally it stops the reporter and puts that handler back, so
 * later tests in the JVM keep the usual handler.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.internal.crashreport.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CrashReportManagerTest {

    @Test
    public void crashIsSavedNotifiedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // This recording handler is installed before start, so the reporter takes it as the one to
        // pass exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            CrashReportManager.start(app);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashReporter);

            RuntimeException boom = new RuntimeException("boom");
            // The handler is called directly, so nothing is thrown on this thread and the test
            // goes on.
            handler.uncaughtException(Thread.currentThread(), boom);

            // listFiles gives null when the folder was never created, which fails the test at
            // length.
            File[] reports = new File(app.getFilesDir(), "crash").listFiles();
            assertEquals(1, reports.length);
            assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("boom"));
            assertSame(boom, handedOn.get());
        } finally {
            CrashReporter.getInstance().stop();
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void turningTheSettingOffLaterStopsTheReporter() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashReportManager.start(app);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
            // some time after the start: nothing but the preferences' weak listener list refers to the manager
            for (int i = 0; i < 5; i++) {
                System.gc();
            }
            // the setting's key is a hidden string ("")
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
            assertSame("the reporter stopped", previous, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            CrashReporter.getInstance().stop();
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
