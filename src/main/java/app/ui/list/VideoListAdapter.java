/*
 * Feeds a RecyclerView with video rows in list form and filters them by title. It keeps the
 * caller's list as the shown videos and a snapshot copy, allVideos, as the base for every search.
 * Binding loads the thumbnail from the file path and sends row taps to PlayAllClickListener. On
 * activity screens it also attaches ListItemMenuListener to the menu button. Both listeners get
 * the bound position. A search clears and refills the shown list in place, then redraws
 * everything.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;
import app.ui.callbacks.prefs.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * Both initial empty lists are replaced in the constructor, so they are only placeholders.
     */
    public List<RecentlyPlayedItem>videos=new ArrayList<>();
    public List<RecentlyPlayedItem> allVideos=new ArrayList<>();
    public Intent intent;
    public String parentName,screenType;
    public AppPreferences prefs;

    public VideoListAdapter(Context context, List<RecentlyPlayedItem> videos,String parentName,String screenType) {
        this.context = context;
        // The caller's list is kept by reference, so filtering changes it in place.
        this.videos = videos;
        this.parentName=parentName;
        this.screenType=screenType;
        // allVideos is a separate copy taken here; later additions to the caller's list do not
        // reach it.
        allVideos=new ArrayList<>(videos);
        prefs = AppPreferences.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Activity screens pick the single-column layout when the span count is 1 and the grid
        // cell otherwise. Other screen types use the inner item layout.
        if(screenType.equalsIgnoreCase("activity")) {
            if (SettingsStore.instance.getSpanCount() == 1)
                view = inflater.inflate(R.layout.video_item, parent, false);
            else
                view = inflater.inflate(R.layout.video_item_for_grid, parent, false);
        }
        else
            view = inflater.inflate(R.layout.inner_video_item,parent,false);

        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoListViewHolder viewHolder =(VideoListViewHolder)holder;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_transition_bottom_to_top_animation);
        // Here the entrance animation runs on the row root, since this holder has no card view.
        viewHolder.root.setAnimation(animation);

        // The thumbnail comes from the file path kept in the artist field.
        Glide.with(context).load(Uri.fromFile(new File(videos.get(position).artist))).into(viewHolder.thumbnail);

        viewHolder.title.setText(videos.get(position).title);
        viewHolder.duration.setText(videos.get(position).path);

        // The tap listener keeps this bind's position, so it goes stale if items above it are
        // removed and the row is not rebound.
        viewHolder.root.setOnClickListener(new PlayAllClickListener(this, position));

        if(screenType.equalsIgnoreCase("activity"))
            viewHolder.menuButton.setOnClickListener(new ListItemMenuListener(this, viewHolder, position));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<RecentlyPlayedItem>filteredList = new ArrayList<>();

            // A null or empty query brings back the whole snapshot. Otherwise titles are matched
            // case-insensitively against the trimmed query, so "  clip" matches "Holiday CLIP".
            if(constraint == null || constraint.length() == 0)
                filteredList.addAll(allVideos);

            else{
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
            // The shown list is cleared and refilled rather than reassigned, which keeps the
            // adapter's references valid. notifyDataSetChanged then rebinds every row.
            videos.clear();
            videos.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };

    public class VideoListViewHolder extends RecyclerView.ViewHolder{
        public TextView title,duration;

        public ImageView thumbnail,menuButton;

        public LinearLayout root;
        public FrameLayout adContainer;

        public VideoListViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.videoName);
            duration = itemView.findViewById(R.id.duration);
            thumbnail = itemView.findViewById(R.id.videoThumbnail);
            menuButton = itemView.findViewById(R.id.menuUpdateDelete);
            root = itemView.findViewById(R.id.videoItemRoot);
            adContainer=itemView.findViewById(R.id.nativeAd1);
            AdView adView=itemView.findViewById(R.id.admob);

        }

    }
}
