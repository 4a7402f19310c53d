// Stand-in for the device's media store, the provider behind authority "media", which only a device has. The host
// registers it and hands it a folder: it reads each audio file's tags with jaudiotagger into an SQLite table that
// answers MediaStore.Audio.Media's external content URI, and a delete by a row's URI removes the row and its file.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Unlike the device's store, every query reads the one audio table whatever URI it names, and rows
 * come only from scan.
 */
public class MediaStoreProvider extends ContentProvider {
    /** Files under folders of these names are sounds, not music, as a device's scanner flags them. */
    private static final List<String> NOT_MUSIC = List.of("Alarms", "Notifications", "Podcasts", "Ringtones");
    /** Held, so that its level stays off: jaudiotagger logs each chunk that it reads. */
    private static final Logger TAG_LOG = Logger.getLogger("org.jaudiotagger");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        TAG_LOG.setLevel(Level.OFF);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " artist TEXT, album TEXT, duration INTEGER, is_music INTEGER)");
        return true;
    }

    /** Adds each audio file found under folder; other files are passed over. */
    public void scan(File folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder.toPath()).sorted()) {
            for (Iterator<Path> it = paths.iterator(); it.hasNext(); ) {
                File file = it.next().toFile();
                AudioFile audio;
                try {
                    audio = AudioFileIO.read(file);
                } catch (Exception notAudio) {
                    continue;
                }
                Tag tag = audio.getTagOrCreateDefault();
                String title = text(tag, FieldKey.TITLE);
                ContentValues row = new ContentValues();
                row.put(Media.DATA, file.getPath());
                row.put(Media.TITLE, title.isEmpty() ? file.getName().replaceFirst("\\.[^.]*$", "") : title);
                row.put(Media.ARTIST, text(tag, FieldKey.ARTIST));
                row.put(Media.ALBUM, text(tag, FieldKey.ALBUM));
                row.put(Media.DURATION, Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
                row.put(Media.IS_MUSIC, NOT_MUSIC.contains(file.getParentFile().getName()) ? 0 : 1);
                db.insert("audio", null, row);
            }
        }
    }

    /** A tag's text without the padding and terminating zeros that some formats keep. */
    private static String text(Tag tag, FieldKey key) {
        return tag.getFirst(key).trim();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Selection and its arguments are ignored here, unlike the device's store, which deletes
        // the rows they match.
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor row = db.query("audio", new String[]{Media.DATA}, "_id=?", id, null, null, null)) {
            if (row.moveToFirst()) {
                new File(row.getString(0)).delete();
            }
        }
        return db.delete("audio", "_id=?", id);
    }

    @Override
    public String getType(Uri uri) {
        // The device's store gives each URI a MIME type; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device's store accepts inserts and hands back the new row's URI; here they throw.
        throw new UnsupportedOperationException("the store adds files by scan");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the store's rows come from the files");
    }
}
