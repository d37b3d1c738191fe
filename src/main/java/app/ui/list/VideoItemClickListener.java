/*
 * Starts playback of a tapped video in the player activity. It first stops any background playback
 * run by the foreground service. It then passes the adapter's whole current list to the player in
 * the intent extras, and writes the chosen file, its index and related state into the app
 * preferences. Finally it appends the video to the recently played list in SettingsStore. The
 * position is the one captured when the row was bound.
 */
package app.ui.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service.ForegroundService;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;

import java.util.ArrayList;

public class VideoItemClickListener implements View.OnClickListener {

    public final VideoGridAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The background player is released first, so audio from the service does not overlap the
        // video that is about to open.
        ForegroundService.releasePlayer();

        adapter.intent = new Intent(adapter.context, ForegroundService.class);

        // The service is stopped only when its static playing flag is set, and the flag is then
        // cleared by hand.
        if(ForegroundService.playing) {
            adapter.context.stopService(adapter.intent);
            ForegroundService.playing = false;
        }

        Bundle bundle = new Bundle();
        // The cast requires the adapter's videos list to be an ArrayList of Parcelable items; any
        // other list type throws ClassCastException here.
        bundle.putParcelableArrayList("videoList", (ArrayList<? extends Parcelable>) adapter.videos);

        SharedPreferences.Editor audioEdit = adapter.prefs.preferences.edit();
        audioEdit.putBoolean("audio_status", false);
        // commit writes synchronously. Every key below is stored before startActivity runs, so the
        // player can read them as soon as it starts.
        audioEdit.commit();

        Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
        intent.putExtras(bundle);

        SharedPreferences.Editor pathEdit = adapter.prefs.preferences.edit();
        pathEdit.putString("path", adapter.parentName);
        pathEdit.commit();

        SharedPreferences.Editor songPathEdit = adapter.prefs.preferences.edit();
        songPathEdit.putString("songPath", adapter.videos.get(position).artist);
        songPathEdit.commit();

        SharedPreferences.Editor songNameEdit = adapter.prefs.preferences.edit();
        songNameEdit.putString("songName", adapter.videos.get(position).title);
        songNameEdit.commit();

        SharedPreferences.Editor filePosEdit = adapter.prefs.preferences.edit();
        // file_pos is the index into the bundled list, so it matches the filtered list as
        // currently shown.
        filePosEdit.putInt("file_pos", position);
        filePosEdit.commit();

        SharedPreferences.Editor cur = adapter.prefs.preferences.edit();
        // cur_pos is reset to 0, so the chosen video starts from the beginning.
        cur.putInt("cur_pos", 0);
        cur.commit();

        SharedPreferences.Editor countEdit = adapter.prefs.preferences.edit();
        countEdit.putInt("count", adapter.videos.size());
        countEdit.commit();

        SharedPreferences.Editor screen = adapter.prefs.preferences.edit();
        screen.putBoolean("screen", false);
        screen.commit();

        adapter.context.startActivity(intent);


        ArrayList<RecentlyPlayedItem> recentList = new ArrayList<>();

        if(SettingsStore.instance.getRecentlyPlayed()!=null){
            for(RecentlyPlayedItem item : SettingsStore.instance.getRecentlyPlayed()){
                recentList.add(item);
            }
        }
        // The video is appended with no duplicate check, so every replay adds another entry.
        recentList.add(adapter.videos.get(position));
        SettingsStore.instance.saveRecentlyPlayed(recentList);
    }
}
