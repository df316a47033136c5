/*
 * Shows a late check-in notice built from intent extras, plays a thank-you sound, and after five
 * seconds replaces itself with a new EmployeeList screen.
 */
package com.ralviro.HRMSTAB.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviro.HRMSTAB.R;

import java.util.Locale;

public class LateInActivity extends AppCompatActivity {
    TextView tvMessage;
    String strShift="",strInTime="",strLateIn="",strEmpName="";
     TextToSpeech TTS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_in);
        tvMessage=findViewById(R.id.tvMessage);

        // Any missing extra comes back as null, which the string concatenation below prints as
        // "null".
        strShift = getIntent().getStringExtra("ShiftTime");
        strInTime=getIntent().getStringExtra("Intime");
        strLateIn=getIntent().getStringExtra("LateBy");
        strEmpName=getIntent().getStringExtra("EmpName");

        // For example, ShiftTime "09:00", Intime "09:20" and LateBy "20" give three lines ending
        // "You are Late by :20 minutes".
        tvMessage.setText("Your Shift Time is:"+strShift+"\n \nYour check in Time "+strInTime+"\n \nYou are Late by :" +strLateIn+" minutes");
        // The player releases itself when playback ends, so no field has to hold it.
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.thankyou);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

        strEmpName = getIntent().getStringExtra("EmpName");
        // return to the employee list after five seconds
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // The delayed task runs on the main thread, finishes this screen and
                        // starts a fresh EmployeeList in its place.
                        Intent intent = new Intent(LateInActivity.this, EmployeeList.class);

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        finish();

                        startActivity(intent);
                    }
                },
                5000);

    }
    private void speakWords(String speech) {
        TTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);

    }
    private void StartSpeak(final String data) {
        TTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // only speak once the engine initialised successfully
                if (status == TextToSpeech.SUCCESS) {
                    // To Choose language of speech
                    // UK English is set only on an exact LANG_AVAILABLE result; otherwise the
                    // engine default is kept.
                    if(TTS.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_AVAILABLE)
                    TTS.setLanguage(Locale.UK);
                    TTS.setPitch(1.3f);
                    TTS.setSpeechRate(0.7f);
                    speakWords(data);


                }else if (TextToSpeech.ERROR == status) {
                    // Initialization failed.
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
}
