/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.task2;

public interface PushCallback {
}
