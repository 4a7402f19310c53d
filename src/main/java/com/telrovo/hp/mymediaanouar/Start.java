/*
 * Shows a splash screen with a background drawable taken from the "Background" preferences, then
 * after a short pause opens the Songs screen and closes itself.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

public class Start extends AppCompatActivity {
    LinearLayout linear_splash;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        linear_splash =findViewById(R.id.linear_splash);
        // The wait runs on a worker thread, so the main thread keeps setting up and drawing the
        // splash meanwhile.
        Thread t = new  Thread() {
            @Override
            public void run() {
                try {
                    super.run();
                    sleep(500);
                } catch (Exception e) {

                } finally {
                    // This is in finally, so an interrupted or failed sleep still moves on to
                    // Songs, and finish() drops the splash from the back stack.
                    Intent i = new Intent(Start.this,Songs.class);
                    startActivity(i);
                    finish();
                }
            }
        };
        t.start();
        //-------------------- get Background --------------------
        SharedPreferences sharedpreferences = getSharedPreferences("Background", Context.MODE_PRIVATE);
        // The stored int is a drawable resource id, and back1 is used when no "type" has been
        // saved.
        int type = sharedpreferences.getInt("type", R.drawable.back1);
        linear_splash.setBackground(this.getDrawable(type));
        //-------------------- get Background --------------------

    }
}
