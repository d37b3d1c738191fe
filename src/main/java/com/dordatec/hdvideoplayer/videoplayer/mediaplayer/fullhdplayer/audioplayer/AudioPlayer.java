/*
 * Plays one audio track picked by index from the list in PlaylistStore. The "music_id" extra is
 * the index, and 0 when the extra is absent. onCreate prepares and starts the MediaPlayer, the
 * button pauses and resumes it, and onDestroy releases it.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audioplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.view.PlaylistStore;
import app.ui.callbacks.model.AudioItem;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.io.IOException;

/**
 * Plays item "music_id" of the list AudioClickListener left in PlaylistStore; the button pauses
 * and resumes it.
 */
public class AudioPlayer extends AppCompatActivity {
    public MediaPlayer mediaPlayer;
    public AudioItem item;
    public TextView title;
    public ImageView playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        title = findViewById(R.id.audio_player_title);
        playButton = findViewById(R.id.audio_player_play);

        // The index must be within the stored list's range; with no extra, the first item plays.
        item = PlaylistStore.instance.items.get(getIntent().getIntExtra("music_id", 0));
        title.setText(item.title);

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(item.path);
            // prepare() blocks until the file is ready, so start() begins playback at once. An
            // IOException skips both calls and is only logged.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows what a tap does next.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.apollo_holo_dark_play);
                } else {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.apollo_holo_dark_pause);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, so playback stops with the screen; the player must not
        // be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }
}
