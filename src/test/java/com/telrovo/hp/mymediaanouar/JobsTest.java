/*
 * Drives the app end to end in Robolectric: each test launches Songs through Host over a temporary
 * folder of three songs, then clicks rows, bars, menus and notification buttons and checks views,
 * the shared static player Songs.mp and the stored preference. The helpers read views back as
 * resource ids and strings, and reinflate the notification's RemoteViews to click it as a user
 * would. Because the app keeps its player and some views in static fields, a fresh-process reset
 * runs before each test and the player is released after it. Work on the app's own threads is
 * awaited with Host.waitFor, and posted work with idle().
 */
package com.telrovo.hp.mymediaanouar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One test for each job of the app, through its own screens as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Each test gets its own empty folder, deleted afterwards, so deletions in one test don't
     * reach another.
     */
    @Rule
    public TemporaryFolder music = new TemporaryFolder();
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Statics keep their values between tests run in the same Robolectric sandbox, so the
        // player screen's button left by an earlier test is cleared, as a new process would have
        // it.
        SongControle.play_pauseCon = null;
    }

    @After
    public void stopPlayer() {
        // Releases the static player so no test inherits one still playing; the sticky-service
        // test shows this leaves Songs.mp null.
        Songs.releaseMedia();
    }

    static int resId(Drawable drawable) {
        // Which drawable resource a view shows, as the shadow recorded it when the drawable was
        // loaded.
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int icon(View parent, int id) {
        return resId(((ImageView) parent.findViewById(id)).getDrawable());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Songs songs, int id) {
        return text(songs.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(Songs songs, int position) {
        // Idles first so the list lays out its rows after a data change; getChildAt counts only
        // rows on screen.
        idle();
        return ((ListView) songs.findViewById(R.id.listView)).getChildAt(position);
    }

    static int rows(Songs songs) {
        // Counts the adapter's items rather than laid-out rows.
        return ((ListView) songs.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /** The player's notification (id 1), or null when there is none. */
    Notification shown() {
        // Reads the last notification posted under id 1, the id StickyService also cancels.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** The notification as the user sees it: its custom view, laid out. */
    View notification() {
        // Inflates the custom RemoteViews into real views so their texts, icons and click intents
        // can be checked; each call inflates the current notification afresh.
        return shown().contentView.apply(app, new FrameLayout(app));
    }

    /** Destroys the screen, then waits for the updater thread that it started: it must not outlive the screen. */
    static void destroyEndsItsUpdater(Activity screen) throws InterruptedException {
        // performDestroy runs the activity's destroy path without its controller, which the tests
        // don't keep.
        ReflectionHelpers.callInstanceMethod(screen, "performDestroy");
        int updaters = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Picks threads whose class is nested in the screen's class and whose this$0, the
            // outer-instance field of an inner class, is this very screen, so threads of other
            // screens don't count.
            if (thread.getClass().getEnclosingClass() == screen.getClass() && ReflectionHelpers.getField(thread, "this$0") == screen) {
                updaters++;
                // Waits up to 3 seconds for it to end after the destroy.
                thread.join(3000);
                assertFalse(thread.isAlive());
            }
        }
        // Exactly one updater per screen; zero would mean none was found to check.
        assertEquals(1, updaters);
    }

    /** The titles the popup menu offers, and a click on one of them. */
    static List<String> menu(Songs songs, String choose) {
        songs.findViewById(R.id.menu).performClick();
        idle();
        // The popup menu shows as a PopupWindow whose content is a ListView of its MenuItems.
        PopupWindow popup = shadowOf(songs.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        if (choose != null) {
            list.performItemClick(null, titles.indexOf(choose), 0);
            idle();
        }
        return titles;
    }

    @Test
    public void launchShowsTheSavedBackgroundThenOpensSongs() throws Exception {
        // The stored value is a drawable resource id, not a theme index; Start reads it for its
        // splash.
        app.getSharedPreferences("Background", Context.MODE_PRIVATE).edit().putInt("type", R.drawable.back3).commit();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(R.drawable.back3, resId(start.findViewById(R.id.linear_splash).getBackground()));
        // Start launches Songs from another thread after a delay, so this waits instead of reading
        // the queue at once.
        Intent next = Host.nextStarted(start);
        assertEquals(Songs.class.getName(), next.getComponent().getClassName());
        // finish comes from that thread too, so it is awaited as well.
        Host.waitFor(start::isFinishing);
        assertTrue(start.isFinishing());
    }

    @Test
    public void loadsTheSongsFlaggedAsMusic() throws Exception {
        // A fourth audio file, in a Ringtones folder; the count of 3 at the end means it must not
        // be listed.
        java.nio.file.Files.copy(new File("stubs/music/quick_beep.wav").toPath(),
                new File(music.newFolder("Ringtones"), "ring.wav").toPath());
        // A file that the retriever can't read is listed all the same, with the placeholder art.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(new File(music.getRoot(), "morning_tone.wav").getPath()),
                new IllegalArgumentException("setDataSource failed"));
        Songs songs = Host.launch(music.getRoot());
        assertEquals(View.GONE, songs.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.noData).getVisibility());
        View first = row(songs, 0);
        assertEquals("Low Hum", text(first, R.id.sngnm1));
        assertEquals("Basse Ensemble", text(first, R.id.artsnm1));
        // Any duration from 3000 to 3999 ms shows as 00:03, since seconds are truncated.
        assertEquals("00:03", text(first, R.id.duration));
        // The shadow retriever gives no embedded picture unless one is added, so this row falls
        // back to the placeholder; sameAs compares pixels because the app decodes its own copy.
        assertTrue(Songs.SongsList.get(0).img.sameAs(BitmapFactory.decodeResource(app.getResources(), R.mipmap.ic_img_empty)));
        assertEquals(3, rows(songs));
    }

    @Test
    public void tappedRowPlaysInTheBarAndTheNotification() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // Row 1 is Morning Tone, 2000 ms long as the player-screen test shows.
        row(songs, 1).performClick();
        assertTrue(Songs.mp.isPlaying());
        assertEquals("Morning Tone", text(songs, R.id.sngnm2));
        assertEquals("Anouar Trio", text(songs, R.id.artsnm2));
        assertEquals(R.drawable.round_pause_white_48, icon(songs.getWindow().getDecorView(), R.id.play_pause));
        assertEquals("Morning Tone", text(notification(), R.id.sngnmno));
        // The shadow player's position follows the looper's clock, so 1500 ms here is 1500 ms of
        // playback, still short of the song's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        android.widget.ProgressBar progress = songs.findViewById(R.id.progressBar);
        // The bar is moved by the screen's own updater thread, so its value is polled.
        Host.waitFor(() -> progress.getProgress() >= 1500);
        assertTrue(progress.getProgress() >= 1500);
        destroyEndsItsUpdater(songs);
    }

    @Test
    public void playPauseFromTheBarThePlayerScreenAndTheNotification() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        View screen = songs.getWindow().getDecorView();
        row(songs, 0).performClick();
        // The bar's button on a playing song pauses it, and the notification is reposted with the
        // play icon.
        songs.findViewById(R.id.play_pause).performClick();
        assertFalse(Songs.mp.isPlaying());
        assertEquals(R.drawable.round_play_arrow_white_48, icon(screen, R.id.play_pause));
        assertEquals(R.drawable.round_play_arrow_white_48, icon(notification(), R.id.play_pauseno));
        songs.findViewById(R.id.bottom_bar).performClick();
        // The bar's click queued SongControle's intent; building the activity from that intent is
        // how the system would open it.
        SongControle player = Robolectric.buildActivity(SongControle.class, shadowOf(songs).getNextStartedActivity())
                .setup().get();
        player.findViewById(R.id.play_pauseCon).performClick();
        assertTrue(Songs.mp.isPlaying());
        assertEquals(R.drawable.round_pause_white_48, icon(player.getWindow().getDecorView(), R.id.play_pauseCon));
        // Resuming on the player screen also updates the bar's icon in Songs, which is still alive
        // underneath.
        assertEquals(R.drawable.round_pause_white_48, icon(screen, R.id.play_pause));
        notification().findViewById(R.id.play_pauseno).performClick();
        // The notification button fires a PendingIntent broadcast, which is only delivered when
        // the looper idles.
        idle();
        assertFalse(Songs.mp.isPlaying());
        assertEquals(R.drawable.round_play_arrow_white_48, icon(notification(), R.id.play_pauseno));
    }

    @Test
    public void nextAndPreviousWrapAndAFinishedTrackGoesOn() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 2).performClick();
        // Row 2 is the last row; 1100 ms is past its end, so completion moves on and wraps to row
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, Songs.mCurrentIndex);
        assertEquals("Low Hum", text(songs, R.id.sngnm2));
        // From index 0, previous wraps to the last index, 2; two nexts then go 2 to 0 to 1.
        songs.findViewById(R.id.previous).performClick();
        assertEquals(2, Songs.mCurrentIndex);
        songs.findViewById(R.id.next).performClick();
        songs.findViewById(R.id.next).performClick();
        assertEquals(1, Songs.mCurrentIndex);
        assertEquals("Morning Tone", text(songs, R.id.sngnm2));
        // Skipping keeps playback going on the new song.
        assertTrue(Songs.mp.isPlaying());
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseAndItsBackRestores() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        songs.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.search_ln).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.maain_ln).getVisibility());
        ((EditText) songs.findViewById(R.id.search_txt)).setText("BEEP");
        // The filter applies as the text changes: BEEP matches Quick Beep only, ignoring case.
        assertEquals(1, rows(songs));
        assertEquals("Quick Beep", text(row(songs, 0), R.id.sngnm1));
        songs.findViewById(R.id.search_back).performClick();
        // Back clears the query, and clearing it restores all three rows.
        assertEquals("", text(songs, R.id.search_txt));
        assertEquals(3, rows(songs));
        assertEquals(View.VISIBLE, songs.findViewById(R.id.maain_ln).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.search_ln).getVisibility());
    }

    @Test
    public void multiSelectTicksCountsSelectsAllAndBackLeaves() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // A long click enters selection mode and ticks the pressed row, which is why the count
        // reads 2 after one more tick.
        row(songs, 0).performLongClick();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.lnselect).getVisibility());
        assertEquals(View.VISIBLE, row(songs, 1).findViewById(R.id.select).getVisibility());
        row(songs, 2).findViewById(R.id.select).performClick();
        assertEquals(R.drawable.round_done_white_36, icon(row(songs, 2), R.id.img_slct));
        assertEquals("2", text(songs, R.id.txtcount));
        songs.findViewById(R.id.cball).performClick();
        // Only relays out the list after select-all, so the count is read after the posted
        // updates.
        row(songs, 0);
        assertEquals("3", text(songs, R.id.txtcount));
        songs.findViewById(R.id.cball).performClick();
        row(songs, 0);
        assertEquals("0", text(songs, R.id.txtcount));
        row(songs, 1).findViewById(R.id.select).performClick();
        // The first back leaves selection mode, hiding the boxes and clearing every tick, without
        // leaving the app.
        songs.onBackPressed();
        assertEquals(View.GONE, row(songs, 0).findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.lnselect).getVisibility());
        assertFalse(Songs.thumbnailsselection[1]);
        assertFalse(shadowOf(songs).isTaskMovedToBack());
        // With no mode left to close, back moves the task behind others instead of finishing it.
        songs.onBackPressed();
        assertTrue(shadowOf(songs).isTaskMovedToBack());
    }

    @Test
    public void menuOffersSelectDeleteShareOrWithTicksDeleteShare() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // With nothing ticked the menu also offers Select, and choosing it turns on multiple.
        assertEquals(List.of("Select", "Delete", "Share"), menu(songs, "Select"));
        assertTrue(Songs.multiple);
        row(songs, 1).findViewById(R.id.select).performClick();
        // Once a row is ticked, Select is no longer offered.
        assertEquals(List.of("Delete", "Share"), menu(songs, null));
    }

    @Test
    public void deleteRemovesTheTickedSongsThroughTheMediaStore() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // Clicking a row's box ticks it even before selection mode is on.
        row(songs, 0).findViewById(R.id.select).performClick();
        menu(songs, "Delete");
        // Deletion finishes off the main thread; the list shrinking is the sign it is done.
        Host.waitFor(() -> Songs.SongsList.size() == 2);
        assertFalse(new File(music.getRoot(), "low_hum.wav").exists());
        assertEquals(2, rows(songs));
        // Row 0 is now the former row 1.
        assertEquals("Morning Tone", text(row(songs, 0), R.id.sngnm1));
        // A song ticked in a search's results is the one deleted.
        ((EditText) songs.findViewById(R.id.search_txt)).setText("BEEP");
        // Row 0 of the filtered list is Quick Beep, not the full list's Morning Tone, so positions
        // must map through the filter.
        row(songs, 0).findViewById(R.id.select).performClick();
        menu(songs, "Delete");
        Host.waitFor(() -> Songs.SongsList.size() == 1);
        assertFalse(new File(music.getRoot(), "quick_beep.wav").exists());
        assertTrue(new File(music.getRoot(), "morning_tone.wav").exists());
    }

    @Test
    public void shareSendsTheTickedSongsInOneIntent() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 0).findViewById(R.id.select).performClick();
        row(songs, 2).findViewById(R.id.select).performClick();
        menu(songs, "Share");
        // The send intent itself is started, not wrapped in a chooser.
        Intent sent = shadowOf(songs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("audio/*", sent.getType());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The media store's URIs for rows 1 and 3, which receiving apps can open.
        Uri rows = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        assertEquals(List.of(ContentUris.withAppendedId(rows, 1), ContentUris.withAppendedId(rows, 3)), streams);
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsControlIt() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 0).performClick();
        Notification shown = shown();
        assertEquals("my_channel_01", shown.getChannelId());
        View view = notification();
        assertEquals("Basse Ensemble", text(view, R.id.artsnmno));
        assertEquals(R.drawable.round_pause_white_48, icon(view, R.id.play_pauseno));
        // The next button acts on the player and the app reposts the notification, so the view is
        // inflated anew to read it.
        view.findViewById(R.id.nextno).performClick();
        idle();
        assertEquals("Morning Tone", text(notification(), R.id.sngnmno));
        notification().findViewById(R.id.previousno).performClick();
        idle();
        assertEquals("Low Hum", text(notification(), R.id.sngnmno));
        // Tapping the notification's body opens Songs.
        assertEquals(Songs.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void audioFocusLossPausesAndRegainResumes() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 0).performClick();
        // The listener the app registered when it requested focus to start playing.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses; a later gain resumes, as the next lines check.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Songs.mp.isPlaying());
        assertEquals(R.drawable.round_play_arrow_white_48, icon(songs.getWindow().getDecorView(), R.id.play_pause));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Songs.mp.isPlaying());
        assertEquals(R.drawable.round_pause_white_48, icon(songs.getWindow().getDecorView(), R.id.play_pause));
    }

    @Test
    public void playerScreenShowsSeeksSwapsAndPlaysFromItsList() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        songs.findViewById(R.id.bottom_bar).performClick();
        // With nothing played yet the bar opens nothing.
        assertNull(shadowOf(songs).getNextStartedActivity());
        row(songs, 1).performClick();
        songs.findViewById(R.id.bottom_bar).performClick();
        SongControle player = Robolectric.buildActivity(SongControle.class, shadowOf(songs).getNextStartedActivity())
                .setup().get();
        View screen = player.getWindow().getDecorView();
        assertEquals("Morning Tone", text(screen, R.id.sngnmCon));
        assertEquals("Anouar Trio", text(screen, R.id.artsnmCon));
        // 2000 ms shows as 00:02, and the seek bar's max is the duration in ms.
        assertEquals("00:02", text(screen, R.id.durationseekCon));
        SeekBar seek = player.findViewById(R.id.seekBarCon);
        assertEquals(2000, seek.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Host.waitFor(() -> seek.getProgress() >= 1200);
        assertTrue(seek.getProgress() >= 1200);
        // 1200 ms or a little more shows as 00:01, seconds being truncated.
        assertEquals("00:01", text(screen, R.id.currdurationseekCon));
        // Paused first so the check at the end shows that letting go of the bar resumes playback.
        Songs.mp.pause();
        seek.setProgress(500);
        // Letting go of the bar seeks the player to the bar's value.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(500, Songs.mp.getCurrentPosition());
        assertTrue(Songs.mp.isPlaying());
        player.findViewById(R.id.show_list).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rvVisibility).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.sngimgCon).getVisibility());
        idle();
        ((ListView) player.findViewById(R.id.controle_list)).getChildAt(0).performClick();
        assertEquals("Low Hum", text(screen, R.id.sngnmCon));
        player.findViewById(R.id.show_list).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.rvVisibility).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.sngimgCon).getVisibility());
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
        destroyEndsItsUpdater(player);
    }

    @Test
    public void settingsApplyAndStoreTheChosenBackground() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 0).performClick();
        songs.findViewById(R.id.bottom_bar).performClick();
        SongControle player = Robolectric.buildActivity(SongControle.class, shadowOf(songs).getNextStartedActivity())
                .setup().get();
        // Settings is opened while the player screen is also alive, so one choice must reach both.
        songs.findViewById(R.id.settings).performClick();
        Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(songs).getNextStartedActivity())
                .setup().get();
        GridView grid = setting.findViewById(R.id.theme_grid);
        idle();
        // Twelve backgrounds, at positions 0 to 11.
        assertEquals(12, grid.getAdapter().getCount());
        // Position 4 gives back5, as position 2 gives back3 in RulesTest.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(R.drawable.back5, resId(songs.findViewById(R.id.linear_songs).getBackground()));
        assertEquals(R.drawable.back5, resId(player.findViewById(R.id.linear_song_controle).getBackground()));
        assertEquals(R.drawable.back5, resId(setting.findViewById(R.id.linear_setting).getBackground()));
        assertEquals(R.drawable.back5, icon(notification(), R.id.imageBackround));
        // The drawable id itself is stored, the value Start reads at the next launch.
        assertEquals(R.drawable.back5, app.getSharedPreferences("Background", Context.MODE_PRIVATE).getInt("type", 0));
        setting.findViewById(R.id.themes_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void bannerShowsOnlyWithANetwork() throws Exception {
        // Robolectric's default connectivity reports an active network.
        Songs online = Robolectric.buildActivity(Songs.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.banner).getVisibility());
        // Only a screen created after the change sees it, so a second Songs is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Songs offline = Robolectric.buildActivity(Songs.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void stickyServiceStaysAndReleasesThePlayerWhenTheTaskGoes() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // Songs starts StickyService itself on launch.
        Intent started = shadowOf(songs.getApplication()).getNextStartedService();
        assertEquals(StickyService.class.getName(), started.getComponent().getClassName());
        StickyService service = Robolectric.buildService(StickyService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        // Plays something first, so there is a player and a notification to clean up.
        row(songs, 0).performClick();
        service.onTaskRemoved(new Intent(app, Songs.class));
        assertNull(Songs.mp);
        assertNull(shown());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
