package app.ui.callbacks.model;

/**
 * Mutable name and path pair; either field may be reassigned or null.
 */
public class StringPair {
    public String name;
    public String path;

    public StringPair(String name, String path){
        this.name = name;
        this.path = path;
    }
}
