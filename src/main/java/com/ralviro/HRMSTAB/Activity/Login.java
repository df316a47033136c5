/*
 * Collects a vendor code, user name and password, sends them to a web service off the main thread
 * and, on a usable reply, opens the OTP screen. The click listener starts SubmitLoginAsync. Its
 * doInBackground parses the reply and stores the vendor code, company ID, location ID, user ID and
 * expected OTP in DBConnection fields. OTPPage reads those fields through the class name, so they
 * are shared static state. onPostExecute then shows an error toast or replaces this screen with
 * OTPPage. Any key press raises an exit confirmation dialog.
 */
package com.ralviro.HRMSTAB.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

public class Login extends AppCompatActivity  {
    Button btnLogin;
    ProgressBar progressBar;

    ClsWebConnection oclsWeb;
    DBConnection oDb;

    EditText etVendorCode,etUserName,etPassWord;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        btnLogin = findViewById(R.id.btnLogin);

        oclsWeb = new ClsWebConnection();
        oDb = new DBConnection(getApplicationContext());


        etVendorCode = findViewById(R.id.editTextVendor);
        etUserName = findViewById(R.id.etUserName);
        etPassWord = findViewById(R.id.etPassword);

        progressBar = findViewById(R.id.progressbar);




        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three texts are read on the main thread at click time and passed in the
                // order vendor code, user name, password, which doInBackground relies on as
                // params[0] to params[2]. Each click starts a new task.
                new SubmitLoginAsync().execute(etVendorCode.getText().toString(),etUserName.getText().toString(),etPassWord.getText().toString());
            }
        });

    }
    /**
     * Returns one of three strings to onPostExecute: "nodata" for an empty reply, "catch" for a
     * reply that cannot be split into three fields, and "true" once the login data has been
     * stored.
     */
    private class SubmitLoginAsync extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            String data = oclsWeb.FunValidateQRLogin(params[0],params[1],params[2]);
            // Any of these three reply values, compared ignoring case, is treated as a failed
            // login.
            if(data.equalsIgnoreCase("NA") || data.equalsIgnoreCase("[]")|| data.equalsIgnoreCase("anyType{}"))
            {
                return "nodata";
            }
            else
            {
                try
                {
                    // The reply is read as comma-separated company ID, location ID and OTP, so
                    // "12,3,456789" gives company "12", location "3" and OTP "456789". A reply
                    // with fewer than three fields throws on indexing and ends in the catch
                    // branch; extra fields are ignored.
                    String[] arrLoginReply = data.split(",");
                    String strCompanyId = arrLoginReply[0];
                    String strLocationId = arrLoginReply[1];
                    String strOtpValue = arrLoginReply[2];


                    // These are written before the task returns, so OTPPage finds them when it
                    // starts.
                    oDb.strVendorCode = params[0];
                    oDb.strCompanyId = strCompanyId;
                    oDb.strLocationId = strLocationId;
                    oDb.strUserID = params[1];
                    oDb.strUserOtp = strOtpValue;

                    return "true";

                }
                catch (Exception e)
                {
                    return "catch";
                }
            }
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Anything other than these two markers counts as success.
            if(result.equalsIgnoreCase("nodata") || result.equalsIgnoreCase("catch")){
                Toast.makeText(getApplicationContext(),"Invalid Credentials",Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent oIntent = new Intent(getApplicationContext(), OTPPage.class);
                // Finishing first takes the login screen off the back stack, so leaving OTPPage
                // does not return here.
                finish();
                startActivity(oIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
    //Exit APP
    public void showDialogforExit(final AppCompatActivity activity){
        // Builds an untitled, non-cancelable dialog from the customalert layout, so only its two
        // frames close it. Tapping frmNo kills the app process outright; tapping frmOk only
        // cancels the dialog.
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
        // The dialog is shown for every key, not only Back. Returning true for Back consumes it so
        // default handling does not finish the activity; other keys fall through to the
        // superclass.
        showDialogforExit(Login.this);

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
