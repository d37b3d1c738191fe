/*
 * Click handler for an audio row. It publishes the adapter's full list to the shared PlaylistStore
 * and starts AudioPlayer at the clicked index.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import app.player.view.PlaylistStore;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audioplayer.AudioPlayer;

public class AudioClickListener implements View.OnClickListener {

    public final int position;
    public final AudioAdapter adapter;

    public AudioClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Creates the shared store on the first click; later clicks reuse the same instance.
        if (PlaylistStore.instance == null) {
            PlaylistStore.instance = new PlaylistStore();
        }
        // The adapter's list reference is assigned, so the store sees the same items the adapter
        // holds.
        PlaylistStore.instance.items = adapter.audioItems;
        Intent intent = new Intent(adapter.context, AudioPlayer.class);
        // NEW_TASK lets the activity start from a context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // music_id is the row index into the published list, e.g. tapping the third row sends 2.
        intent.putExtra("music_id", position);
        adapter.context.startActivity(intent);
    }
}
