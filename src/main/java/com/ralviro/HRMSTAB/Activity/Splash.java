/*
 * Shows a full-screen start screen whose picture and footer text colour depend on the current
 * month. It records the screen's diagonal size, then after a delay sends the user to EmployeeList
 * or to Login. The choice depends on whether TBL_USER_MASTER, filled by OTPPage after a successful
 * OTP check, holds a row. If it does, that row's vendor, company, location and user IDs are copied
 * into the static DBConnection fields the other screens read. The database opened in onCreate is
 * used, then closed, by the background thread started from the delayed Runnable.
 */
package com.ralviro.HRMSTAB.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviro.HRMSTAB.Connection.ClsWebConnection;
import com.ralviro.HRMSTAB.Connection.DBConnection;
import com.ralviro.HRMSTAB.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Splash extends AppCompatActivity {
    TextView tvCountdown,powerby;
    String newToken = "";
    String shopStatus = "";
    ClsWebConnection oclsWeb;
    DBConnection oDbCon;
    ImageView splashImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        oDbCon = new DBConnection(getApplicationContext());
        // Kept final so the delayed Runnable can use it; it is closed only at the end of that
        // background thread.
        final SQLiteDatabase oDb1 = oDbCon.getReadableDatabase();

        powerby = findViewById(R.id.powerby);
        tvCountdown = findViewById(R.id.tvCountdown);
        splashImage = findViewById(R.id.splashImage);


        //cheack size of the device
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch on each axis give the physical size in inches, and the
        // diagonal follows by Pythagoras. For example, 1200 by 1600 pixels at 200 dpi on both axes
        // gives 6 and 8 inches, so a 10 inch diagonal.
        float mHeightInch = dm.heightPixels / dm.ydpi;
        float mWidthInch = dm.widthPixels / dm.xdpi;
        double screenInches = Math.sqrt(mWidthInch * mWidthInch + mHeightInch * mHeightInch);
        Log.e("Diagonal", String.valueOf(screenInches));
        // Stored in a static DBConnection field where other screens can read it.
        DBConnection.dblDiagonal = screenInches ;

        //cheack size of the device End


        //Android image by date
        Calendar currentTime = Calendar.getInstance();

        // Only index 1 of the comma split is used: the full English month name from MMMM, such as
        // "March". The time part adds more commas but does not shift that index.
        SimpleDateFormat formatDate = new SimpleDateFormat("dd,MMMM,YYYY hh,mm,a", Locale.ENGLISH);
        String date = formatDate.format(currentTime.getTime());
        Log.e("strDate", String.valueOf(date));
        String[] arrDate = date.split(",");
        String strmonth = arrDate[1];

        // Compared ignoring case because the formatter gives the name in mixed case. Each month
        // sets its own drawable and a matching footer colour.
        if (strmonth.equalsIgnoreCase("JANUARY")) {
            splashImage.setBackgroundResource(R.drawable.jan);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else if (strmonth.equalsIgnoreCase("FEBRUARY")) {
            splashImage.setBackgroundResource(R.drawable.feb);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        else if (strmonth.equalsIgnoreCase("MARCH")) {
            splashImage.setBackgroundResource(R.drawable.march);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
        }
        else if (strmonth.equalsIgnoreCase("APRIL")) {
            splashImage.setBackgroundResource(R.drawable.april);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else if (strmonth.equalsIgnoreCase("MAY")) {
            splashImage.setBackgroundResource(R.drawable.may);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else if (strmonth.equalsIgnoreCase("JUNE")) {
            splashImage.setBackgroundResource(R.drawable.juns);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }

        else if (strmonth.equalsIgnoreCase("JULY")) {
            splashImage.setBackgroundResource(R.drawable.july);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else if (strmonth.equalsIgnoreCase("AUGUST")) {
            splashImage.setBackgroundResource(R.drawable.aug);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        else if (strmonth.equalsIgnoreCase("SEPTEMBER")) {
            splashImage.setBackgroundResource(R.drawable.sept);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else if (strmonth.equalsIgnoreCase("OCTOBER")) {
            splashImage.setBackgroundResource(R.drawable.octo);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.redl));
        }
        else if (strmonth.equalsIgnoreCase("NOVEMBER")) {
            splashImage.setBackgroundResource(R.drawable.nov);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else if (strmonth.equalsIgnoreCase("DECEMBER")) {
            splashImage.setBackgroundResource(R.drawable.dec);
            powerby.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else {
            // Reached only if the month text matches none of the names; the footer colour then
            // stays as the layout sets it.
            splashImage.setBackgroundResource(R.drawable.ralviro_logo);
        }

        //Android image by date End


        oclsWeb = new ClsWebConnection();

        // The Runnable runs after 2000 ms on the thread that created the Handler, then sleeps 2000
        // ms more, so the user check starts about four seconds after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                try {
                    Thread.sleep(2000);

                    // The table query runs on a new thread, not on the thread that posted the
                    // Runnable.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            String SQLUserCheck = "SELECT * FROM TBL_USER_MASTER";
                            Cursor oC = oDb1.rawQuery(SQLUserCheck, null);
                            // Any row means a user has passed the OTP check before. OTPPage
                            // empties the table before each insert, so normally there is exactly
                            // one row.
                            if (oC.getCount() > 0) {
                                if (oC.moveToFirst()) {
                                    DBConnection.strVendorCode = oC.getString(oC.getColumnIndex("VENODORCODE"));
                                }
                                // These reads use the first row, where moveToFirst placed the
                                // cursor; with a non-zero count that move succeeds.
                                DBConnection.strCompanyId = oC.getString(oC.getColumnIndex("COMPID"));
                                DBConnection.strLocationId = oC.getString(oC.getColumnIndex("LOCATIONID"));
                                DBConnection.strUserID = oC.getString(oC.getColumnIndex("USERID"));
                                Intent intent = new Intent(getApplicationContext(), EmployeeList.class);
                                // Both branches finish Splash, so Back from the next screen does
                                // not return to it.
                                finish();
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            } else {
                                Intent oIntent = new Intent(getApplicationContext(), Login.class);
                                startActivity(oIntent);
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }

                            // Closed after navigation is requested; this activity does not use the
                            // database opened in onCreate again.
                            oC.close();
                            oDb1.close();
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 2000);


    }

}
