/*
 * Starts an HrmsWebService on a free port and points ClsWebConnection at it. It also provides
 * helpers that keep running the main looper until results from the app's background work appear.
 */
package com.ralviro.HRMSTAB;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ralviro.HRMSTAB.Connection.ClsWebConnection;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.time.Clock;
import java.util.function.Supplier;

import hrmsservice.HrmsWebService;

/** Starts the web service stand-in, and waits for the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    static HrmsWebService startService(Clock clock) throws Exception {
        // The service reads its data from a path relative to the working directory, and it answers
        // times from the given clock; its actual port is read back below.
        HrmsWebService service = new HrmsWebService(0, Path.of("stubs/hrms-service/hrms-data.txt"), clock);
        // Every later ClsWebConnection call, from the app or from a test, goes to this instance.
        ClsWebConnection.strServiceUrl = "http://localhost:" + service.port() + "/HRMSService/";
        return service;
    }

    /** Runs the main looper until the value is there (not null, not false), for ten seconds at most. */
    static <T> T waitFor(Supplier<T> value) {
        // The deadline uses wall-clock time because the app's work also runs on other threads, not
        // only on the looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            // On timeout the last value, null or false, is returned as it is, so the caller's
            // assertion fails on it.
            if ((found != null && !Boolean.FALSE.equals(found)) || System.currentTimeMillis() > end) {
                return found;
            }
            try {
                // The short sleep gives background threads time between passes of the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The grid of the employee list, laid out so that each shown employee is a child view. */
    static RecyclerView layOut(RecyclerView grid) {
        waitFor(grid::getAdapter);
        // RecyclerView creates child views only when it is measured and laid out; 1000 by 4000
        // pixels gives room for the cells that the tests read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        return grid;
    }

    static Intent waitForStartedActivity() {
        // Waits until the application's record of started activities has an entry, and returns
        // that intent.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
