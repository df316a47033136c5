/*
 * Checks Login and OTPPage against a local HrmsWebService. The tests cover the exit dialog,
 * refusal of wrong or unanswered logins, and a right login leading through a six-digit OTP to
 * EmployeeList with the user saved. login fills in vendor RV001 and user admin with the given
 * password, then presses Login; admin@123 is the password the service accepts.
 */
package com.ralviro.HRMSTAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviro.HRMSTAB.Activity.EmployeeList;
import com.ralviro.HRMSTAB.Activity.Login;
import com.ralviro.HRMSTAB.Activity.OTPPage;
import com.ralviro.HRMSTAB.Connection.DBConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;

import hrmsservice.HrmsWebService;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private HrmsWebService service;

    @Before
    public void setUp() throws Exception {
        service = TestSupport.startService(Clock.systemDefaultZone());
        // Reset because the static field outlives each test's activities.
        DBConnection.strUserOtp = null;
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private Login login(String password) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.editTextVendor)).setText("RV001");
        ((EditText) login.findViewById(R.id.etUserName)).setText("admin");
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void keyOpensExitDialogWhereOkStaysAndNoEndsTheApp() {
        Login login = Robolectric.setupActivity(Login.class);
        // The menu key opens the exit dialog.
        login.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Application Exit", ((TextView) dialog.findViewById(R.id.tVTitle)).getText().toString());
        // OK only closes the dialog and keeps the process alive; No, below, kills the process.
        dialog.findViewById(R.id.frmOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        login.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowDialog.getLatestDialog().findViewById(R.id.frmNo).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void badCredentialsAndNoAnswerAreRefused() {
        login("wrong");
        assertEquals("Invalid Credentials", TestSupport.waitFor(ShadowToast::getTextOfLatestToast));
        // No screen may start after a refusal.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the service stopped, the empty answer is treated like wrong credentials and gives
        // the same toast.
        service.stop();
        ShadowToast.reset();
        login("admin@123");
        assertEquals("Invalid Credentials", TestSupport.waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rightOtpSavesTheUserAndOpensEmployeeList() {
        login("admin@123");
        // The OTP page starts after the login call returns, so the test waits for the start.
        assertEquals(OTPPage.class.getName(), TestSupport.waitForStartedActivity().getComponent().getClassName());
        String otp = DBConnection.strUserOtp;
        // The login leaves a six-digit code in the shared field.
        assertTrue(otp, otp.matches("\\d{6}"));

        OTPPage page = Robolectric.setupActivity(OTPPage.class);
        // Makes a wrong code by raising only the first digit, with 9 wrapping to 0; for example,
        // 482913 becomes 582913.
        type(page, (otp.charAt(0) == '9' ? "0" : String.valueOf((char) (otp.charAt(0) + 1))) + otp.substring(1));
        // After six digits the focus is on the sixth field, which shows that each digit moved the
        // focus on.
        assertTrue(page.findViewById(R.id.etOTP6).hasFocus());
        page.findViewById(R.id.btOTPNext).performClick();
        assertEquals("You have Entered Wrong OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code must save nothing.
        assertEquals(0, savedUsers());

        // mending the first digit alone is enough
        ((EditText) page.findViewById(R.id.etOTP1)).setText(otp.substring(0, 1));
        // The second press checks the six fields again, now with the first digit corrected.
        page.findViewById(R.id.btOTPNext).performClick();
        assertEquals(EmployeeList.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Cursor saved = new DBConnection(page).getReadableDatabase().rawQuery(
                "SELECT USERID, VENODORCODE, COMPID, LOCATIONID FROM TBL_USER_MASTER", null);
        // The row holds the user name and vendor code that were typed, plus the company and
        // location from the login answer.
        assertTrue(saved.moveToFirst());
        assertEquals("admin RV001 1 101", saved.getString(0) + " " + saved.getString(1) + " " + saved.getString(2) + " " + saved.getString(3));
        // A single row shows that the wrong attempt inserted nothing.
        assertEquals(1, saved.getCount());
    }

    // Types one digit a field, into the field that has the focus, as a person would.
    private void type(OTPPage page, String otp) {
        // All fields are cleared first, so leftovers from an earlier attempt cannot remain.
        int[] fields = {R.id.etOTP1, R.id.etOTP2, R.id.etOTP3, R.id.etOTP4, R.id.etOTP5, R.id.etOTP6};
        for (int field : fields) {
            ((EditText) page.findViewById(field)).setText("");
        }
        // Typing starts in the first field.
        page.findViewById(R.id.etOTP1).requestFocus();
        // Each digit goes into whichever field has focus now, so the test relies on the screen
        // moving the focus after each entry.
        for (char digit : otp.toCharArray()) {
            ((EditText) page.getWindow().getDecorView().findFocus()).setText(String.valueOf(digit));
        }
        // Runs any focus changes that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int savedUsers() {
        // Counts the rows in TBL_USER_MASTER through a new helper on the same database file.
        return new DBConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM TBL_USER_MASTER", null).getCount();
    }
}
