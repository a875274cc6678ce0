package Baba;

/**
 * Empty marker interface with no members.
 */
public interface PayMarker {
}
