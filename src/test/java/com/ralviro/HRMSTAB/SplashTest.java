/*
 * Checks that Splash shows the current month's picture and moves on after three seconds. On a
 * fresh install it goes to Login. When TBL_USER_MASTER holds a user, it copies that user's ids
 * into DBConnection's static fields and goes to EmployeeList. Only the second test inserts a row,
 * and it does so before launching.
 */
package com.ralviro.HRMSTAB;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.ralviro.HRMSTAB.Activity.EmployeeList;
import com.ralviro.HRMSTAB.Activity.Login;
import com.ralviro.HRMSTAB.Activity.Splash;
import com.ralviro.HRMSTAB.Connection.DBConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January is index 0 and December index 11.
     */
    private static final int[] MONTHS = {R.drawable.jan, R.drawable.feb, R.drawable.march, R.drawable.april, R.drawable.may,
            R.drawable.juns, R.drawable.july, R.drawable.aug, R.drawable.sept, R.drawable.octo, R.drawable.nov, R.drawable.dec};

    private Intent launch() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals(MONTHS[Calendar.getInstance().get(Calendar.MONTH)],
                shadowOf(splash.findViewById(R.id.splashImage).getBackground()).getCreatedFromResId());
        // Idling three seconds runs Splash's delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return TestSupport.waitForStartedActivity();
    }

    @Test
    public void freshInstallGoesToLogin() {
        assertEquals(Login.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedUserLoadsItsIdsAndGoesToEmployeeList() {
        ContentValues values = new ContentValues();
        values.put("USERID", "admin");
        values.put("VENODORCODE", "RV001");
        values.put("COMPID", "1");
        values.put("LOCATIONID", "101");
        // A saved row with the columns that LoginTest expects OTPPage to write.
        new DBConnection(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("TBL_USER_MASTER", null, values);

        assertEquals(EmployeeList.class.getName(), launch().getComponent().getClassName());
        // Splash must copy the row's columns into the static fields.
        assertEquals("RV001 1 101 admin", DBConnection.strVendorCode + " " + DBConnection.strCompanyId + " "
                + DBConnection.strLocationId + " " + DBConnection.strUserID);
    }
}
