/*
 * Content provider on the "media" authority that serves rows tests add to two static lists, one
 * for videos and one for audio. register clears both lists and attaches the provider; addVideo and
 * addAudio append rows with ids from 1 in the order added. query chooses a list from the end of
 * the URI path and copies the requested columns by name into a MatrixCursor. insert, delete and
 * update change nothing, and subclasses such as the screenshot test's Images override insert.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Stand-in MediaStore for tests: the "media" authority, serving the rows a test adds. */
public class MediaRows extends ContentProvider {
    /**
     * The full column order of every row; query maps projection names onto these positions.
     */
    static final String[] COLUMNS = {"_id", "_data", "title", "duration", "artist", "album", "_display_name", "_size"};
    /**
     * Static so rows added after the provider is created, or seen through a subclass instance,
     * come from the same lists; register clears them.
     */
    static final List<Object[]> videos = new ArrayList<>(), audios = new ArrayList<>();

    /** Registers the provider with no rows. */
    public static void register() {
        videos.clear();
        audios.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaRows.class).create(info);
    }

    public static void addVideo(String path, String title, long durationMs) {
        // Ids are the list size plus one, so the first row gets 1; artist and album stay null for
        // videos.
        videos.add(row(videos.size() + 1, path, title, durationMs, null, null));
    }

    public static void addAudio(String path, String title, long durationMs, String artist, String album) {
        audios.add(row(audios.size() + 1, path, title, durationMs, artist, album));
    }

    static Object[] row(long id, String path, String title, long duration, String artist, String album) {
        // The display name is the text after the last '/', so "/x/Movies/alpha.mp4" gives
        // "alpha.mp4", and a path without '/' is used whole; every _size is 1.
        return new Object[]{id, path, title, duration, artist, album, path.substring(path.lastIndexOf('/') + 1), 1L};
    }

    /** Rows of every added video or audio, in the order added; selection and sort are ignored.
     *  Other tables (thumbnails, ...) are empty. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection returns every column in COLUMNS order.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        String path = uri.getPath();
        List<Object[]> rows = path.endsWith("/audio/media") ? audios : path.endsWith("/video/media") ? videos : new ArrayList<>();
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns not in COLUMNS get null, so a projection asking for "width" reads null.
                int c = java.util.Arrays.asList(COLUMNS).indexOf(columns[i]);
                values[i] = c < 0 ? null : row[c];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    /**
     * Returns null, so an insert here gives no URI.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
