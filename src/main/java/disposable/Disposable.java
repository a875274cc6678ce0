/*
 * Declares a single method for releasing whatever an implementer holds.
 */
package disposable;

public interface Disposable {

  void dispose();
}
