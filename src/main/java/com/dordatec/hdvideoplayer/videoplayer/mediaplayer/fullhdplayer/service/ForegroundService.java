/*
 * Plays videos through a MediaPlayer with no display attached, from a foreground service whose
 * notification has play/pause, next and close buttons. The player and the cursor of playable rows
 * are static fields, so the static startPlayback and releasePlayer share them with every instance.
 * onCreate loads all MediaStore videos. The start action replaces that cursor with one built from
 * the caller's video list and begins playback; the other actions, sent back by the notification's
 * buttons, pause or resume, advance to the next row, or stop the service. Row positions come from
 * the "file_pos" and "count" preferences, which the next action reads and updates.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public class ForegroundService extends Service {

    /**
     * Static flag that this class only clears, when the stop action runs.
     */
    public static boolean playing;
    public Notification notification;
    public static RemoteViews notificationViews;

    public AppPreferences prefsHelper;

    /**
     * Null whenever no player exists, which the play action and the notification both check before
     * using it.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Holds every MediaStore video after onCreate and the caller's list after a start action;
     * fileId and the "file_pos" preference are row positions in it.
     */
    public static Cursor videoCursor;

    /**
     * Reassigned by startPlayback and showNotification for their own lookups; no value is carried
     * from one call to the next.
     */
    public static int columnIndex;

    /**
     * reset before release stops any playback. Setting the field to null lets later checks treat
     * the player as gone and makes a second call do nothing.
     */
    public static void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * fileId is a row position in videoCursor, not a MediaStore ID, and curPos is a millisecond
     * offset. videoCursor must already hold the player's list, as the start action sets it. The
     * next action releases the old player before calling this. A file that can't be opened leaves
     * no player.
     */
    public static void startPlayback(int fileId, int curPos) {

        mediaPlayer = new MediaPlayer();

        columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        videoCursor.moveToPosition(fileId);

        String videoData = videoCursor.getString(columnIndex);

        try {
            mediaPlayer.setDataSource(videoData);
        } catch (IOException exception) {
            exception.printStackTrace();
            releasePlayer();
            return;
        }

        try {
            mediaPlayer.prepare();
        } catch (IOException exception) {
            exception.printStackTrace();
            releasePlayer();
            return;
        }

        // The seek comes after start; the next action passes 0, so that video simply plays from
        // the beginning.
        mediaPlayer.start();
        mediaPlayer.seekTo(curPos);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prefsHelper = AppPreferences.getInstance(this);

        // Column order matters: the start action reads _ID at index 0 and DATA at index 1, and
        // builds its own rows in this same order.
        String[] project = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.VideoColumns.TITLE, };

        // With no selection or sort order, the provider's default order defines the row positions.
        videoCursor = this.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, project, null, null,
                null);
    }

    @Override
    public void onDestroy() {
        // The player is released and the cursor closed here, so a later start relies on onCreate's
        // fresh query. "audio_status" is written false with commit, which blocks until the
        // preference is stored.
        super.onDestroy();
        releasePlayer();
        if (videoCursor != null) videoCursor.close();

        prefsHelper = AppPreferences.getInstance(this);
        final SharedPreferences.Editor editor = prefsHelper.preferences.edit();

        editor.putBoolean("audio_status", false);
        editor.commit();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // requireNonNull throws when the intent has no action. START_NOT_STICKY keeps the system
        // from recreating a killed service with a null intent.
        switch (Objects.requireNonNull(intent.getAction())) {

            case "com.marothiatechs.foregroundservice.action.startforeground":
                if (intent.getExtras() != null) {
                    int curPos = intent.getExtras().getInt("cur_pos");
                    int curFile = intent.getExtras().getInt("cur_file");
                    // "cur_file", "file_pos" and "count" index the player's "videoList" (a folder's
                    // videos, favourites or recently played), so its videos become the rows, in its
                    // order, each with its MediaStore _ID for the thumbnail.
                    HashMap<String, Long> ids = new HashMap<>();
                    // The full query is read once to map each DATA path to its _ID and is then
                    // closed, because the list cursor takes its place. A path with no MediaStore
                    // match maps to null.
                    MatrixCursor listCursor = new MatrixCursor(videoCursor.getColumnNames());
                    while (videoCursor.moveToNext()) {
                        ids.put(videoCursor.getString(1), videoCursor.getLong(0));
                    }
                    videoCursor.close();
                    for (RecentlyPlayedItem video : intent.getExtras().<RecentlyPlayedItem>getParcelableArrayList("videoList")) {
                        // SIZE is set to 0, and the display name is the last part of the path, so
                        // Movies/clip.mp4 gives clip.mp4.
                        listCursor.addRow(new Object[]{ids.get(video.artist), video.artist, new File(video.artist).getName(), 0, video.title});
                    }
                    videoCursor = listCursor;
                    startPlayback(curFile, curPos);
                }

                // The notification is posted even without extras; the cursor then still holds
                // every MediaStore video and no new player is started.
                showNotification();
                break;

            case "com.marothiatechs.foregroundservice.action.play":
                // Without a player (none was started, or its file couldn't be opened) nothing plays.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                // Rebuilt so the button shows the new play or pause icon.
                showNotification();
                break;

            case "com.marothiatechs.foregroundservice.action.next":
                int file_pos;
                int count;

                if (prefsHelper.preferences != null) {
                    prefsHelper.preferences.getInt("file_pos", 0);
                }
                // The saved "cur_pos" resume offset is reset to 0 before the check, so it is
                // cleared even when there is no next video.
                SharedPreferences.Editor prefseditor = prefsHelper.preferences.edit();
                prefseditor.putInt("cur_pos", 0);
                prefseditor.commit();

                file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("file_pos", 0) : 0;
                // count is reused to hold file_pos + 1, and file_pos to hold the stored "count",
                // so the test asks whether a row follows the current one. Example: file_pos 3 and
                // count 5 gives 4 < 5, and row 4 plays from 0. With file_pos 4, 5 < 5 is false and
                // a toast shows instead.
                count = file_pos + 1;
                file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("count", 0) : 0;
                if (count < file_pos) {
                    file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("file_pos", 0) : 0;
                    file_pos++;

                    // The old player must be released first, because startPlayback overwrites the
                    // static field without releasing it.
                    releasePlayer();
                    startPlayback(file_pos, 0);
                    // file_pos is saved before showNotification runs, and showNotification reads
                    // that preference, so the notification shows the new row.
                    SharedPreferences.Editor editor = prefsHelper.preferences.edit();
                    editor.putInt("file_pos", file_pos);
                    editor.commit();
                    showNotification();
                } else {
                    Toast.makeText(ForegroundService.this, "No More" + " " + "Vid Files", Toast.LENGTH_SHORT).show();
                }

                file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("file_pos", 0) : 0;
                int titleColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                videoCursor.moveToPosition(file_pos);
                String title = videoCursor.getString(titleColumn);
                break;

            case "com.marothiatechs.foregroundservice.action.stopforeground":
                // Cleared so that the player's headphones button starts the service again.
                playing = false;
                // stopForeground(true) also removes the notification, and stopSelf then leads to
                // onDestroy.
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }


    @SuppressLint({"SuspiciousIndentation", "NewApi"})
    public void showNotification() {
        notificationViews = new RemoteViews(getPackageName(), R.layout.status_bar);
        notificationViews.setViewVisibility(R.id.status_bar_album_art, View.VISIBLE);

        Intent notificationIntent = new Intent(this, VideosActivity.class);
        notificationIntent.setAction("com.marothiatechs.foregroundservice.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The tap opens the folder of the video that plays.
        videoCursor.moveToPosition(prefsHelper.preferences.getInt("file_pos", 0));
        File folder = new File(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))).getParentFile();
        notificationIntent.putExtra("folder_path", folder.getPath()).putExtra("folder_name", folder.getName());
        // All four PendingIntents use request code 0, but they differ in target or action, so none
        // replaces another. The tap's extras are updated for each video.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent playintent = new Intent(this, ForegroundService.class);
        playintent.setAction("com.marothiatechs.foregroundservice.action.play");
        PendingIntent pplayintent = PendingIntent.getService(this, 0, playintent, 0);

        Intent nextintent = new Intent(this, ForegroundService.class);
        nextintent.setAction("com.marothiatechs.foregroundservice.action.next");
        PendingIntent pnextintent = PendingIntent.getService(this, 0, nextintent, 0);

        Intent closeintent = new Intent(this, ForegroundService.class);
        closeintent.setAction("com.marothiatechs.foregroundservice.action.stopforeground");
        PendingIntent pcloseintent = PendingIntent.getService(this, 0, closeintent, 0);


        notificationViews.setOnClickPendingIntent(R.id.status_bar_play, pplayintent);
        notificationViews.setOnClickPendingIntent(R.id.status_bar_next, pnextintent);
        notificationViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseintent);

        int file_pos;
        Bitmap bitmap;
        file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("file_pos", 0) : 0;
        columnIndex = videoCursor.getColumnIndexOrThrow(BaseColumns._ID);

        videoCursor.moveToPosition(file_pos);
        long id = videoCursor.getLong(columnIndex);

        // The thumbnail is looked up by the row's MediaStore _ID; MINI_KIND asks for the small
        // thumbnail, and the null argument passes no decode options.
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), (long) id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        notificationViews.setImageViewBitmap(R.id.status_bar_album_art, bitmap);

        // The button shows pause while playing and play otherwise, including when no player
        // exists.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            notificationViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
        } else {
            notificationViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
        }

        file_pos = prefsHelper.preferences != null ? prefsHelper.preferences.getInt("file_pos", 0) : 0;
        int titleColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
        videoCursor.moveToPosition(file_pos);
        String title = videoCursor.getString(titleColumn);

        notificationViews.setTextViewText(R.id.status_bar_track_name, title);
        notification = new Notification.Builder(this).build();
        notification.contentView = notificationViews;
        // FLAG_ONGOING_EVENT stops the user from swiping the notification away, so its close
        // button is the way to end the service.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ic_launcher_foreground;
        notification.contentIntent = pendingIntent;
        startForeground(101, notification);
    }
}
