/*
 * RecyclerView adapter for ConfigHolder video entries, used in two modes. In "activity" mode it
 * inflates a list or grid item by SettingsStore span count and adds a popup menu to each row; any
 * other mode uses inner_video_item with no menu. Binding loads a thumbnail through Glide from the
 * file path in config.artist. A Filter narrows videos by case-insensitive title match against
 * allVideos, refilling the same videos list in place. Row taps go to VideoPlayClickListener, which
 * reads videos, playPath, prefs and serviceIntent from this adapter.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.callbacks.prefs.AppPreferences;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list being shown; the filter and the menu's remove action both change this same object.
     */
    public ArrayList<ConfigHolder> videos;
    public Context context;
    /**
     * Stored as the "path" preference when a video starts from this list.
     */
    public String playPath;
    public AppPreferences prefs;
    /**
     * Full set for filtering, copied at construction. The remove action also deletes from it and
     * saves it as favourites.
     */
    public ArrayList<ConfigHolder> allVideos;
    /**
     * Set by VideoPlayClickListener on each play and used there to stop ForegroundService.
     */
    public Intent serviceIntent;
    /**
     * Compared ignoring case with "activity"; it must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public String mode;
    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ConfigHolder> filteredVideos = new ArrayList<>();
            // A null or empty query restores every video from allVideos.
            if (constraint == null || constraint.length() == 0) {
                filteredVideos.addAll(allVideos);
            } else {
                // e.g. the query "  Trip" becomes "trip" and matches the title "Road TRIP 2".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ConfigHolder ch : allVideos) {
                    if (ch.config.title.toLowerCase().contains(filterPattern)) {
                        filteredVideos.add(ch);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredVideos;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Refilled in place, so videos stays the same object as any list the caller passed in.
            videos.clear();
            videos.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public VideoAdapter(ArrayList<ConfigHolder> videos, Context context, String playPath, String mode) {
        this.videos = videos;
        this.context = context;
        this.playPath = playPath;
        this.mode = mode;
        allVideos = new ArrayList<>(videos);
        // Shared preferences wrapper that the click listeners write play state into.
        prefs = AppPreferences.getInstance(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View v;

        if (mode.equalsIgnoreCase("activity")) {
            // A span count of 1 picks the list row; any other value uses the grid item.
            if (SettingsStore.instance.getSpanCount() == 1) {
                v = inflater.inflate(R.layout.video_item, viewGroup, false);
            } else {
                v = inflater.inflate(R.layout.video_item_for_grid, viewGroup, false);
            }

        } else {
            v = inflater.inflate(R.layout.inner_video_item, viewGroup, false);
        }

        return new VideoViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder viewHolder = (VideoViewHolder) holder;

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_transition_bottom_to_top_animation);
        viewHolder.root.setAnimation(animation);

        // config.artist holds the file path here. The same field is used by the share action and
        // stored as songPath on play.
        Glide.with(context).load(Uri.fromFile(new File(videos.get(position).config.artist))).into(viewHolder.thumbnail);
        viewHolder.title.setText(videos.get(position).config.title);
        // The duration view is filled from config.path.
        viewHolder.duration.setText(videos.get(position).config.path);

        // The listener keeps the bind-time position and looks up videos at click time.
        viewHolder.root.setOnClickListener(new VideoPlayClickListener(this, position));

        // Only activity mode wires the menu; other modes never touch menuButton.
        if (mode.equalsIgnoreCase("activity")) {
            viewHolder.menuButton.setOnClickListener(new VideoMenuClickListener(this, viewHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration;
        public ImageView thumbnail;
        public ImageView menuButton;
        public LinearLayout root;

        public VideoViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.videoName);
            duration = itemView.findViewById(R.id.duration);
            thumbnail = itemView.findViewById(R.id.videoThumbnail);
            menuButton = itemView.findViewById(R.id.menuUpdateDelete);
            root = itemView.findViewById(R.id.videoItemRoot);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
