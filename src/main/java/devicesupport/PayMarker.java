/*
 * Declares an empty marker interface with no methods to implement.
 */
package devicesupport;

public interface PayMarker {
}
