package app.ui.list;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.player.view.SettingsStore;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import java.io.File;

/**
 * Opens the per-row popup menu; position is the index captured when the row was bound.
 */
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
        PopupMenu popupMenu = new PopupMenu(adapter.context, viewHolder.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_for_favourite, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share_menu:

                        File myDir = new File(adapter.videos.get(position).config.artist);
                        // The child is resolved against the parent directory, so /a/b/clip.mp4
                        // becomes /a/b/Tova.mp4.
                        File to = new File(myDir.getParent(), "/Tova.mp4");
                        // renameTo returns false on failure, and then no message is shown.
                        if (myDir.renameTo(to)) {
                            Toast.makeText(adapter.context, "Renamed", Toast.LENGTH_SHORT).show();
                        }
                        break;


                    case R.id.remove_menu:
                        // Removes the entry from the shown list and from allVideos, the whole
                        // stored list whatever the search, which is then saved.
                        adapter.allVideos.remove(adapter.videos.remove(position));
                        SettingsStore.instance.saveFavourites(adapter.allVideos);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(adapter.context, "Video Removed ", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.delete_menu:
                        Toast.makeText(adapter.context, "Delete " + position, Toast.LENGTH_SHORT).show();
                        break;
                }

                // Returning true marks every item click as handled, including ids not listed
                // above.
                return true;
            }
        });
        popupMenu.show();
    }
}
