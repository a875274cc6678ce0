/*
 * Invocation contract: attach a callback, then run the target with no arguments or a given array.
 */
package app.reflect;

import callback.Callback;

public interface Invokable extends Handler2 {

  public abstract void setCallback(Callback callback);

  public abstract Object execute() throws Throwable;

  public abstract Object executeWith(Object[] args) throws Throwable;

}
