package reyundna;

/**
 * Final class with no members.
 */
public final class DnaUtil {
}
