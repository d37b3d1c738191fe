/*
 * Recently played track entry carrying a list index, title, artist and path. It is passed between
 * components as a Parcelable and saved as JSON by SettingsStore.
 */
package app.ui.callbacks.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentlyPlayedItem implements Parcelable {
    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RecentlyPlayedItem> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new RecentlyPlayedItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new RecentlyPlayedItem[size];
        }
    };
    public String artist;
    public int index;
    public String path;
    public String title;

    public RecentlyPlayedItem(int index, String title, String artist, String path) {
        this.index = index;
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: index, title, artist, path.
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.path);
    }

    public RecentlyPlayedItem(Parcel in) {
        this.index = in.readInt();
        this.title = in.readString();
        this.artist = in.readString();
        this.path = in.readString();
    }
}
