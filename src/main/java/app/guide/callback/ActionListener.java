/*
 * Callback interface with four argument-free hooks: start, stop, refresh and delete.
 */
package app.guide.callback;

public interface ActionListener {
    void onStart();

    void onStop();

    void onRefresh();

    void onDelete();
}
