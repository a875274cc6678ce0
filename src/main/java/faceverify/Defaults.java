/*
 * Holds one shared constant, ZERO, whose value is 0.
 */
package faceverify;

public final class Defaults {

    public static final int ZERO = 0x0;
}
