/*
 * A single test used as a runner: it follows the real launch path, Start to the Songs it starts to
 * the storage grant, then reads the result off the views.
 */
package com.telrovo.hp.mymediaanouar;

import static com.telrovo.hp.mymediaanouar.JobsTest.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a user does, in Robolectric as its host: `mvn -B -q test -Dtest=RunApp
 * -Dmusic.dir=FOLDER` (stubs/music without it). Prints the songs listed and saves target/songs.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Host.mediaStore(new File(System.getProperty("music.dir", "stubs/music")));
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Built from the intent Start queued, as the system would open it.
        Songs songs = Robolectric.buildActivity(Songs.class, Host.nextStarted(start)).setup().get();
        Host.grantStorage(songs);
        ListView list = songs.findViewById(R.id.listView);
        // getChildCount covers only rows laid out on screen, so a long list prints just its
        // visible part.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.sngnm1) + " | " + text(row, R.id.artsnm1) + " | " + text(row, R.id.duration));
        }
        View screen = songs.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels; the window's size is that of the
        // default emulated display.
        screen.draw(new Canvas(shot));
        // Needs the target folder to exist, which a Maven build makes.
        try (FileOutputStream out = new FileOutputStream("target/songs.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/songs.png");
    }
}
