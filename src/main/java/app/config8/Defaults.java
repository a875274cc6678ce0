/*
 * Holds a singleton instance and a static, writable default name.
 */
package app.config8;

public final class Defaults {

    public static final Defaults INSTANCE = new Defaults();
    public static String defaultName = "";
}
