/*
 * Declares a final class in package util with no members.
 */
package util;

public final class Utils {
}
