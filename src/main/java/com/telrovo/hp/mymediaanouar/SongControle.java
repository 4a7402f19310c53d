/*
 * Full player screen that mirrors the static player state kept in Songs. onCreate binds its views,
 * some into static fields that other classes reach (Setting sets linear_song_controle). It fills
 * in the current song's text, reuses Songs.Adapater for its list, and wires the seek bar and
 * buttons to Songs' static playback methods. It then starts a thread that copies the player
 * position to the seek bar every second until the screen is destroyed. onResume resyncs the seek
 * range, position, artwork, play/pause icon and notification. Show_List toggles between the song
 * list and the album art.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SongControle extends AppCompatActivity {

    /**
     * Names the panel the next Show_List tap reveals: "List" or "Img".
     */
    String VIEW_MODE="List";
    RelativeLayout rvVisibility;
    ListView lsCon;
    static TextView sngnmCon,artsnmCon,currdurationseekCon,durationseekCon;
    /**
     * Last seek bar value, in the same milliseconds that the player's seekTo and
     * getCurrentPosition use.
     */
    int SeekValueC;
    static ImageButton previousCon,play_pauseCon,nextCon;
    static SeekBar seekBarCon;
    static ImageView sngimgCon;
    /**
     * Static so Setting can change this screen's background; it holds the layout from the most
     * recently created instance.
     */
    public static LinearLayout linear_song_controle;

    ConsentForm form;

    private InterstitialAd mInterstitialAd;
    private static final String TAG = "Categories ----- : ";
    private LinearLayout banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_controle);
        previousCon=findViewById(R.id.previousCon);
        play_pauseCon=findViewById(R.id.play_pauseCon);
        sngimgCon =findViewById(R.id.sngimgCon);
        nextCon=findViewById(R.id.nextCon);
        sngnmCon=findViewById(R.id.sngnmCon);
        artsnmCon=findViewById(R.id.artsnmCon);
        currdurationseekCon=findViewById(R.id.currdurationseekCon);
        durationseekCon=findViewById(R.id.durationseekCon);
        linear_song_controle=findViewById(R.id.linear_song_controle);
        lsCon=findViewById(R.id.controle_list);
        rvVisibility=findViewById(R.id.rvVisibility);



        banner=findViewById(R.id.banner);


        // If the list is empty or the index is out of range, the exception is swallowed and the
        // labels keep their layout text.
        try{
            sngnmCon.setText(Songs.SongsList.get(Songs.mCurrentIndex).song_name);
            artsnmCon.setText(Songs.SongsList.get(Songs.mCurrentIndex).artist_name);
            durationseekCon.setText(Songs.SongsList.get(Songs.mCurrentIndex).Duration);
        }catch (Exception e){}

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdView mAdView = findViewById(R.id.adView);
        if(isNetworkAvailable() ) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            banner.setVisibility(View.VISIBLE);
        }
        else
        { banner.setVisibility(View.GONE); }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        // Same adapter object as the main list, so rows here are drawn by MyCustomAdapter.getView
        // with the same selection state.
        lsCon.setAdapter(Songs.Adapater);

        lsCon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the tapped row to the song's own index before playing it.
                Songs.mCurrentIndex=Songs.Adapater.getItem(i).position;
                Songs.PlayMusic(Songs.mCurrentIndex);
                // The interstitial is offered only when the row at index 1 is tapped.
                if(i==1)
                {
                    showad();
                }
            }
        });

        seekBarCon=findViewById(R.id.seekBarCon);

        seekBarCon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                // Also fires for the updater thread's setProgress calls, so the value and elapsed
                // label follow playback as well as drags.
                SeekValueC =value;
                currdurationseekCon.setText(Songs.getTimeString(SeekValueC));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, then calls start so a paused player resumes and
                // shows the pause icon; any exception, such as from an absent player, is
                // swallowed.
                try{
                    Songs.mp.seekTo( SeekValueC);
                    Songs.mp.start();
                    play_pauseCon.setImageResource(R.drawable.round_pause_white_48);
                    currdurationseekCon.setText(Songs.getTimeString(SeekValueC));

                }
                catch (Exception e){}
            }
        });




        previousCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Songs.previousMucic();
            }
        });

        play_pauseCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Songs.play_pause();
            }
        });

        nextCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Songs.nextMucic();

            }
        });




        // Each onCreate starts a new updater. It ends once this screen is destroyed.
        new mythread().start();

        // Applies the saved background, falling back to back1 when none is stored.
        SharedPreferences sharedPreferences=getSharedPreferences("Background",MODE_PRIVATE);
        int Background=sharedPreferences.getInt("type",R.drawable.back1);
        linear_song_controle.setBackground(getDrawable(Background));


    }

    @Override
    protected void onResume() {
        super.onResume();
        showad();
        try{
            // If the player or song index is unavailable, the exception is swallowed and the
            // play-state check below still runs.
            seekBarCon.setMax(Songs.mp.getDuration());
            currdurationseekCon.setText(Songs.getTimeString(Songs.mp.getCurrentPosition()));
            seekBarCon.setProgress(Songs.mp.getCurrentPosition());
            sngimgCon.setImageBitmap(Songs.SongsList.get(Songs.mCurrentIndex).img);

        }catch (Exception e){}

        // Both branches refresh the notification; they differ only in the icon.
        if (Songs.mp!=null) {
            if (Songs.mp.isPlaying()) {
                play_pauseCon.setImageResource(R.drawable.round_pause_white_48);
                Songs.updateNotification(Songs.mCurrentIndex);
            } else {
                play_pauseCon.setImageResource(R.drawable.round_play_arrow_white_48);
                Songs.updateNotification(Songs.mCurrentIndex);
            }
        }

    }

    // Updates the seek bar with the player position every second
    class mythread extends Thread {

        @Override
        public void run() {
            // Rechecks isDestroyed after each one-second sleep, so the loop ends within about a
            // second after the screen is destroyed.
            while (!isDestroyed()){
            try {
                Thread.sleep(1000);
            }catch (Exception e){}


        // The seek bar is changed on the UI thread, since this loop runs on a background thread.
        runOnUiThread(new Runnable() {

        @Override
         public void run() {

                    if(Songs.mp!=null) {
                        seekBarCon.setProgress(Songs.mp.getCurrentPosition());
                    }
                }
         });


                }

            }

        }

    /**
     * XML click handler that closes the screen.
     */
    public void back(View view) {
        finish();
    }

    // Switches between the song list and the album image
    private void switchView() {
        // Both animations are loaded on each call; the branch chosen reads VIEW_MODE before
        // Show_List flips it.
        Animation show= AnimationUtils.loadAnimation(getApplicationContext(),R.animator.show);
        Animation hide= AnimationUtils.loadAnimation(getApplicationContext(),R.animator.hide);
        switch (VIEW_MODE) {
            case "List":
                // show the song list and hide the album image
                rvVisibility.setAnimation(show);
                rvVisibility.setVisibility(View.VISIBLE);
                sngimgCon.setAnimation(hide);
                sngimgCon.setVisibility(View.GONE);
                break;
            case "Img":
                // show the album image and hide the song list
                sngimgCon.setAnimation(show);
                sngimgCon.setVisibility(View.VISIBLE);
                rvVisibility.setAnimation(hide);
                rvVisibility.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Starting from "List", the first tap shows the list and hides the art and sets "Img"; the
     * next tap shows the art and sets "List" again.
     */
    public void Show_List(View view) {
        if (VIEW_MODE.equals("List")) {
            switchView();
            VIEW_MODE = "Img";
        } else {
            switchView();
            VIEW_MODE = "List";
        }
    }

    // Check Internet connexion
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    public void showad() {
        // Shows the interstitial only once it has loaded; otherwise it logs and shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
    private void showform()
    {
        // Shows the form only when one has been set.
        if (form != null) { Log.d(TAG, "show ok");
            form.show();}
    }
    }
