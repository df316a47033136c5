/*
 * Walks the app from its launcher activity through each screen it starts, idling five seconds per
 * screen so that timed moves happen. It then prints the class of the last screen and the text or
 * hint of every visible text view under its window. It uses the real clock and a local
 * HrmsWebService, which it stops at the end.
 */
package com.ralviro.HRMSTAB;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;

import hrmsservice.HrmsWebService;

/**
 * Starts the app as a device would, with Robolectric as the device: the web service stand-in, then
 * the launcher activity, each screen that it starts in turn until none follows, and prints the
 * screen reached with its visible texts. An example, not a test: it asserts nothing.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HrmsWebService service = TestSupport.startService(Clock.systemDefaultZone());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent names the activity that the manifest marks as the app's entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // Builds the activity named by the started intent and passes that intent, so its
            // extras reach the screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Five seconds covers delayed moves such as the splash's three-second wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // waitFor returns null after its ten seconds, which ends the walk; screen then holds
            // the last screen built.
            intent = TestSupport.waitForStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        service.stop();
    }

    private static void print(View view) {
        // Views that are not visible are skipped, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field is printed as its hint in brackets; one with neither text nor hint is
            // left out.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
