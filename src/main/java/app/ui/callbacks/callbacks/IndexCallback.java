/*
 * Single-method callback interface that reports a changed integer index to its implementer.
 */
package app.ui.callbacks.callbacks;

public interface IndexCallback {
    void onIndexChanged(int index);
}
