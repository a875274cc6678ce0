/*
 * Exposes installer, an implicitly public static final instance whose install runs the task at
 * once on the calling thread through TaskRunner.execute.
 */
package dataio;

public interface TaskInstaller {
    TaskInstaller installer = TaskRunner::execute;
    void install(Task task);
}
