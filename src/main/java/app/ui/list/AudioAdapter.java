/*
 * RecyclerView adapter that shows AudioItem entries as music_single_item cards with title and
 * duration text. Each bound card gets an AudioClickListener holding this adapter and the row
 * index. On a click, that listener hands the whole audioItems list to the player. The list is read
 * directly by binding and getItemCount, so the owner must notify the adapter after changing it.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.util.List;

import app.ui.callbacks.model.AudioItem;

public class AudioAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read at click time by AudioClickListener, which publishes this same list as the playlist.
     */
    public List<AudioItem> audioItems;

    public AudioAdapter(Context context, List<AudioItem> audioItems) {
        this.context = context;
        this.audioItems = audioItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_single_item, viewGroup, false);
        return new AudioViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever returns an AudioViewHolder.
        AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;

        AudioItem item = audioItems.get(i);

        audioViewHolder.title.setText(item.title);
        audioViewHolder.duration.setText(item.duration);
        // The index is captured at bind time, so it matches the list only while rows are rebound
        // after the list changes.
        audioViewHolder.card.setOnClickListener(new AudioClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return audioItems.size();
    }


    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration;
        public CardView card;

        public AudioViewHolder(View itemView) {
            super(itemView);

            AdView adView;

            title = itemView.findViewById(R.id.audio_title);
            duration = itemView.findViewById(R.id.audio_duration);
            card = itemView.findViewById(R.id.audio_card);
            adView = itemView.findViewById(R.id.admob);
        }
    }
}
