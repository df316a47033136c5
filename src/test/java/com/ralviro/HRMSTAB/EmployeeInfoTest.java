/*
 * Drives EmployeeInfo under Robolectric against a local HrmsWebService whose clock is fixed at a
 * chosen time of day. The tests cover the detail view, showing or scanning a QR code to mark
 * attendance, the push that follows, and refused permissions. Each test opens the employee list
 * for company 1 and location 101, taps the first employee, and then checks the screens
 * EmployeeInfo starts. deliverPush plays the part of the push transport: it takes the service's
 * queued messages for the tablet's token and starts the receiver with them. tearDown stops the
 * service that open started, so every test must call open first.
 */
package com.ralviro.HRMSTAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.karumi.dexter.DexterActivity;
import com.ralviro.HRMSTAB.Activity.EmployeeInfo;
import com.ralviro.HRMSTAB.Activity.EmployeeList;
import com.ralviro.HRMSTAB.Activity.LateInActivity;
import com.ralviro.HRMSTAB.Activity.QRCodeScanner;
import com.ralviro.HRMSTAB.Activity.ThanksPage;
import com.ralviro.HRMSTAB.Connection.ClsWebConnection;
import com.ralviro.HRMSTAB.Connection.DBConnection;
import com.ralviro.HRMSTAB.Connection.PushReceiverService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import hrmsservice.HrmsWebService;

@RunWith(RobolectricTestRunner.class)
public class EmployeeInfoTest {
    /**
     * Assigned by open, so a test that never calls open leaves it null for tearDown.
     */
    private HrmsWebService service;

    @After
    public void tearDown() {
        // Frees the service's port, since each test starts its own service in open.
        service.stop();
    }

    /** Opens Ravi Kumar (shift 09:00) from the employee list, with the stand-in's clock at that time of day. */
    private EmployeeInfo open(String timeOfDay) throws Exception {
        // The fixed clock gives today's date at the given time in the JVM's zone, so lateness
        // depends only on timeOfDay.
        ZoneId zone = ZoneId.systemDefault();
        service = TestSupport.startService(Clock.fixed(LocalDate.now().atTime(java.time.LocalTime.parse(timeOfDay)).atZone(zone).toInstant(), zone));
        // EmployeeList reads these static ids when it asks for the location's employees.
        DBConnection.strCompanyId = "1";
        DBConnection.strLocationId = "101";
        EmployeeList list = Robolectric.setupActivity(EmployeeList.class);
        // Child 0 is the "Enter Employee Code" cell, so child 1 is the first employee.
        TestSupport.layOut(list.findViewById(R.id.rvList)).getChildAt(1).performClick();
        // The intent that EmployeeList started carries the employee's extras, so EmployeeInfo is
        // built from that intent.
        return Robolectric.buildActivity(EmployeeInfo.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheEmployeeAndItsPhotoAndBackReturnsToTheList() throws Exception {
        EmployeeInfo info = open("09:00");
        assertEquals("Name : Ravi Kumar", text(info, R.id.tvEmpName));
        assertEquals("Code : EMP011", text(info, R.id.tvEmpCode));
        // The shift time is shown in the view with the id tvEmpDesignation.
        assertEquals("Shift Time : 09:00", text(info, R.id.tvEmpDesignation));

        info.findViewById(R.id.ivEmpimage).performClick();
        // Tapping the photo opens a dialog that holds the image view myImage.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.myImage));

        // Back must explicitly start EmployeeList and finish this screen.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(EmployeeList.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void shownQrMarksAttendanceAndThePushThanksAnEmployeeOnTime() throws Exception {
        // Five minutes before the 09:00 shift, so the push should lead to ThanksPage.
        EmployeeInfo info = open("08:55");
        String code = generatedCode(info);
        // The decoded text is sent for employee 11 of company 1, and the service answers "True"
        // when it accepts it.
        assertEquals("True", new ClsWebConnection().FunMarkAttendanceQR("1", "11", code));

        Intent next = deliverPush(info);
        assertEquals(ThanksPage.class.getName(), next.getComponent().getClassName());
        // ThanksPage should return to the list after 4 seconds.
        assertReturnsToListAfter(ThanksPage.class, next, 4);
    }

    @Test
    public void scannedQrMarksAttendanceAndThePushShowsHowLate() throws Exception {
        // 45 minutes after the 09:00 shift, which the late page should report as 45 minutes.
        EmployeeInfo info = open("09:45");
        // With both permissions granted beforehand, Scan goes straight to QRCodeScanner without
        // the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("QR Code not found.Please try again.", scan(info, "not a code"));
        // A code fetched from the service for employee 11 at location 101 is fed in as if it had
        // been scanned.
        assertEquals("Attendence Marked Successfully", scan(info, new ClsWebConnection().FunGetUserQR("1", "11", "101")));

        Intent next = deliverPush(info);
        assertEquals(LateInActivity.class.getName(), next.getComponent().getClassName());
        // LateInActivity waits 5 seconds, one more than ThanksPage.
        LateInActivity late = assertReturnsToListAfter(LateInActivity.class, next, 5);
        // Check-in at 09:45 against a 09:00 shift gives 45 minutes late.
        assertEquals("Your Shift Time is:09:00\n \nYour check in Time 09:45\n \nYou are Late by :45 minutes", text(late, R.id.tvMessage));
    }

    @Test
    public void scanWithPermissionsRefusedForGoodLeadsToTheSettings() throws Exception {
        // No permissions are granted here, so Scan goes through Dexter's permission activity.
        EmployeeInfo info = open("09:00");
        info.findViewById(R.id.btnScan).performClick();
        // Dexter's activity is awaited on the application rather than read from info.
        Intent dexter = TestSupport.waitForStartedActivity();
        DexterActivity permissions = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        // Both requested permissions are answered as denied, in the order in which they were
        // asked.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The dialog appears only after the callback has run on the main looper, so the test waits
        // for it.
        AlertDialog alert = (AlertDialog) TestSupport.waitFor(ShadowDialog::getLatestDialog);
        assertEquals("Permissions required!", ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click handling before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(info).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page must open for this app's own package.
        assertEquals("package:com.ralviro.HRMSTAB", settings.getDataString());
    }

    /**
     * Presses Generate, waits for the QR bitmap, and decodes it with ZXing to get exactly the text
     * the app encoded.
     */
    private String generatedCode(EmployeeInfo info) throws Exception {
        info.findViewById(R.id.btnGenerate).performClick();
        ImageView qr = info.findViewById(R.id.ivQR);
        Bitmap bitmap = ((BitmapDrawable) TestSupport.waitFor(qr::getDrawable)).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels writes ARGB ints row by row, with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, unrotated and
        // unskewed.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * Presses Scan, checks that QRCodeScanner started, answers it with contents as SCAN_RESULT,
     * and returns the toast the app shows.
     */
    private String scan(EmployeeInfo info, String contents) {
        // Clears earlier toasts so that waitFor sees only this scan's message.
        ShadowToast.reset();
        info.findViewById(R.id.btnScan).performClick();
        // The intent is kept so that receiveResult can match the result to this request.
        Intent scanner = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanner.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        shadowOf(info).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        return TestSupport.waitFor(ShadowToast::getTextOfLatestToast);
    }

    /** Hands the push that the stand-in owes this tablet to the app's receiver, as the push service would. */
    private Intent deliverPush(EmployeeInfo info) {
        // The app keeps its push token in the MyPrefs preferences, and the service files pushes
        // under that token.
        String token = info.getSharedPreferences("MyPrefs", 0).getString("Firebase_Token", null);
        Intent push = new Intent(info, PushReceiverService.class);
        // All queued messages are merged into one intent, so a later message's key overwrites an
        // earlier one's.
        for (Map<String, String> data : service.takePushes(token)) {
            for (Map.Entry<String, String> field : data.entrySet()) {
                push.putExtra(field.getKey(), field.getValue());
            }
        }
        Robolectric.buildService(PushReceiverService.class, push).create().startCommand(0, 1);
        // The broadcast and EmployeeInfo's reaction to it run on the main looper, so the looper is
        // idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // EmployeeInfo must finish itself and start the next page when the push arrives.
        assertTrue(info.isFinishing());
        return shadowOf(info).getNextStartedActivity();
    }

    /**
     * Registers the thankyou sound, checks that it plays, and checks that the page starts
     * EmployeeList only after the given number of seconds. For seconds = 4, idling 3 s must start
     * nothing, and one more second must start the list.
     */
    private <T extends Activity> T assertReturnsToListAfter(Class<T> screen, Intent intent, int seconds) {
        // Robolectric's MediaPlayer needs media info for a data source before it can play it. This
        // registers a 500 ms clip for the app's raw thankyou resource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ralviro.HRMSTAB/" + R.raw.thankyou),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MediaPlayer[] played = new MediaPlayer[1];
        // Captures the player the page creates, so that its playing state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(played[0].isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        // One second early, no screen may have started yet.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(EmployeeList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
