/*
 * Click handler for a folder row. It opens VideosActivity with the folder's path and display name,
 * read from the adapter's current list at the stored position.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.videos.VideosActivity;

public class FolderClickListener implements View.OnClickListener {

    public final int position;
    public final FolderAdapter adapter;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideosActivity.class);
        // Read at click time from folders, the filtered list, so the index must match the list the
        // row was bound against.
        intent.putExtra("folder_path", adapter.folders.get(position).path);
        intent.putExtra("folder_name", adapter.folders.get(position).name);
        // NEW_TASK allows starting from a context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
