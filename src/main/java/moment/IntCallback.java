/*
 * Reports a selected item by its integer position.
 */
package moment;

public interface IntCallback {
    void onItemSelected(int position);
}
