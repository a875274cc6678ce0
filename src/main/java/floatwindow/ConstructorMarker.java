/*
 * Declares an empty public final class with no fields or methods.
 */
package floatwindow;

public final class ConstructorMarker {
}
