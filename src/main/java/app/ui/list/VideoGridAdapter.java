/*
 * Feeds a RecyclerView with video rows and filters them by title. The adapter keeps two lists.
 * videos is the caller's own list and is what the rows show; allVideos is a snapshot taken at
 * construction and is what every search runs over. Binding loads the thumbnail from the file path
 * and attaches two listeners, one to play the row and one, on activity screens only, to open its
 * menu. Both listeners get the bound position. Filter results replace the contents of videos in
 * place, and the whole list is then redrawn.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * This is the list passed in by the caller, not a copy, so clearing and refilling it during
     * filtering changes the caller's list too.
     */
    public List<RecentlyPlayedItem> videos;
    /**
     * The full set that searches are matched against. It must lose deleted items as well, or they
     * reappear once a search is cleared.
     */
    public List<RecentlyPlayedItem> allVideos;

    public Intent intent;
    public String parentName,screenType;
    public AppPreferences prefs;

    public VideoGridAdapter(Context context, List<RecentlyPlayedItem> videos, String parentName, String screenType) {
        this.context = context;
        this.videos = videos;
        this.parentName=parentName;
        this.screenType = screenType;
        // The snapshot is a separate ArrayList, so clearing videos during a filter does not empty
        // it.
        allVideos=new ArrayList<>(videos);
        prefs = AppPreferences.getInstance(context);
        // Mobile Ads is initialised again each time an adapter is constructed.
        MobileAds.initialize(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());

        // On screens typed "activity" (any letter case), a span count of 1 picks the single-column
        // row layout and any other span count picks the grid cell. Every other screen type uses
        // the inner item layout.
        if(screenType.equalsIgnoreCase("activity")) {
            if (SettingsStore.instance.getSpanCount() == 1)
                view = inflater.inflate(R.layout.video_item, parent, false);
            else
                view = inflater.inflate(R.layout.video_item_for_grid, parent, false);
        }
        else
            view = inflater.inflate(R.layout.inner_video_item,parent,false);

        return new VideoGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoGridViewHolder viewHolder=(VideoGridViewHolder)holder;
        Animation animation= AnimationUtils.loadAnimation(context, R.anim.fade_transition_bottom_to_top_animation);

        viewHolder.cardView.setAnimation(animation);

        // The thumbnail is loaded from the file path kept in the artist field.
        Glide.with(context).load(Uri.fromFile(new File(videos.get(position).artist))).into(viewHolder.thumbnail);

        viewHolder.title.setText(videos.get(position).title);
        // The path field is the text shown in the duration view.
        viewHolder.duration.setText(videos.get(position).path);

        // The listener keeps the position from this bind, so rows must be rebound whenever items
        // above them are removed.
        viewHolder.root.setOnClickListener(new VideoItemClickListener(this, position));

        // Only activity screens get the row menu. Rows on other screens keep whatever menu
        // listener they had before, or none.
        if(screenType.equalsIgnoreCase("activity"))
            viewHolder.menuButton.setOnClickListener(new GridItemMenuListener(this, viewHolder, position));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<RecentlyPlayedItem> filteredList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if(constraint == null || constraint.length() == 0)
                filteredList.addAll(allVideos);

            else{
                // Matching is a case-insensitive substring test on the title with the query
                // trimmed. For example, " Cat" becomes "cat" and matches "My Cat Video". A query
                // of only spaces trims to "" and so matches every title.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for(RecentlyPlayedItem item : allVideos){
                    if(item.title.toLowerCase().contains(filterPattern))
                        filteredList.add(item);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The shared videos list is refilled in place rather than replaced, so the references
            // the listeners read through the adapter stay valid.
            videos.clear();
            videos.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };
    public class VideoGridViewHolder extends RecyclerView.ViewHolder{
        public TextView title,duration;
        public ImageView thumbnail,menuButton;
        public LinearLayout root;
        public CardView cardView;
        public FrameLayout adContainer;

        public VideoGridViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.videoName);
            duration = itemView.findViewById(R.id.duration);
            thumbnail = itemView.findViewById(R.id.videoThumbnail);
            menuButton = itemView.findViewById(R.id.menuUpdateDelete);
            root = itemView.findViewById(R.id.videoItemRoot);
            cardView = itemView.findViewById(R.id.rootCard);
            adContainer=itemView.findViewById(R.id.nativeAd1);
            AdView adView=itemView.findViewById(R.id.admob);

        }

    }
}
