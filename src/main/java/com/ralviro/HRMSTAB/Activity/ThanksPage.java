/*
 * Plays a thank-you sound, then after four seconds closes itself and returns to EmployeeList. The
 * employee name passed in the EmpName extra is kept in strEmpName. A TextToSpeech helper can speak
 * a given text once its engine has initialised.
 */
package com.ralviro.HRMSTAB.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralviro.HRMSTAB.R;

import java.util.Locale;

public class ThanksPage extends AppCompatActivity {

    TextToSpeech TTS,t1;
    String strEmpName = "";
    int hrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_page);

        strEmpName = getIntent().getStringExtra("EmpName");
        // The player releases itself when playback completes.
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.thankyou);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

        // finish runs before startActivity, so this page leaves the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(ThanksPage.this,EmployeeList.class);
              finish();
                startActivity(intent);
            }
        }, 4000L);
    }

    private void speakWords(String speech) {

        // QUEUE_FLUSH drops anything still queued, so only the latest text is spoken.
        TTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void StartSpeak(final String data) {
        // Speech can only start in onInit. On success it uses UK English when available, sets the
        // rate to 0.7 and the pitch to 1.3, then speaks.
        TTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    if(TTS.isLanguageAvailable(Locale.UK)==TextToSpeech.LANG_AVAILABLE)
                        TTS.setLanguage(Locale.UK);
                    TTS.setPitch(1.3f);
                    TTS.setSpeechRate(0.7f);

                    speakWords(data);
                }else if (status == TextToSpeech.ERROR) {
                    Toast.makeText(getApplicationContext(),"Sorry! Text To Speech failed...",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
