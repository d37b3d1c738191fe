/*
 * Click handler on VideoListAdapter rows. It releases the ForegroundService player and stops the
 * service if it is flagged as playing. It then writes the play state into the adapter's
 * preferences and opens VideoPlayerActivity with the adapter's whole video list. All of this runs
 * before startActivity, so the new activity starts with the service stopped and the preferences
 * written.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service.ForegroundService;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

public class PlayAllClickListener implements View.OnClickListener {

    public final int position;
    public final VideoListAdapter adapter;

    public PlayAllClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Runs on every click, whether or not the service is flagged as playing.
        ForegroundService.releasePlayer();
        adapter.intent = new Intent(adapter.context, ForegroundService.class);

        // The service is stopped only when the static playing flag is set, and the flag is cleared
        // by hand right after.
        if (ForegroundService.playing) {
            adapter.context.stopService(adapter.intent);
            ForegroundService.playing = false;
        }

        Bundle bundle = new Bundle();
        // Passes the entire list; file_pos below tells the player which entry to start from.
        bundle.putParcelableArrayList("videoList", (ArrayList) adapter.videos);


        // Each value is written by its own commit, which writes synchronously, so all are stored
        // before startActivity runs.
        adapter.prefs.preferences.edit().putBoolean("audio_status", false).commit();
        Intent i = new Intent(adapter.context, VideoPlayerActivity.class);
        i.putExtras(bundle);

        adapter.prefs.preferences.edit().putString("path", adapter.parentName).commit();
        // songPath comes from the entry's artist field and songName from its title.
        adapter.prefs.preferences.edit().putString("songPath", adapter.videos.get(position).artist).commit();
        adapter.prefs.preferences.edit().putString("songName", adapter.videos.get(position).title).commit();

        // file_pos is the clicked index and count is the list size, e.g. tapping row 3 of 8 stores
        // 2 and 8.
        adapter.prefs.preferences.edit().putInt("file_pos", position).commit();
        // cur_pos is reset to 0 on every launch from this listener.
        adapter.prefs.preferences.edit().putInt("cur_pos", 0).commit();

        adapter.prefs.preferences.edit().putInt("count", adapter.videos.size()).commit();

        adapter.prefs.preferences.edit().putBoolean("screen", false).commit();

        adapter.context.startActivity(i);
    }
}
