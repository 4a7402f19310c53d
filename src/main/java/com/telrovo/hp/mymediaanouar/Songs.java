/*
 * Lists the device's music from MediaStore, plays one track at a time through a single static
 * MediaPlayer, and shows the current track in its own bar, in the SongControle views and in an
 * ongoing notification. At startup CheckUserPermsions leads to LoadSng, whose SongsTask fills
 * SongsList, resets the parallel thumbnailsselection array and builds the list adapter.
 * PlayMusic(index) replaces the player, requests audio focus and refreshes every display. The
 * completion listener, nextMucic and previousMucic move mCurrentIndex through the list with
 * wrap-around. Notification() must run before updateNotification, because it creates the builder,
 * manager and RemoteViews that updateNotification reuses.
 */
package com.telrovo.hp.mymediaanouar;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Most views and playback state are static, so the static playback methods, the audio-focus and
 * completion listeners and other screens can reach them without an instance of this activity.
 */
public class Songs extends AppCompatActivity {
    ImageView sngimg;
    public static LinearLayout maain_ln;
    public static LinearLayout noData;
    public static LinearLayout loading;
    public static LinearLayout search_ln;
    EditText search_txt;
    static ListView ls;
    public static LinearLayout lnselect;
    public static LinearLayout lnaction;
    /**
     * Selection-mode flag. select() sets it, and so does share() when nothing is selected;
     * onBackPressed, delete() and every finished load clear it, and the adapter is refreshed after
     * each change.
     */
    static public Boolean multiple = false;
    static public LinearLayout linear_songs;
    private LinearLayout banner;
    public static TextView txtcount;
    /**
     * These three are pointed at the bar's title, artist and cover views by each PlayMusic call.
     */
    public static TextView song_nameed;
    public static TextView artist_nameed;
    static TextView artist_name;
    static TextView song_name;
    public static ImageView sngimged;
    /**
     * Tells searchVS which layout to show on its next call. onCreate calls searchVS once, which
     * shows the main list and flips this to false, so the following call shows the search bar.
     */
    Boolean main = true;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    static MediaPlayer mp;
    static ImageButton play_pause;
    /**
     * Position in SongsList of the track loaded in mp. nextMucic and previousMucic wrap it, and
     * the notification is updated from it.
     */
    static int mCurrentIndex;
    static ImageView imagebanner2;
    /**
     * Drawable resource id of the chosen background, read from preferences in onResume and also
     * drawn behind the notification.
     */
    public static int Background;
    static ProgressBar progressBar;
    ImageButton menu;
    public static CheckBox cball;
    static MyCustomAdapter Adapater;
    ImageButton next;
    ImageButton previous;
    public static AudioManager mAudioManager;
    static ArrayList<SongInfo> SongsList;
    int duration;
    private InterstitialAd mInterstitialAd;
    public static NotificationCompat.Builder builder;
    public static NotificationManager notificationManager;
    public static RemoteViews remoteViews;
    /**
     * One flag per SongsList entry, indexed the same way. A new array of the new list's size is
     * made after each load.
     */
    public static boolean[] thumbnailsselection;
    private static final String TAG = "Categories ----- : ";
    ConsentForm form;
    public static Context context;
    /**
     * The builder's channel is set again afterwards with setChannelId("my_channel_01").
     */
    String channelId;
    /**
     * A single static listener instance lets releaseMedia abandon focus with the same object that
     * PlayMusic registered.
     */
    public static AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            AudioFocusChange(focusChange);
        }
    };

    /**
     * When a track ends, playback moves to the next entry and wraps to index 0 after the last, so
     * the whole list repeats.
     */
    private static MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            Songs.nextMucic();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songs);

        // Each view is stored in a field, static or not, so the static playback and notification
        // methods can update this screen.
        progressBar =  findViewById(R.id.progressBar);
        maain_ln = findViewById(R.id.maain_ln);
        ls = findViewById(R.id.listView);
        play_pause = findViewById(R.id.play_pause);
        ImageView nextView = findViewById(R.id.next);
        ImageView previousView = findViewById(R.id.previous);
        sngimg = findViewById(R.id.image_list);
        linear_songs = findViewById(R.id.linear_songs);
        song_name =findViewById(R.id.sngnm2);
        artist_name =findViewById(R.id.artsnm2);
        imagebanner2 =findViewById(R.id.imagebanner2);
        banner = findViewById(R.id.banner);
        lnaction =findViewById(R.id.lnaction);
        search_ln = findViewById(R.id.search_ln);
        loading = findViewById(R.id.loading);
        search_txt =findViewById(R.id.search_txt);
        cball = findViewById(R.id.cball);
        lnselect =findViewById(R.id.lnselect);
        txtcount = findViewById(R.id.txtcount);
        menu = findViewById(R.id.menu);
        noData = findViewById(R.id.noData);


        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        // The banner is requested and shown only if a network is connected when the screen is
        // created; otherwise it stays hidden.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        mInterstitialAd =  new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Once an interstitial closes, a new one is requested so that the next showad call has one
        // ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts the one-second progress poller, which ends once this screen is destroyed.
        new mythread().start();

        // check or uncheck all items in the list
        cball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box marks every song and shows the array length as the count; with
                // 12 songs the text becomes "12". Unchecking clears every flag but leaves the
                // count text as it was.
                if (cball.isChecked()) {
                    int thum = thumbnailsselection.length;
                    for (int i = 0; i < thum; i++) {
                        thumbnailsselection[i] = true;
                    }
                    txtcount.setText(String.valueOf(thum));
                } else {
                    for (int i = 0; i < thumbnailsselection.length; i++) {
                        thumbnailsselection[i] = false;
                    }
                }
                Adapater.notifyDataSetChanged();

            }
        });

// Next music
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                nextMucic();
                //interstitial
                if (mCurrentIndex == 1) {
                    showad();
                }
            }
        });
//Previous
        previousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousMucic();
                //interstitial
                if (mCurrentIndex == 1) {
                    showad();
                }

            }
        });

        //Play pause
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_pause();
            }
        });


//Search
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on titles, so empty text matches every song. A
                // new adapter over the filtered copy is built on each keystroke, and SongsList
                // itself is left unchanged.
                ArrayList<SongInfo> newList = new ArrayList<>();

                for (SongInfo sngs : SongsList) {

                    if (sngs.song_name.toLowerCase().contains(s.toString().toLowerCase()))
                        newList.add(sngs);
                }
                Adapater = new MyCustomAdapter(Songs.this, newList);
                ls.setAdapter(Adapater);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Menu
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts selected entries. With none selected the select/delete/share menu opens;
                // otherwise the delete/share menu does. Any exception is swallowed, including one
                // from a selection array not yet built before the first load ends, so the tap then
                // does nothing.
                try {
                    int n = 0;
                    for (boolean selected : thumbnailsselection)
                        if (selected)
                            n++;
                    if (n == 0)
                        noSelect_Menu();
                    else
                        more_Select_Menu();
                } catch (Exception e) {
                }
            }
        });


        startService(new Intent(Songs.this, StickyService.class));


        // Loading waits on the storage permission. searchVS is called once here so that the main
        // list is visible and the toggle is set up for the search bar.
        CheckUserPermsions();
        searchVS();
    }


    // Play sound
    public static void PlayMusic(int current) {
        releaseMedia();
        song_nameed = song_name;
        artist_nameed = artist_name;
        sngimged = imagebanner2;
        mp = new MediaPlayer();
        try {

            mp.setDataSource(SongsList.get(current).Path);
            mp.prepare();
            mp.start();
            play_pause.setImageResource(R.drawable.round_pause_white_48);
            song_name.setText(SongsList.get(current).song_name);
            artist_name.setText(SongsList.get(current).artist_name);
            imagebanner2.setImageBitmap(SongsList.get(current).img);
            // Errors from the SongControle views are ignored here, so the notification and
            // progress bar below are still updated.
            try {
                SongControle.sngnmCon.setText(SongsList.get(current).song_name);
                SongControle.artsnmCon.setText(SongsList.get(current).artist_name);
                SongControle.sngimgCon.setImageBitmap(SongsList.get(current).img);
                SongControle.play_pauseCon.setImageResource(R.drawable.round_pause_white_48);
                SongControle.durationseekCon.setText(SongsList.get(current).Duration);
                SongControle.seekBarCon.setMax(Songs.mp.getDuration());
            } catch (Exception e) {
            }
            updateNotification(current);
            // The progress bar works in milliseconds: its maximum is the track length, and
            // mythread feeds it the current position.
            progressBar.setMax(Songs.mp.getDuration());

            // When focus is granted, start is called again on the already started player, and the
            // play icons and notification are refreshed.
            int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mp.start();
                try {
                    SongControle.play_pauseCon.setImageResource(R.drawable.round_pause_white_48);

                } catch (Exception e) {
                }
                play_pause.setImageResource(R.drawable.round_pause_white_48);
                updateNotification(current);
            }
            // Registered on every new player, so each track that ends leads to nextMucic.
            mp.setOnCompletionListener(mCompletionListener);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the notification and posts it, and also stores context, notificationManager, builder
     * and remoteViews for the static methods. The channel exists only from Android O upward, where
     * importance is IMPORTANCE_LOW. onResume and onStop both call this, and it finishes by filling
     * in the current track.
     */
    public void Notification() {
        String channelName = getApplicationContext().getString(R.string.app_name);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel("my_channel_01",
            channelName, importance);
                     }
        context = this;
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(mChannel);

        builder = new NotificationCompat.Builder(this,channelId);





        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_small);


        // Each of the three broadcasts gets its own action and extra. All three use request code
        // 1, so only the differing actions keep the PendingIntents apart; with equal actions they
        // would replace each other.
        Intent pl = new Intent("pl");
        Intent ne = new Intent("ne");
        Intent pre = new Intent("pre");


        pl.setClass(this, MyNotification.class);
        ne.setClass(this, MyNotification.class);
        pre.setClass(this, MyNotification.class);


        pl.putExtra("play", 1);
        ne.putExtra("next", 1);
        pre.putExtra("previous", 1);


        PendingIntent playIntent = PendingIntent.getBroadcast(context, 1, pl, 0);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 1, ne, 0);
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 1, pre, 0);
        remoteViews.setOnClickPendingIntent(R.id.nextno, nextIntent);
        remoteViews.setOnClickPendingIntent(R.id.play_pauseno, playIntent);
        remoteViews.setOnClickPendingIntent(R.id.previousno, previousIntent);


        // Tapping the notification body reopens this activity.
        Intent contentIntent = new Intent(context, Songs.class);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, 0);

        builder.setSmallIcon(R.drawable.ic_music)
                .setContentTitle(channelName)
                .setCustomContentView(remoteViews).setContentIntent(contentPendingIntent)
                .setAutoCancel(true).setChannelId("my_channel_01").setOngoing(true);


        // Uses id 1, the same id as updateNotification, so each post replaces the one notification
        // instead of adding another.
        notificationManager.notify(1, builder.build());
        updateNotification(mCurrentIndex);


    }



    /**
     * Rewrites the stored RemoteViews with the title, artist and cover of SongsList[c] and posts
     * it again under id 1. If that lookup throws, for example on an empty list or an index out of
     * range, only the background is set and the notification is still posted.
     */
    public static void updateNotification(int c) {
        try {
            remoteViews.setTextViewText(R.id.sngnmno, SongsList.get(c).song_name);
            remoteViews.setTextViewText(R.id.artsnmno, SongsList.get(c).artist_name);
            remoteViews.setImageViewBitmap(R.id.imageno, SongsList.get(c).img);
            remoteViews.setImageViewResource(R.id.imageBackround, Background);
            // The play/pause icon follows the player's real state. With no player the icon is left
            // as it was.
            if (mp != null) {
                if (mp.isPlaying())
                    remoteViews.setImageViewResource(R.id.play_pauseno, R.drawable.round_pause_white_48);
                else
                    remoteViews.setImageViewResource(R.id.play_pauseno, R.drawable.round_play_arrow_white_48);
            }
            notificationManager.notify(1, builder.build());
        } catch (Exception e) {
            remoteViews.setImageViewResource(R.id.imageBackround, Background);
            notificationManager.notify(1, builder.build());

        }
    }

    // Search function


    public void search(View view) {
        searchVS();
    }

    /**
     * Switches back to the main list and clears the text. Clearing fires onTextChanged with an
     * empty string, which rebuilds the adapter over all songs.
     */
    public void searchBack(View view) {
        searchVS();
        search_txt.setText("");
        // hide keyboard programmatically
        if (Songs.this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) Songs.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /**
     * Shows one of the main list and the search bar, hides the other with the matching animations,
     * and then flips main, so calls alternate.
     */
    void searchVS() {
        Animation show = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.show);
        Animation hide = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.hide);

        if (main) {
            maain_ln.setAnimation(show);
            search_ln.setAnimation(hide);
            maain_ln.setVisibility(View.VISIBLE);
            search_ln.setVisibility(View.GONE);
        } else {
            search_ln.setAnimation(show);
            maain_ln.setAnimation(hide);
            maain_ln.setVisibility(View.GONE);
            search_ln.setVisibility(View.VISIBLE);
        }
        main = !main;
    }



    /**
     * Popup anchored to the menu button for when nothing is selected. setForceShowIcon makes the
     * item icons visible. Every item, known or not, counts as handled.
     */
    private void noSelect_Menu() {

        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.no_selection, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, menu);
        optionsMenu.setForceShowIcon(true);
        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.selete: {
                        select();
                        return true;
                    }
                    case R.id.deleten: {
                        delete();
                        return true;
                    }
                    case R.id.sharen: {
                        share();
                        return true;
                    }


                    default:
                        return true;
                }


            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        // Display the menu
        optionsMenu.show();
    }


    /**
     * Popup for when one or more songs are selected; it offers only delete and share.
     */
    private void more_Select_Menu() {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.more_select, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, menu);
        optionsMenu.setForceShowIcon(true);
        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.deletem: {
                        delete();
                        return true;
                    }
                    case R.id.sharem: {
                        share();
                        return true;
                    }

                    default:
                        return true;
                }


            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        // Display the menu
        optionsMenu.show();
    }

    /**
     * Collects the paths of the selected songs. With none selected it turns on selection mode
     * instead of sharing. Otherwise each path becomes a MediaStore content URI, and all of them go
     * out in one ACTION_SEND_MULTIPLE intent.
     */
    void share() {

        ArrayList<String> uris = new ArrayList<>();
        int j = 0;
        for (int i = 0; i < thumbnailsselection.length; i++) {

            if (thumbnailsselection[i]) {
                uris.add(SongsList.get(i).Path);
                j++;
            }
        }
        if (j == 0) {
            multiple = true;
            Songs.Adapater.notifyDataSetChanged();
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "files");
            shareIntent.setType("audio/*");
            ArrayList<Uri> urisList = new ArrayList<Uri>();
            for (String l : uris) {
                urisList.add(getUriFromPath(l));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisList);
            startActivity(shareIntent);
        }

    }


    /**
     * Removes the MediaStore row of each selected song by the URI found from its path. With
     * nothing selected it only starts selection mode. Otherwise it leaves selection mode and
     * reloads through CheckUserPermsions, which rebuilds SongsList and the flags. It returns false
     * in every case.
     */
    public boolean delete() {

        int j = 0;
        for (int i = 0; i < thumbnailsselection.length; i++) {
            if (thumbnailsselection[i]) {
                getApplicationContext().getContentResolver().delete(getUriFromPath(SongsList.get(i).Path), null, null);
                j++;
            }
        }
        if (j == 0) {
            select();
        } else {
            Songs.multiple = false;
            Songs.Adapater.notifyDataSetChanged();
            CheckUserPermsions();
        }
        return false;
    }

    /**
     * Looks up the MediaStore _ID whose DATA column equals the path and builds its content URI
     * from that. The first match is used; with no match the id is -1, which names no row.
     */
    private Uri getUriFromPath(String path) {
        final Uri contentUri = MediaStore.Audio.Media.getContentUri("external");
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = getContentResolver().query(contentUri, projection, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        long fileId = cursor.moveToFirst() ? cursor.getLong(columnIndex) : -1;
        cursor.close();
        return ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                fileId);
    }

    /**
     * Turns on selection mode with every flag cleared.
     */
    void select() {
        multiple = true;
        for (int i = 0; i < thumbnailsselection.length; i++) {
            thumbnailsselection[i] = false;
        }
        Adapater.notifyDataSetChanged();
    }


    /**
     * Splits milliseconds into hours, minutes and seconds and gives the hour field only when it is
     * non-zero. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, so "01:02:05"; 185,000 ms
     * gives "03:05".
     */
    public static String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));
        StringBuffer buf2 = new StringBuffer();
        buf2.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return hours > 0 ? buf.toString() : buf2.toString();
    }


    //Previous Music
    public static void previousMucic() {

        --mCurrentIndex;

        if (mCurrentIndex < 0) {
            mCurrentIndex = SongsList.size() - 1;
            try {
                PlayMusic(mCurrentIndex);
            } catch (Exception e) {
            }
        } else {
            try {
                PlayMusic(mCurrentIndex);
            } catch (Exception e) {
            }
        }

    }

    //Next Music
    public static void nextMucic() {
        ++mCurrentIndex;
        if (mCurrentIndex >= SongsList.size()) {
            mCurrentIndex = 0;
            try {
                PlayMusic(mCurrentIndex);
            } catch (Exception e) {
            }
        } else {
            try {
                PlayMusic(mCurrentIndex);
            } catch (Exception e) {
            }
        }
    }
//Play Pause Sound

    public static void play_pause() {
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                    play_pause.setImageResource(R.drawable.round_play_arrow_white_48);
                    try { SongControle.play_pauseCon.setImageResource(R.drawable.round_play_arrow_white_48); } catch (Exception e) { }
                    updateNotification(mCurrentIndex);
                } else {
                    mp.start();
                    play_pause.setImageResource(R.drawable.round_pause_white_48);
                    try { SongControle.play_pauseCon.setImageResource(R.drawable.round_pause_white_48); } catch (Exception e) { }
                    updateNotification(mCurrentIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


//Thread progress bar


    class mythread extends Thread {
        @Override
        public void run() {
            while (!isDestroyed()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mp != null) {
                            progressBar.setProgress(mp.getCurrentPosition());
                        }
                    }
                });
            }
        }
    }

    // get back on app
    @Override
    protected void onResume() {
        super.onResume();

        showad();

        SharedPreferences preferences = getSharedPreferences("Background", MODE_PRIVATE);
        Background = preferences.getInt("type", R.drawable.back1);
        linear_songs.setBackground(getDrawable(Background));
        Notification();

        if (Songs.mp != null) {
            progressBar.setMax(Songs.mp.getDuration());
            if (Songs.mp.isPlaying()) {
                play_pause.setImageResource(R.drawable.round_pause_white_48);
                updateNotification(mCurrentIndex);
            } else {
                play_pause.setImageResource(R.drawable.round_play_arrow_white_48);
                updateNotification(mCurrentIndex);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Notification();
    }

    @Override
    public void onBackPressed() {
        if (multiple) {
            for (int i = 0; i < thumbnailsselection.length; i++) {
                thumbnailsselection[i] = false;
            }

            Songs.multiple = false;
            Songs.Adapater.notifyDataSetChanged();

        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * From API 23 on, storage access needs a runtime grant. Without it a request is made and
     * loading waits for onRequestPermissionsResult; older versions load straight away.
     */
    void CheckUserPermsions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            } else {
                LoadSng();
            }

            return;
        }
        LoadSng();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    LoadSng();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "denail",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //Load Sngs
    void LoadSng() {
        new SongsTask().execute();
    }

    /**
     * Queries MediaStore off the UI thread. onPreExecute swaps in an empty SongsList; the
     * background pass fills its own list, which onPostExecute puts in its place.
     */
    class SongsTask extends AsyncTask<Void, Void, Void> {
        Cursor cursor;
        ArrayList<SongInfo> loaded = new ArrayList<SongInfo>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Songs.SongsList = new ArrayList<SongInfo>();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Uri allsngUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Keeps only rows whose IS_MUSIC is non-zero. The null projection returns every
            // column.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
            cursor = getContentResolver().query(allsngUri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String Currentname;
                    String path;
                    String artist;
                    String album;
                    int i = 0;
                    do {

                        Currentname = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        duration = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));

                        // A new retriever is made for each row to read the embedded cover. It is
                        // released right after, and a missing cover gives the empty-image mipmap.
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        BitmapFactory.Options bfo = new BitmapFactory.Options();
                        Bitmap img = null;
                        byte[] rawArt = null;
                        // A file the retriever can't read keeps the placeholder below.
                        try {
                            mmr.setDataSource(path);
                            rawArt = mmr.getEmbeddedPicture();
                        } catch (Exception e) {
                        }
                        try { mmr.release(); } catch (IOException e) { }

                        if (null != rawArt) {
                            img = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length, bfo);
                        } else {
                            img = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_img_empty);
                        }


                        // The duration is stored already formatted, and i is the entry's position
                        // in the new list.
                        loaded.add(new SongInfo(path, Currentname, album, artist, getTimeString(duration), img, i));

                        i++;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The loaded list replaces SongsList only here, on the UI thread, together with a new
            // selection array of the same size that starts all false. noData is shown when the
            // list is empty.
            Songs.SongsList = loaded;
            Songs.thumbnailsselection = new boolean[SongsList.size()];
            Arrays.fill(thumbnailsselection, false);
            Songs.multiple = false;
            Songs.Adapater = new MyCustomAdapter(Songs.this, Songs.SongsList);
            loading.setVisibility(View.GONE);
            if (SongsList.isEmpty())
                noData.setVisibility(View.VISIBLE);

            Songs.ls.setAdapter(Songs.Adapater);
        }
    }


    //sound focus change
    public static void AudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // pause playback
                Songs.mp.pause();
                play_pause.setImageResource(R.drawable.round_play_arrow_white_48);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                Songs.mp.start();
                play_pause.setImageResource(R.drawable.round_pause_white_48);
                try {
                    SongControle.play_pauseCon.setImageResource(R.drawable.round_pause_white_48);

                } catch (Exception e) {
                }
                updateNotification(Songs.mCurrentIndex);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // music pause
                Songs.mp.pause();
                play_pause.setImageResource(R.drawable.round_play_arrow_white_48);
                break;
        }
    }

    //Reliase Media
    public static void releaseMedia() {
        if (Songs.mp != null) {
            Songs.mp.release();
            Songs.mp = null;
            Songs.mAudioManager.abandonAudioFocus(Songs.mOnAudioFocusChangeListener);
        }
    }

    /**
     * True only when an active network exists and reports that it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise it just logs.
     */
    public void showad() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Opens SongControle only while a player exists and passes the current position in
     * milliseconds as "Currenduration". A failure to start it is ignored.
     */
    public void FrameIsClicked(View view) {
        if (Songs.mp != null) {
            try {
                Intent intent = new Intent(Songs.this, SongControle.class);
                intent.putExtra("Currenduration", mp.getCurrentPosition());
                startActivity(intent);

            } catch (Exception e) {
            }
        }
    }

    public void Setting(View view) {
        startActivity(new Intent(this, Setting.class));
    }
}
