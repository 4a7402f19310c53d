/*
 * Lets the user choose one of twelve background drawables from a grid. A tap applies the drawable
 * to the song list screen, to the controller screen when it exists, and to this screen. It then
 * stores the drawable's resource ID as "type" in the "Background" preferences and refreshes Songs'
 * notification. onResume and SongControle.onCreate read that value back, falling back to back1. A
 * banner ad loads only when a network is connected, and an interstitial is offered each time the
 * screen resumes.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Setting extends AppCompatActivity {

    GridView gridView;
    LinearLayout linear_setting;
    ConsentForm form;
    /**
     * Created in onCreate; onResume calls showad, which reads it, so it relies on onCreate having
     * run first.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "Categories ----- : ";
    private LinearLayout banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        gridView=findViewById(R.id.theme_grid);
        linear_setting=findViewById(R.id.linear_setting);
        banner=findViewById(R.id.banner);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdView mAdView = findViewById(R.id.adView);
        // The banner loads and shows only with a connected network; otherwise its container is set
        // to GONE so it takes no space.
        if(isNetworkAvailable() ) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            banner.setVisibility(View.VISIBLE);
        }
        else
        { banner.setVisibility(View.GONE); }
        // One interstitial is requested up front, and the listener requests a new one after each
        // close so a later onResume can have one ready.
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

        // List order defines the mapping SetBackground relies on: grid position 0 is back1, and so
        // on up to position 11 for back12, so the list and the switch must change together.
        ArrayList<theme> themes=new ArrayList<>();


        themes.add(new theme(R.drawable.back1));
        themes.add(new theme(R.drawable.back2));
        themes.add(new theme(R.drawable.back3));
        themes.add(new theme(R.drawable.back4));
        themes.add(new theme(R.drawable.back5));
        themes.add(new theme(R.drawable.back6));
        themes.add(new theme(R.drawable.back7));
        themes.add(new theme(R.drawable.back8));
        themes.add(new theme(R.drawable.back9));
        themes.add(new theme(R.drawable.back10));
        themes.add(new theme(R.drawable.back11));
        themes.add(new theme(R.drawable.back12));

        Theme_Adapter theme_adapter=new Theme_Adapter(Setting.this,themes);
        gridView.setAdapter(theme_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position goes straight to SetBackground, which expects 0 to 11.
                SetBackground(position);
            }
        });

    }

    /**
     * Each case applies one drawable to three screens and commits its resource ID.
     * Songs.linear_songs is used directly, while SongControle's static layout sits in a try so
     * that any exception from it is swallowed.
     */
    public void SetBackground(int position)
    {
        // All twelve drawables are loaded on every call, though only the matching case uses one.
        Drawable back1=getDrawable(R.drawable.back1);
        Drawable back2=getDrawable(R.drawable.back2);
        Drawable back3=getDrawable(R.drawable.back3);
        Drawable back4=getDrawable(R.drawable.back4);
        Drawable back5=getDrawable(R.drawable.back5);
        Drawable back6=getDrawable(R.drawable.back6);
        Drawable back7=getDrawable(R.drawable.back7);
        Drawable back8=getDrawable(R.drawable.back8);
        Drawable back9=getDrawable(R.drawable.back9);
        Drawable back10=getDrawable(R.drawable.back10);
        Drawable back11=getDrawable(R.drawable.back11);
        Drawable back12=getDrawable(R.drawable.back12);

        // A position outside 0 to 11 matches no case, so nothing is applied or saved, but the
        // lines after the switch still run.
        switch (position)
        {
            // SongControle.linear_song_controle is set in that screen's onCreate; any exception
            // from it here is swallowed so the theme still applies to the other screens.
            case 0:
                Songs.linear_songs.setBackground(back1);
                try{
                    SongControle.linear_song_controle.setBackground(back1);
                } catch (Exception e){}
                linear_setting.setBackground(back1);
                // The value stored is a resource ID, so readers pass it straight to getDrawable.
                SharedPreferences sharedPreferences0=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor0=sharedPreferences0.edit();
                editor0.putInt("type",R.drawable.back1);
                // commit writes synchronously, so the read after the switch sees the new value.
                editor0.commit();
                break;

            // Cases 1 to 11 repeat case 0 with drawable back(n+1), so position 4 applies and
            // stores back5.
            case 1:
                Songs.linear_songs.setBackground(back2);
                try{
                    SongControle.linear_song_controle.setBackground(back2);
                } catch (Exception e){}
                linear_setting.setBackground(back2);
                SharedPreferences sharedPreferences1=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor1=sharedPreferences1.edit();
                editor1.putInt("type",R.drawable.back2);
                editor1.commit();
                break;


            case 2:
                Songs.linear_songs.setBackground(back3);
                try{
                    SongControle.linear_song_controle.setBackground(back3);
                } catch (Exception e){}
                linear_setting.setBackground(back3);
                SharedPreferences sharedPreferences2=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor2=sharedPreferences2.edit();
                editor2.putInt("type",R.drawable.back3);
                editor2.commit();
                break;

            case 3:
                Songs.linear_songs.setBackground(back4);
                try{
                    SongControle.linear_song_controle.setBackground(back4);
                } catch (Exception e){}
                linear_setting.setBackground(back4);
                SharedPreferences sharedPreferences3=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor3=sharedPreferences3.edit();
                editor3.putInt("type",R.drawable.back4);
                editor3.commit();
                break;

            case 4:
                Songs.linear_songs.setBackground(back5);
                try{
                    SongControle.linear_song_controle.setBackground(back5);
                } catch (Exception e){}
                linear_setting.setBackground(back5);
                SharedPreferences sharedPreferences4=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor4=sharedPreferences4.edit();
                editor4.putInt("type",R.drawable.back5);
                editor4.commit();
                break;

            case 5:
                Songs.linear_songs.setBackground(back6);
                try{
                    SongControle.linear_song_controle.setBackground(back6);
                } catch (Exception e){}
                linear_setting.setBackground(back6);
                SharedPreferences sharedPreferences5=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor5=sharedPreferences5.edit();
                editor5.putInt("type",R.drawable.back6);
                editor5.commit();
                break;

            case 6:
                Songs.linear_songs.setBackground(back7);
                try{
                    SongControle.linear_song_controle.setBackground(back7);
                } catch (Exception e){}
                linear_setting.setBackground(back7);
                SharedPreferences sharedPreferences6=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor6=sharedPreferences6.edit();
                editor6.putInt("type",R.drawable.back7);
                editor6.commit();
                break;

            case 7:
                Songs.linear_songs.setBackground(back8);
                try{
                    SongControle.linear_song_controle.setBackground(back8);
                } catch (Exception e){}
                linear_setting.setBackground(back8);
                SharedPreferences sharedPreferences7=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor7=sharedPreferences7.edit();
                editor7.putInt("type",R.drawable.back8);
                editor7.commit();
                break;


            case 8:
                Songs.linear_songs.setBackground(back9);
                try{
                    SongControle.linear_song_controle.setBackground(back9);
                } catch (Exception e){}
                linear_setting.setBackground(back9);
                SharedPreferences sharedPreferences8=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor8=sharedPreferences8.edit();
                editor8.putInt("type",R.drawable.back9);
                editor8.commit();
                break;

            case 9:
                Songs.linear_songs.setBackground(back10);
                try{
                    SongControle.linear_song_controle.setBackground(back10);
                } catch (Exception e){}
                linear_setting.setBackground(back10);
                SharedPreferences sharedPreferences9=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor9=sharedPreferences9.edit();
                editor9.putInt("type",R.drawable.back10);
                editor9.commit();
                break;

            case 10:
                Songs.linear_songs.setBackground(back11);
                try{
                    SongControle.linear_song_controle.setBackground(back11);
                } catch (Exception e){}
                linear_setting.setBackground(back11);
                SharedPreferences sharedPreferences10=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor10=sharedPreferences10.edit();
                editor10.putInt("type",R.drawable.back11);
                editor10.commit();
                break;

            case 11:
                Songs.linear_songs.setBackground(back12);
                try{
                    SongControle.linear_song_controle.setBackground(back12);
                } catch (Exception e){}
                linear_setting.setBackground(back12);
                SharedPreferences sharedPreferences11=getSharedPreferences("Background",MODE_PRIVATE);
                SharedPreferences.Editor editor11=sharedPreferences11.edit();
                editor11.putInt("type",R.drawable.back12);
                editor11.commit();
                break;
        }
       // Songs.Background is re-read from the preferences, so when no case matched it gets the
       // earlier stored value or back1.
       Songs.Background=getSharedPreferences("Background",MODE_PRIVATE).getInt("type",R.drawable.back1);
        // Refreshes the notification for the current song after Songs.Background changes.
        Songs.updateNotification(Songs.mCurrentIndex);

    }
    private void showform()
    {
        // The form is shown only when one has been set.
        if (form != null) { Log.d(TAG, "show ok");
            form.show();}
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Offers the interstitial if one is loaded, then re-applies the stored background so this
       // screen matches the saved choice.
       showad();
        int background=getSharedPreferences("Background",MODE_PRIVATE).getInt("type",R.drawable.back1);
        linear_setting.setBackground(getDrawable(background));

    }
    // Check Internet connexion
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check treats
        // as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The public method with a single View parameter matches the shape of an XML onClick handler;
     * it just closes the screen.
     */
    public void themes_back(View view) {
        finish();
    }

    public void showad() {
        // Shows the ad only once loading has finished; otherwise it logs and shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
