/*
 * Plays the device's part in Robolectric: it fills a media store from a folder, teaches the shadow
 * player each file's length and answers the storage request. launch runs these in the order the
 * app needs, files before the scan and the scan before Songs is built. waitFor lets callers wait
 * on the app's background threads while still running what those threads post to the main looper.
 */
package com.telrovo.hp.mymediaanouar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import mediastore.MediaStoreProvider;

/** The host's part, as a device does it: the media store, the player's media, the user's answers. */
class Host {
    /** Registers the media store over folder and gives the player each file's duration. */
    static MediaStoreProvider mediaStore(File folder) throws Exception {
        // Queries the app sends to MediaStore URIs now reach this provider.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        store.scan(folder);
        try (Cursor rows = store.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                // Keys each row's _data path to its stored duration, with a preparation delay of
                // 0.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rows.getString(rows.getColumnIndex("_data"))),
                        new ShadowMediaPlayer.MediaInfo(rows.getInt(rows.getColumnIndex("duration")), 0));
            }
        }
        return store;
    }

    /** Copies the three tagged files of stubs/music into folder, registers it as the media store and opens Songs. */
    static Songs launch(File folder) throws Exception {
        for (File song : new File("stubs/music").listFiles()) {
            Files.copy(song.toPath(), new File(folder, song.getName()).toPath());
        }
        mediaStore(folder);
        Songs songs = Robolectric.buildActivity(Songs.class).setup().get();
        grantStorage(songs);
        return songs;
    }

    /** Runs the main looper until the condition holds, as the list reloads on another thread. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Sleeps 20 ms at a time, at most 5000 ms in all, idling the looper each round; a timeout
        // returns quietly and the caller's assert then fails.
        for (int waited = 0; !condition.getAsBoolean() && waited < 5000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity started from another thread, as Start does after its 500 ms. */
    static Intent nextStarted(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // peek left the intent queued; get takes it off, so the next call sees the next start.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing was started", next);
        return next;
    }

    /** Answers Songs' storage request as the user does, then waits for the list to load. */
    static void grantStorage(Songs songs) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(songs).getLastRequestedPermission();
        shadowOf(songs.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is recorded first so a permission check agrees with the answer the callback
        // receives.
        songs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Drops what was started so far, so tests read only what their own clicks start.
        shadowOf(songs).clearNextStartedActivities();
        waitFor(() -> Songs.loading.getVisibility() == View.GONE);
    }
}
