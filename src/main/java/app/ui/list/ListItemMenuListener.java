package app.ui.list;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Popup menu for one row of VideoListAdapter. The position is fixed when the row is bound, so
 * every action below works on adapter.videos at that index.
 */
public class ListItemMenuListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoListViewHolder holder;
    public final int position;

    public ListItemMenuListener(VideoListAdapter adapter, VideoListAdapter.VideoListViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.menuButton);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.videos_menu, popup.getMenu());

        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete_menu:
                        Toast.makeText(adapter.context, "Delete " + position, Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.favourite_menu:
                        // Favourites are read, copied and saved back as a whole list, and a null
                        // store starts an empty one. Nothing checks for an existing entry, so
                        // adding the same video twice stores it twice.
                        ArrayList<ConfigHolder> tempList = new ArrayList<>();
                        if (SettingsStore.instance.getFavourites() != null) {
                            for (ConfigHolder holder : SettingsStore.instance.getFavourites()) {
                                tempList.add(holder);
                            }
                        }
                        RecentlyPlayedItem item1 = adapter.videos.get(position);
                        ConfigHolder holder = new ConfigHolder(true, item1);
                        tempList.add(holder);
                        SettingsStore.instance.saveFavourites(tempList);
                        Toast.makeText(adapter.context, "Video added to favourite ", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.share_menu:
                        // The item's artist field is used as the file path here, as it is in the
                        // adapters.
                        File sourceFile=new File(adapter.videos.get(position).artist);
                        File file = null;
                        try {
                            file = new File(sourceFile.getParent(), "/" + "Tamsins" + ".mp4");
                            file.createNewFile();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        boolean success = false;
                        // The rename runs only if the target exists after createNewFile. If that
                        // call threw, success stays false and no toast is shown.
                        if (file.exists()) {
                            success = sourceFile.renameTo(file);
                        }
                        if (success) {
                            Toast.makeText(adapter.context, "Renamed", Toast.LENGTH_SHORT).show();
                        }
                        // This runs whether or not the rename succeeded.
                        adapter.notifyDataSetChanged();
                        break;

                }
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }
}
