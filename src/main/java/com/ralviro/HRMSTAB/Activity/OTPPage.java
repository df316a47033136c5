/*
 * Checks a code typed into six single-character boxes against the OTP that Login stored in
 * DBConnection. On a match it saves the user locally and opens EmployeeList. GenericTextWatcher
 * moves focus from each box to the next once it holds a character, and the last box has its own
 * watcher that assembles the code when every box is filled. The Next button always rebuilds the
 * code from the boxes before comparing. It then replaces the contents of TBL_USER_MASTER with the
 * user, vendor, company and location values shared through DBConnection. Any key press raises an
 * exit confirmation dialog.
 */
package com.ralviro.HRMSTAB.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviro.HRMSTAB.Connection.ClsWebConnection;
import com.ralviro.HRMSTAB.Connection.DBConnection;
import com.ralviro.HRMSTAB.R;

public class OTPPage extends AppCompatActivity {
    Button btOTPNext;
    ClsWebConnection oclsWeb;
    DBConnection oDb;

    EditText etOTP, etOTP1, etOTP2, etOTP3, etOTP4, etOTP5, etOTP6;

    Toolbar toolbar;
    ProgressBar progressBar;

    AlertDialog levelDialog;

    /**
     * Holds the six boxes joined in order. It is rebuilt on every Next click, so the watcher's
     * value only lasts until then.
     */
    String strenterOTP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otppage);


        btOTPNext = findViewById(R.id.btOTPNext);


        oclsWeb = new ClsWebConnection();
        oDb = new DBConnection(getApplicationContext());


        etOTP = findViewById(R.id.etOTP);
        etOTP1 = findViewById(R.id.etOTP1);
        etOTP2 = findViewById(R.id.etOTP2);
        etOTP3 = findViewById(R.id.etOTP3);
        etOTP4 = findViewById(R.id.etOTP4);
        etOTP5 = findViewById(R.id.etOTP5);
        etOTP6 = findViewById(R.id.etOTP6);

        progressBar = findViewById(R.id.progressbar);

        // Boxes one to five move focus forward; the sixth has no next box, so it gets a separate
        // watcher instead.
        etOTP1.addTextChangedListener(new GenericTextWatcher(etOTP1));
        etOTP2.addTextChangedListener(new GenericTextWatcher(etOTP2));
        etOTP3.addTextChangedListener(new GenericTextWatcher(etOTP3));
        etOTP4.addTextChangedListener(new GenericTextWatcher(etOTP4));
        etOTP5.addTextChangedListener(new GenericTextWatcher(etOTP5));
        etOTP6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Acts only when the last box has just received exactly one character and all six
                // boxes are non-empty.
                if (s.toString().length() == 1 && (!TextUtils.isEmpty(etOTP1.getText().toString())&& !TextUtils.isEmpty(etOTP2.getText().toString())
                        && !TextUtils.isEmpty(etOTP3.getText().toString()) && !TextUtils.isEmpty(etOTP4.getText().toString())
                        && !TextUtils.isEmpty(etOTP5.getText().toString()) && !TextUtils.isEmpty(etOTP6.getText().toString())))
                {
                    // Order follows the boxes, so typing 1, 2, 3, 4, 5, 6 left to right gives
                    // "123456".
                    strenterOTP = etOTP1.getText().toString() + etOTP2.getText().toString() + etOTP3.getText().toString() +
                            etOTP4.getText().toString() + etOTP5.getText().toString() + etOTP6.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        btOTPNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt here rather than reusing the watcher's value, which is set only when the
                // last box fills and can be stale after earlier boxes are edited.
                strenterOTP = etOTP1.getText().toString() + etOTP2.getText().toString() + etOTP3.getText().toString() +
                        etOTP4.getText().toString() + etOTP5.getText().toString() + etOTP6.getText().toString();
                // Compared ignoring case against the OTP that Login parsed from the server reply.
                // An empty box shortens the joined string, so it matches only a stored OTP of that
                // shorter length.
                if(strenterOTP.equalsIgnoreCase(DBConnection.strUserOtp)){

                    SQLiteDatabase oDb1 = oDb.getWritableDatabase();
                    // Deleting every row before the insert leaves TBL_USER_MASTER holding just
                    // this user, which Splash reads on the next start to skip login.
                    oDb1.delete("TBL_USER_MASTER",null,null);

                    ContentValues values = new ContentValues();
                    // These column names must match the ones Splash reads back, including
                    // VENODORCODE as spelled.
                    values.put("USERID",DBConnection.strUserID);
                    values.put("VENODORCODE",DBConnection.strVendorCode);
                    values.put("COMPID",DBConnection.strCompanyId);
                    values.put("LOCATIONID",DBConnection.strLocationId);

                    oDb1.insert("TBL_USER_MASTER",null,values);

                    // Finishing after the start means Back from EmployeeList does not return to
                    // OTP entry.
                    Intent oInt = new Intent(getApplicationContext(),EmployeeList.class);
                    startActivity(oInt);
                    finish();
                }else {
                    // A mismatch leaves the boxes as they are, so the user can correct them and
                    // press Next again.
                    Toast.makeText(OTPPage.this, "You have Entered Wrong OTP", Toast.LENGTH_SHORT).show();
                }

            }
        });



    }
    //Exit APP
    public void showDialogforExit(final AppCompatActivity activity){
        // Same exit dialog as on the login screen: it cannot be cancelled from outside, frmNo
        // kills the process and frmOk only cancels the dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customalert);
        final FrameLayout frmNo = dialog.findViewById(R.id.frmNo);
        TextView tVTitle = dialog.findViewById(R.id.tVTitle);
        tVTitle.setText("Application Exit");
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("Do you want to really exit this application ?");
        frmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.dismiss();
            }
        });
        FrameLayout frmBack = dialog.findViewById(R.id.frmOk);
        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shown for any key; Back is consumed by returning true, so it does not close this screen.
        showDialogforExit(OTPPage.this);

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * One instance per box. It remembers which box it watches so afterTextChanged can choose the
     * box to focus next.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // Focus moves only when the box holds exactly one character. Clearing a box leaves
            // focus where it is, and etOTP6 has no case because it is the last box.
            String text = editable.toString();
            switch(view.getId()) {

                case R.id.etOTP1:
                    if (text.length() == 1)
                        etOTP2.requestFocus();
                    break;
                case R.id.etOTP2:
                    if (text.length() == 1)
                        etOTP3.requestFocus();
                    break;
                case R.id.etOTP3:
                    if (text.length() == 1)
                        etOTP4.requestFocus();
                    break;
                case R.id.etOTP4:
                    if (text.length() == 1)
                        etOTP5.requestFocus();
                    break;
                case R.id.etOTP5:
                    if (text.length() == 1)
                        etOTP6.requestFocus();
                    break;
            }
        }
    }
}
