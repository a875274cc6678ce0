package BABabbBA;

/**
 * Final class with no members.
 */
public final class DnaUtil {
}
