/*
 * Orders AudioItem objects by artist using String.compareTo, so ordering is case-sensitive; the
 * fragment argument is not kept.
 */
package app.ui.callbacks.ads;

import app.ui.callbacks.model.AudioItem;

import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios.AudioListFragment;

import java.util.Comparator;

public class ArtistComparator implements Comparator {
    public ArtistComparator(AudioListFragment audioListFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Uppercase sorts first: "Zed" precedes "abba".
        return ((AudioItem) obj).artist.compareTo(((AudioItem) obj2).artist);
    }
}
