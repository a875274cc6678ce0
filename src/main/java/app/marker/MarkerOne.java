/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.marker;

public final class MarkerOne {}
