/*
 * Click handler for a video row. It ends current background playback and records which video to
 * play in the adapter's preferences. It then starts VideoPlayerActivity with the shown list. The
 * bundle is built from each ConfigHolder's config, so the player receives config objects rather
 * than the holders.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.player.view.ConfigHolder;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.service.ForegroundService;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

public class VideoPlayClickListener implements View.OnClickListener {

    public final int position;
    public final VideoAdapter adapter;

    public VideoPlayClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Runs on every click, before the playing check below.
        ForegroundService.releasePlayer();
        adapter.serviceIntent = new Intent(adapter.context, ForegroundService.class);

        // The service is stopped only if the static playing flag is set, and the flag is cleared
        // here.
        if (ForegroundService.playing) {
            adapter.context.stopService(adapter.serviceIntent);
            ForegroundService.playing = false;
        }

        Bundle bundle = new Bundle();
        // Filled with each entry's config in shown order, so file_pos indexes straight into it.
        // With a search active, only matching videos are passed.
        ArrayList videoList = new ArrayList<>();

        for (ConfigHolder video : adapter.videos) {
            videoList.add(video.config);
        }

        bundle.putParcelableArrayList("videoList", videoList);

        // Each value is committed synchronously, so all are stored before startActivity.
        adapter.prefs.preferences.edit().putBoolean("audio_status", false).commit();
        Intent i = new Intent(adapter.context, VideoPlayerActivity.class);
        i.putExtras(bundle);

        adapter.prefs.preferences.edit().putString("path", adapter.playPath).commit();
        // songPath is the file path kept in config.artist.
        adapter.prefs.preferences.edit().putString("songPath", adapter.videos.get(position).config.artist).commit();
        adapter.prefs.preferences.edit().putString("songName", adapter.videos.get(position).config.title).commit();

        // This is the index within the filtered list, e.g. the third shown result stores 2 even if
        // it is tenth overall.
        adapter.prefs.preferences.edit().putInt("file_pos", position).commit();
        adapter.prefs.preferences.edit().putInt("cur_pos", 0).commit();

        // The size of the passed list, matching the length of videoList.
        adapter.prefs.preferences.edit().putInt("count", adapter.videos.size()).commit();

        adapter.prefs.preferences.edit().putBoolean("screen", false).commit();

        adapter.context.startActivity(i);
    }
}
