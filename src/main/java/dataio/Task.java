/*
 * Supplies the Runnable that TaskRunner.execute runs for this task.
 */
package dataio;

public interface Task {
     Runnable getRunnable();
}
