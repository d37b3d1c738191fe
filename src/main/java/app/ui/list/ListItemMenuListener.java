/*
 * Shows the popup menu for one row of the plain video list and handles the chosen entry. It works
 * like the grid's menu listener: it is bound with the list adapter, the row's holder and the row's
 * position, and it reads the video at that position from the adapter's videos list. Favourites are
 * copied from SettingsStore, extended by one entry and saved back. Sharing launches a chooser with
 * a content URI for the file.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;

import java.io.File;
import java.util.ArrayList;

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
                        ArrayList<ConfigHolder> tempList = new ArrayList<>();
                        // A null result from getFavourites means nothing has been saved yet, so
                        // the copy starts empty. The new video is then appended even if it is
                        // already a favourite.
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
                        // The item's artist field is the file path, as in the adapters. The file
                        // itself is offered to other apps through the app's FileProvider.
                        Context c = adapter.context;
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared by the app. getUriForFile throws
                        // IllegalArgumentException for a path outside that provider's roots, and
                        // this branch catches nothing.
                        Uri videoURI = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", new File(adapter.videos.get(position).artist));
                        c.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("video/mp4")
                                .putExtra(Intent.EXTRA_STREAM, videoURI).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share using"));
                        break;

                }
                // Returning true consumes the click for every menu item.
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }
}
