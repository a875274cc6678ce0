/*
 * The single call method runs the work and returns its result untyped.
 */
package rpc.invoke;

public interface Invoker {
   Object call();
}
