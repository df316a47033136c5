/*
 * Two paths for marking attendance share this activity's fields. In the display path, a Timer
 * fires every 30 seconds and a main-thread Handler launches getQRData. That task fetches a code
 * string from the server using the static ids in DBConnection, encodes it as a 300 by 300 QR
 * bitmap and shows it. In the scan path, a permission check opens the scanner on the front camera,
 * onActivityResult receives the decoded text, and validateQR sends it to the server. The outcome
 * that moves the screen on arrives through mMessageReceiver, which lives from onCreate to
 * onDestroy.
 */
package com.ralviro.HRMSTAB.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralviro.HRMSTAB.Connection.ClsWebConnection;
import com.ralviro.HRMSTAB.Connection.DBConnection;
import com.ralviro.HRMSTAB.Extra.CameraUtils;
import com.ralviro.HRMSTAB.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one employee, filled from the empCode, empName, photoURL and empShiftTime extras.
 * Attendance is marked either by showing a QR code fetched from the server or by scanning one with
 * the front camera. A local "MyData" broadcast then moves on to the thanks screen or the late-in
 * screen.
 */
public class EmployeeInfo extends AppCompatActivity {
    TextView tvEmpName, tvEmpCode, tvEmpDesignation, tvtoolbardetails, tvCountdown;
    ImageView ivQR, ivback;
    String strStatus;
    CircleImageView ivEmpimage;
    /**
     * One timer holds every refresh schedule started from btnGenerate; onDestroy cancels it, after
     * which it accepts no new tasks.
     */
    Timer timer;
    ClsWebConnection oclsWeb = new ClsWebConnection();
    ProgressBar progressBar, progressBarCountDown;
    /**
     * bitmap is written by getQRData on a background thread and read in its onPostExecute on the
     * main thread.
     */
    Bitmap bitmap,merge;
    /**
     * Holds the latest server response and is overwritten on each refresh.
     */
    String strQRCode = "";
    public static final int QRcodeWidth = 500;
    Button btnGenerate, btnScan;
    String strImageUrl,strEmpCode,strEmpName,strShiftTime;
    Toolbar toolbar;
    TextToSpeech TTS;
    TextToSpeech t1;
    int hrs;
    ImageView myImage;
    Dialog photoDialog;

    private static final String IMAGE_DIRECTORY = "/QRcodeDemonuts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_info);
        ivQR = findViewById(R.id.ivQR);
        ivEmpimage = findViewById(R.id.ivEmpimage);
        timer = new Timer();
        tvEmpName = findViewById(R.id.tvEmpName);
        tvEmpCode = findViewById(R.id.tvEmpCode);
        tvEmpDesignation = findViewById(R.id.tvEmpDesignation);
        progressBar = findViewById(R.id.progressBar);
        progressBarCountDown = findViewById(R.id.progressBarCountDown);
        tvtoolbardetails = findViewById(R.id.tvtoolbardetails);
        ivback = findViewById(R.id.ivback);
        tvCountdown = findViewById(R.id.tvCountdown);
        strEmpCode = getIntent().getStringExtra("empCode");
        strEmpName = getIntent().getStringExtra("empName");
        strImageUrl = getIntent().getStringExtra("photoURL");
        strShiftTime = getIntent().getStringExtra("empShiftTime");
        btnGenerate = findViewById(R.id.btnGenerate);
        btnScan = findViewById(R.id.btnScan);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        tvtoolbardetails.setText("Mark Attendance of " + strEmpName);
        tvEmpName.setText("Name : " + strEmpName);
        tvEmpCode.setText("Code : " + strEmpCode);
        // The shift time label is blank when the extra is absent.
        if (strShiftTime != null) {
            tvEmpDesignation.setText("Shift Time : " + strShiftTime);
        } else {
            tvEmpDesignation.setText("");
        }
        // Hour of day from 0 to 23, read once when the screen is created.
        hrs = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (strImageUrl != null) {
            // Backslashes become forward slashes, so a path such as a\b.jpg is requested as
            // a/b.jpg.
            String strURl = strImageUrl.replace("\\", "/");
           Log.d("strURl",strURl);
            // Glide loads the photo scaled to 80 by 80 pixels and shows default_profile if the
            // load fails.
            Glide
                    .with(getApplicationContext())
                    .load(strURl)
                    .error(R.drawable.default_profile)
                    .override(80,80)
                    .into(ivEmpimage);


        } else {
            // With no URL, no image is loaded and the view keeps whatever its layout gives it.
            ivEmpimage.setVisibility(View.VISIBLE);
        }
        ivEmpimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enlarged photo only opens when a URL was passed in.
                if(strImageUrl != null)
                {
                    addPhotoDialog(strImageUrl);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so results are only handled while this
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("MyData"));
        // Generate QR Code.
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds another 30-second schedule to the same timer, so repeated taps
                // multiply the refreshes.
                setRepeatingAsyncTask();
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens at once when permissions are already held; otherwise it opens
                // from the permission callback after the user grants them.
                if (CameraUtils.checkPermissions(getApplicationContext())) {
                    openCameraForAttendance();
                } else {
                    requestCameraPermission(1);
                }
            }
        });
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued. TTS must already be initialised, so this is
     * only called from the listener in StartSpeak.
     */
    private void speakWords(String speech) {

        //speak straight away
        TTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void StartSpeak(final String data) {
        // The engine initialises asynchronously, so speaking waits for onInit. UK English is
        // chosen only when the check returns exactly LANG_AVAILABLE; otherwise the engine default
        // stays.
        TTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (TTS.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_AVAILABLE)
                        TTS.setLanguage(Locale.UK);
                    // Pitch 1.3 is above the normal 1.0, and rate 0.1 is one tenth of normal
                    // speed.
                    TTS.setPitch(1.3f);
                    TTS.setSpeechRate(0.1f);
                    // Speak data
                    speakWords(data);
                } else if (status == TextToSpeech.ERROR) {
                    Toast.makeText(getApplicationContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Set repeating async task for every 30 seconds.
    private void setRepeatingAsyncTask() {
        // The Handler is bound to the thread that calls this, the main thread on a button tap.
        // TimerTask runs on the timer's own thread, and AsyncTask must be started from the main
        // thread, so each tick is posted through this Handler.
        final Handler handler = new Handler();
        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // Exceptions from starting the task are swallowed, so one failed
                            // launch does not stop later ticks.
                            new getQRData().execute();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // The first fetch runs with zero delay, then once every 30000 ms, which is 30 seconds.
        timer.schedule(timertask, 0, 30000);
    }

    /**
     * Draws overlay, scaled to a sixth of each side, at the centre of bitmap itself, and returns
     * that same bitmap. For a 300 by 300 bitmap the overlay becomes 50 by 50 at (125, 125). Canvas
     * needs bitmap to be mutable.
     */
    public Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {

        Bitmap resultBitmap = Bitmap.createBitmap(300, 300, bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);


        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(bitmap, new Matrix(), null);

        Bitmap centreBitmap = Bitmap.createScaledBitmap(overlay, canvasWidth / 6, canvasHeight / 6, true);

        int centreX = (canvasWidth - centreBitmap.getWidth()) / 2;
        int centreY = (canvasHeight - centreBitmap.getHeight()) / 2;
        canvas.drawBitmap(centreBitmap, centreX, centreY, null);
        return bitmap;
    }

    private void addPhotoDialog(String path) {
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing.
        photoDialog = new Dialog(this);
        photoDialog.setContentView(R.layout.openimage);
        myImage = photoDialog.findViewById(R.id.myImage);
        photoDialog.show();
        if(path != null){
            Glide
                    .with(getApplicationContext())
                    .load(path.replace("\\","/"))
                    .error(R.drawable.default_profile)
                    .into(myImage);
        }
        // Scales the image from nothing to full size around its own centre, 0.5 of its width and
        // height.
        ScaleAnimation anim=new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        Random r=new Random();
        // The duration is random, from 0 to 599 ms. A draw of 0 makes the image appear at once.
        anim.setDuration(r.nextInt(600));
        myImage.startAnimation(anim);



    }

    /**
     * Reports its outcome as one of the strings "true", "nodata", "nointernet" or "catch", which
     * onPostExecute maps to the UI.
     */
    private class getQRData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {

            // The spinner is shown on every refresh and hidden again only after a successful
            // fetch.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (ClsWebConnection.FunIsNetAvailable()) {
                    strQRCode = oclsWeb.FunGetUserQR(DBConnection.strCompanyId, DBConnection.strSelecteEmpID, DBConnection.strLocationId);
                    // An empty response or "[]" means the server has no code for this employee,
                    // and nothing is encoded.
                    if (!strQRCode.equalsIgnoreCase("[]") && !strQRCode.equalsIgnoreCase("")) {
                        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                        // The text is encoded at 300 by 300 pixels, and the bitmap is stored in
                        // the shared field for onPostExecute.
                        BitMatrix bitMatrix = multiFormatWriter.encode(strQRCode, BarcodeFormat.QR_CODE, 300, 300);
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        bitmap = barcodeEncoder.createBitmap(bitMatrix);

                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // On "nodata" the spinner stays up while the next 30-second tick tries again. On
            // "catch" or "nointernet" a toast appears and the spinner is left as it was.
            if (result.equalsIgnoreCase("true")) {
                ivback.setVisibility(View.VISIBLE);
                ivQR.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            } else if (result.equalsIgnoreCase("nodata")) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future ticks; a task already running still finishes.
        timer.cancel();
        if (photoDialog != null)
            photoDialog.dismiss();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns to EmployeeList. CLEAR_TASK with the new-intent flags starts it in a
        // fresh task instead of stacking on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(EmployeeInfo.this, EmployeeList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This screen finishes before the list starts, so it cannot be returned to.
            finish();
            startActivity(i);
        }

        // The default handling still runs after the redirect.
        return super.onKeyDown(keyCode, event);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status is read before the action is checked, so every received intent needs extras.
            strStatus = intent.getExtras().getString("Status");
            if (intent.getAction() != null && intent.getAction().equals("MyData")) {
                // Only "True", in any letter case, counts as on time. Any other status, including
                // one with no matching text, goes to the late-in screen.
                if (strStatus.equalsIgnoreCase("True")) {
                    Intent i = new Intent(EmployeeInfo.this, ThanksPage.class);
                    i.putExtra("EmpName", strEmpName);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(i);
                } else {
                    // The late details are passed on unchanged; any of them may be null if the
                    // sender left it out.
                    String shiftStartTime = intent.getExtras().getString("ShiftTime");
                    String intime = intent.getExtras().getString("Intime");
                    String lateBy = intent.getExtras().getString("LateBy");
                    Intent i = new Intent(EmployeeInfo.this, LateInActivity.class);
                    i.putExtra("ShiftTime", shiftStartTime);
                    i.putExtra("Intime", intime);
                    i.putExtra("LateBy", lateBy);
                    i.putExtra("EmpName", strEmpName);
                    finish();
                    startActivity(i);
                    // Slide animation for the move to the late-in screen.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                }
            }
        }
    };

    /**
     * Formats as minutes and seconds. For 125000 ms: minutes is 2, total seconds is 125, and 125 -
     * 120 leaves 5, giving "02:05". Minutes are not capped at 59.
     */
    private String hmsTimeFormatter(long milliSeconds) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
        long finalSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format("%02d:%02d", minutes, finalSeconds);
    }

    private void openCameraForAttendance() {
        // Open camera.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(QRCodeScanner.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setPrompt("Scan QR Code");
        // Scans with the front camera when one exists.
        integrator.setCameraId(findFrontFacingCamera());
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    // Find Front Camera.
    private int findFrontFacingCamera() {
        // Stays -1 when no camera faces the front.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        // The first front-facing camera found wins, and the loop stops there.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    // Request camera and storage permissions.
    private void requestCameraPermission(final int requestCode) {

        // Camera and external storage access are requested together. The scan starts only when
        // both are granted.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            openCameraForAttendance();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionsAlert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing an explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showPermissionsAlert() {
        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings so the permissions can be granted by
                        // hand.
                        CameraUtils.openSettings(EmployeeInfo.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    // Getting Activity result.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null when the request code is not the scanner's, so other
        // results are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            // Contents are null when the scan was cancelled, and nothing is sent.
            if (contents != null) {
                Log.d("QR", contents);
                new validateQR().execute(contents);
            }
        }
    }

    // Validate and mark attendance.
    private class validateQR extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Uses its own connection instance instead of the activity's field.
            ClsWebConnection oclsWeb = new ClsWebConnection();
            try {
                if (ClsWebConnection.FunIsNetAvailable()) {
                    // Sends the scanned text with the company and employee ids held in
                    // DBConnection.
                    String strResp = oclsWeb.FunMarkAttendanceQR(DBConnection.strCompanyId, DBConnection.strSelecteEmpID, params[0]);

                    if (!strResp.equalsIgnoreCase("") && !strResp.equalsIgnoreCase("[]")) {
                        // A reply of "False", in any letter case, means not marked. Any other
                        // non-empty reply except "[]" counts as marked.
                        if (strResp.equalsIgnoreCase("False")) {
                            return "false";
                        }
                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception ex) {
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A result of "false", "nodata" or "catch" falls through to the last branch and its
            // "QR Code not found" message.
            if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Attendence Marked Successfully", Toast.LENGTH_SHORT).show();
            }else if (result.equalsIgnoreCase("Attendence Not Marked")) {
                Toast.makeText(getApplicationContext(), "Internet not connected.", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected.", Toast.LENGTH_SHORT).show();
            }  else {
                Toast.makeText(getApplicationContext(), "QR Code not found.Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
