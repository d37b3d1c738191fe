/*
 * Plain mutable record of one audio track's text fields, all strings.
 */
package app.ui.callbacks.model;

public class AudioItem {
    public String duration;
    public String artist;
    public String title;
    public String path;
    public String album;
}
