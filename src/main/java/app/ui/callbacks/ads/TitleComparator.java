/*
 * Orders AudioItem objects by title using String.compareTo, so ordering is case-sensitive; the
 * fragment argument is not kept.
 */
package app.ui.callbacks.ads;

import app.ui.callbacks.model.AudioItem;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios.AudioListFragment;

import java.util.Comparator;

public class TitleComparator implements Comparator {
    public TitleComparator(AudioListFragment audioListFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Uppercase sorts first: "Zed" precedes "abba".
        return ((AudioItem) obj).title.compareTo(((AudioItem) obj2).title);
    }
}
