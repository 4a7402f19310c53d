/*
 * Pins the boundary cases that JobsTest's scenarios rely on, mostly by driving Songs, Setting and
 * MyNotification directly with values a user rarely reaches. It reuses JobsTest's view helpers and
 * Host's launch, and releases the static player after each test so none carries into the next.
 */
package com.telrovo.hp.mymediaanouar;

import static com.telrovo.hp.mymediaanouar.JobsTest.icon;
import static com.telrovo.hp.mymediaanouar.JobsTest.menu;
import static com.telrovo.hp.mymediaanouar.JobsTest.resId;
import static com.telrovo.hp.mymediaanouar.JobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder music = new TemporaryFolder();

    @After
    public void stopPlayer() {
        Songs.releaseMedia();
    }

    @Test
    public void timeShowsHoursOnlyFromOneHour() {
        // 3599999 ms is 59 min 59.999 s: the fraction is dropped and no hour field appears below
        // one hour.
        assertEquals("59:59", Songs.getTimeString(3599999));
        // 3725000 ms is 1 h 2 min 5 s, so a zero-padded hour field is added in front.
        assertEquals("01:02:05", Songs.getTimeString(3725000));
    }

    @Test
    public void anEmptyStoreShowsTheNoDataPanel() throws Exception {
        // A registered store over an empty folder, so the query returns no rows.
        Host.mediaStore(music.getRoot());
        Songs songs = Robolectric.buildActivity(Songs.class).setup().get();
        Host.grantStorage(songs);
        assertEquals(View.VISIBLE, songs.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void aRefusalShowsTheToastAndLoadsNothing() throws Exception {
        Songs songs = Robolectric.buildActivity(Songs.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(songs).getLastRequestedPermission();
        songs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denail", ShadowToast.getTextOfLatestToast());
        // Loading stays visible because no load is started.
        assertEquals(View.VISIBLE, songs.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void tickingEveryRowChecksTheSelectAllBoxAndUntickingOneClearsIt() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        CheckBox all = songs.findViewById(R.id.cball);
        // Three box clicks tick every row without a long click first.
        for (int i = 0; i < 3; i++) {
            row(songs, i).findViewById(R.id.select).performClick();
        }
        assertTrue(all.isChecked());
        // Unticking row 1 leaves 2 of 3, which must uncheck the box.
        row(songs, 1).findViewById(R.id.select).performClick();
        assertFalse(all.isChecked());
    }

    @Test
    public void deleteOrShareWithNothingTickedStartsSelectionMode() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        menu(songs, "Delete");
        // Delete with no ticks switches to selection mode instead of deleting; all three files
        // remain.
        assertTrue(Songs.multiple);
        assertEquals(3, music.getRoot().list().length);
        // Back leaves selection mode, so Share starts from nothing ticked too.
        songs.onBackPressed();
        menu(songs, "Share");
        assertTrue(Songs.multiple);
        assertNull(shadowOf(songs).getNextStartedActivity());
    }

    @Test
    public void aBackgroundOutsideTheTwelveChangesAndStoresNothing() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        // A Setting built with no intent is enough to call SetBackground directly.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Index 2 is applied, giving back3; 12 and -1 fall outside 0 to 11 and must leave back3
        // both on Songs and in the stored preference.
        setting.SetBackground(2);
        setting.SetBackground(12);
        setting.SetBackground(-1);
        assertEquals(R.drawable.back3, resId(songs.findViewById(R.id.linear_songs).getBackground()));
        assertEquals(R.drawable.back3, RuntimeEnvironment.getApplication()
                .getSharedPreferences("Background", Context.MODE_PRIVATE).getInt("type", 0));
    }

    @Test
    public void everyFocusLossPausesAndOtherChangesLeavePlaying() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 0).performClick();
        // A transient gain while playing changes nothing.
        Songs.AudioFocusChange(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        assertTrue(Songs.mp.isPlaying());
        for (int loss : new int[]{AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}) {
            // Restarted before each case so each loss is seen to pause a playing player; a loss
            // that allows ducking pauses as well.
            Songs.mp.start();
            Songs.AudioFocusChange(loss);
            assertFalse(Songs.mp.isPlaying());
            assertEquals(R.drawable.round_play_arrow_white_48, icon(songs.getWindow().getDecorView(), R.id.play_pause));
        }
    }

    @Test
    public void theReceiverIgnoresAnUnknownAction() throws Exception {
        Songs songs = Host.launch(music.getRoot());
        row(songs, 1).performClick();
        // The receiver is called directly with an action it doesn't handle; play state and index
        // must not change.
        new MyNotification().onReceive(songs, new Intent("stop"));
        assertTrue(Songs.mp.isPlaying());
        assertEquals(1, Songs.mCurrentIndex);
    }
}
