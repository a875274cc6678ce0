/*
 * Declares an empty final class with no fields or methods.
 */
package netsdk.config;

public final class Placeholder {
}
