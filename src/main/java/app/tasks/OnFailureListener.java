/*
 * Receives the exception that a task failed with.
 */
package app.tasks;

public interface OnFailureListener {
    void onFailure(Exception state);
}
