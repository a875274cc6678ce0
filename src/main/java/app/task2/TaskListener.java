/*
 * Generic marker interface parameterized by result type; declares no methods.
 */
package app.task2;

public interface TaskListener<TResult> {
}
