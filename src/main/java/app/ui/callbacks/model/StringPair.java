package app.ui.callbacks.model;

/**
 * Mutable key and value pair; either field may be reassigned or null.
 */
public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value){
        this.key = key;
        this.value = value;
    }
}
