/*
 * A final cookie store that declares no members, inheriting everything from BaseCookieStore.
 */
package app.cookie.store;

public final class CookieStoreImpl extends BaseCookieStore {}
