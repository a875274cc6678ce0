/*
 * An empty final class with no fields or methods beyond its default constructor.
 */
package app.cookie.store;

public final class CookieStoreFactory {}
