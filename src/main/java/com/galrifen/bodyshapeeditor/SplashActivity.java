/*
 * Shows the splash layout, registers a back-press callback and, after a 3000 ms delay, runs a
 * TaskRunner bound to this activity; openIntroOnce then starts the intro screen and finishes the
 * splash.
 */
package com.galrifen.bodyshapeeditor;

import app.splash.ads.SplashLoadCallback;
import app.splash.ads.FlaggedRelease;
import app.splash.ads.TaskRunner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galrifen.bodyshapeeditor.intro.IntroActivity;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;
    public SplashLoadCallback loadCallback;

    /**
     * Counts calls to openIntroOnce; only the call that brings it to 1 opens the intro, so a
     * second call (count 2) does nothing.
     */
    public int openCount = INITIAL_VALUE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getOnBackPressedDispatcher().addCallback(this, new FlaggedRelease(true)); // register the splash back-press callback


        //run the splash task after 3 seconds
        new Handler().postDelayed(new TaskRunner(0, this), 3000);
    }

    //opens the intro activity only on the first call
    public final void openIntroOnce(){
        openCount++;
        if (openCount == 1) {
            Intent intent = new Intent(this, IntroActivity.class);
            // NEW_TASK with CLEAR_TOP, together with the finish below, keeps the splash out of the
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish(); // finish the splash
        }

    }

}
