/*
 * Declares a final class with no fields, methods or constructors.
 */
package app.analytics;

public final class EmptyHolder {
}
