/*
 * RecyclerView adapter listing folders, each a StringPair with a name and a path. Each card shows
 * the folder name and a count of matching files, found by scanning the directory at bind time. A
 * Filter narrows the list by case-insensitive name match against allFolders, a snapshot taken in
 * the constructor, and writes the result back into the same folders list. Tapping a row opens the
 * folder through FolderClickListener. The row layout follows SettingsStore's span count.
 */
package app.ui.list;

import android.content.Context;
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

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.SettingsStore;
import app.ui.callbacks.model.StringPair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list being shown. Filtering clears and refills this same object, so a list passed in by
     * the caller changes too.
     */
    public List<StringPair> folders;
    public Context context;
    /**
     * Unfiltered copy made at construction; later changes made to folders outside the filter never
     * reach it.
     */
    public List<StringPair> allFolders;
    /**
     * Filtering always starts from allFolders, so a new query can widen results again after a
     * narrower one.
     */
    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<StringPair> filteredFolders = new ArrayList<>();

            // A null or empty query restores every folder, e.g. after the search box is cleared.
            if (constraint == null || constraint.length() == 0) {
                filteredFolders.addAll(allFolders);
            } else {
                // The query is lowercased and trimmed, while names are only lowercased. So " Lab "
                // becomes "lab" and matches "Old Labels".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (StringPair pair : allFolders) {
                    if (pair.name.toLowerCase().contains(filterPattern)) {
                        filteredFolders.add(pair);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredFolders;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Refilled in place so folders stays the object that FolderClickListener reads
            // positions from.
            folders.clear();
            // Raw cast: values holds the ArrayList of StringPair built in performFiltering.
            folders.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public FolderAdapter(List<StringPair> folders, Context context) {
        this.folders = folders;
        this.context = context;
        // Copied before any filtering, so it captures the full list passed in.
        allFolders = new ArrayList<>(folders);
        // Starts the Mobile Ads SDK each time an adapter is constructed.
        MobileAds.initialize(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;

        // A span count of 1 picks the list row; any other value uses the grid item.
        if (SettingsStore.instance.getSpanCount() == 1) {
            view = inflater.inflate(R.layout.folder_item, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.folder_item_for_grid, viewGroup, false);
        }

        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        FolderViewHolder viewHolder = (FolderViewHolder) holder;

        // A new animation is loaded and attached to the card on every bind, including for recycled
        // holders.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_transition_bottom_to_top_animation);
        viewHolder.card.setAnimation(animation);

        // Recounted on each bind from the file system, not cached per folder.
        int videosCount = 0;

        File dir = new File(folders.get(i).path);
        // listFiles returns null when the path is not a readable directory, which counts no
        // videos.
        File[] files = dir.listFiles();
        if (files == null) files = new File[0];
        for (File file : files) {
            // Only these four exact suffixes count, e.g. a folder with a.mp4, b.GIF and c.mkv
            // shows 2; a mixed case like .Mp4 is not counted.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4") ||
                    file.getName().endsWith(".gif") || file.getName().endsWith(".GIF")) {
                videosCount++;
            }
        }

        viewHolder.name.setText(folders.get(i).name);
        viewHolder.videoCount.setText(videosCount + " videos");

        // The position is captured at bind time. notifyDataSetChanged after filtering rebinds
        // rows, so each listener matches the refilled list.
        viewHolder.root.setOnClickListener(new FolderClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Looks up the row views once per holder. The ids must exist in both folder_item and
     * folder_item_for_grid, since either layout can be inflated.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView name, videoCount;
        public LinearLayout root;
        public CardView card;
        public FrameLayout adContainer;

        public FolderViewHolder(View itemView) {
            super(itemView);
            AdView adView;

            name = itemView.findViewById(R.id.folderName);
            videoCount = itemView.findViewById(R.id.videoCount);
            root = itemView.findViewById(R.id.folderItemRoot);
            ImageView menuButton = itemView.findViewById(R.id.menuUpdateDelete);
            card = itemView.findViewById(R.id.rootCart);
            adContainer = itemView.findViewById(R.id.nativeAd1);
            adView = itemView.findViewById(R.id.admob);
        }
    }
}
