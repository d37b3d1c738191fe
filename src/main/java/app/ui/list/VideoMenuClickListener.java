/*
 * Click handler for a video row's menu button. It shows a popup built from menu_for_favourite with
 * share, remove and delete entries. Share sends the video file as a FileProvider content URI
 * through a chooser. Remove drops the entry from both the shown and full lists, saves the full
 * list as favourites through SettingsStore, and redraws. Delete only shows a toast with the
 * position.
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

import app.player.view.SettingsStore;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.io.File;

public class VideoMenuClickListener implements View.OnClickListener {

    public final int position;
    public final VideoAdapter.VideoViewHolder viewHolder;
    public final VideoAdapter adapter;

    public VideoMenuClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Anchors the popup at the row's menu button.
        PopupMenu popupMenu = new PopupMenu(adapter.context, viewHolder.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_for_favourite, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share_menu:
                        // The file itself is offered to other apps through the app's FileProvider.
                        Context c = adapter.context;
                        // The authority is the package name plus ".provider". getUriForFile throws
                        // IllegalArgumentException if the file is outside the provider's
                        // configured paths.
                        Uri videoURI = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", new File(adapter.videos.get(position).config.artist));
                        // The read-URI grant lets the app picked in the chooser open the content
                        // URI.
                        c.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("video/mp4")
                                .putExtra(Intent.EXTRA_STREAM, videoURI).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share using"));
                        break;


                    case R.id.remove_menu:
                        // Removes the entry from the shown list and from allVideos, the whole
                        // stored list whatever the search, which is then saved.
                        adapter.allVideos.remove(adapter.videos.remove(position));
                        // Saves allVideos, so entries hidden by a search stay in favourites.
                        SettingsStore.instance.saveFavourites(adapter.allVideos);
                        // A full refresh rebinds every row, so rows after the removed one get
                        // listeners with their new, shifted positions.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(adapter.context, "Video Removed ", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.delete_menu:
                        Toast.makeText(adapter.context, "Delete " + position, Toast.LENGTH_SHORT).show();
                        break;
                }

                // Returning true marks every item click as handled, including ids the switch does
                // not match.
                return true;
            }
        });
        popupMenu.show();
    }
}
