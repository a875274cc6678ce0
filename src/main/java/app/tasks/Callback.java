/*
 * A single action with no arguments and no result, run through invoke.
 */
package app.tasks;

public interface Callback {
    void invoke();
}
