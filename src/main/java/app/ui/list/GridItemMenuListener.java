/*
 * Shows the popup menu for one row of the grid list and carries out the chosen action: delete, add
 * to favourites, or share. Each instance is made at bind time with the adapter, the row's view
 * holder and the row's position, and every action reads the video at that position from the
 * adapter's videos list. A delete asks for confirmation in a dialog first. After a successful
 * delete, the file, the visible list and the unfiltered list all lose the item together.
 * Favourites are rebuilt from the stored list plus the new entry and saved back through
 * SettingsStore.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.R;

import app.player.view.ConfigHolder;
import app.player.view.SettingsStore;
import app.ui.callbacks.model.RecentlyPlayedItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class GridItemMenuListener implements View.OnClickListener {

    public final VideoGridAdapter adapter;
    public final VideoGridAdapter.VideoGridViewHolder holder;
    public final int position;

    public GridItemMenuListener(VideoGridAdapter adapter, VideoGridAdapter.VideoGridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the row's menu button, so it opens next to the row that was
        // tapped.
        PopupMenu popup = new PopupMenu(adapter.context, holder.menuButton);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.videos_menu, popup.getMenu());

        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete_menu:
                        // The item's artist field holds the video's file path, so this File points
                        // at the video on disk.
                        File file = new File(adapter.videos.get(position).artist);
                        // When the file is already gone, the user only gets a toast and the lists
                        // are left as they are.
                        if(file.exists()){
                            Dialog dialog = new Dialog(adapter.context);
                            dialog.setContentView(R.layout.confirmation_dialog);
                            // requireNonNull throws if the dialog has no window. The transparent
                            // background lets the confirmation layout draw its own shape.
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView cancel,ok;
                            cancel = dialog.findViewById(R.id.txtCancel);
                            ok = dialog.findViewById(R.id.txtOk);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // File.delete reports failure by returning false, not by
                                    // throwing, so a failed delete leaves both lists and the rows
                                    // untouched.
                                    boolean deleted = file.delete();
                                    if(deleted){
                                        Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
                                        // A scan request for the deleted file's URI lets the media
                                        // index notice that the file is gone.
                                        Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        adapter.context.sendBroadcast(intent);

                                        // The row is removed only after a successful delete, so
                                        // the list and the disk stay in step. The rows below are
                                        // rebound, as their listeners hold their old positions.
                                        // allVideos loses it too, so a search cleared later does
                                        // not bring it back.
                                        adapter.allVideos.remove(adapter.videos.remove(position));
                                        adapter.notifyItemRangeRemoved(position, 1);
                                        // The count covers every row from the removed position to
                                        // the end. For example, with 10 videos and position 3
                                        // deleted, the size becomes 9 and rows 3 to 8 (6 rows) are
                                        // rebound.
                                        adapter.notifyItemRangeChanged(position, adapter.videos.size() - position);
                                    }
                                    else
                                        Toast.makeText(adapter.context, "Deletion failed", Toast.LENGTH_SHORT).show();

                                    // The dialog closes whether or not the delete worked.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        else{
                            Toast.makeText(adapter.context, "File doesn't exist", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.favourite_menu:
                        // The stored favourites are copied into a new list, and a null result is
                        // treated as no favourites yet. The new entry is appended without checking
                        // for duplicates, so adding the same video twice stores it twice.
                        ArrayList<ConfigHolder> tempList = new ArrayList<>();
                        if(SettingsStore.instance.getFavourites()!=null)
                            tempList.addAll(SettingsStore.instance.getFavourites());
                        RecentlyPlayedItem item1 = adapter.videos.get(position);
                        ConfigHolder holder = new ConfigHolder(true, item1);
                        tempList.add(holder);
                        SettingsStore.instance.saveFavourites(tempList);
                        Toast.makeText(adapter.context, "Video added to favourite ", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.share_menu:
                        Intent shareVideoIntent= new Intent(Intent.ACTION_SEND);
                        shareVideoIntent.setType("video/mp4");
                        Uri videoURI= null;
                        try{
                            // From API 24 on, handing a file URI to another app can throw
                            // FileUriExposedException. So a content URI from the FileProvider is
                            // used instead, along with a read grant for the receiving app.
                            if(Build.VERSION.SDK_INT>=24){
                                shareVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Context c = adapter.context;
                                videoURI = FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName()+".provider", new File(adapter.videos.get(position).artist));
                            }
                            else{
                                videoURI=Uri.fromFile(new File(adapter.videos.get(position).artist));
                            }
                        }
                        catch (Exception e){
                            // Any exception, such as getUriForFile's IllegalArgumentException for
                            // a path outside the provider's configured roots, falls back to a
                            // plain file URI.
                            videoURI=Uri.fromFile(new File(adapter.videos.get(position).artist));
                        }
                        shareVideoIntent.putExtra(Intent.EXTRA_STREAM,videoURI);
                        shareVideoIntent.putExtra(Intent.EXTRA_TEXT,"I am sharing this video using HD Video Player");
                        adapter.context.startActivity(Intent.createChooser(shareVideoIntent,"Share using"));

                        break;
                }
                // Returning true marks the click as handled for every item, including ids that
                // match no case.
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }
}
