/*
 * A final class that declares nothing.
 */
package app.stub;

public final class StubTwo {}
