/*
 * Empty final class that declares no fields or methods.
 */
package app.drawable.paint;

public final class PaintUtils {}
