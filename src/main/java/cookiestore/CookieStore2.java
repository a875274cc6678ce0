/*
 * A cookie collection contract for okhttp3 Cookie objects: add, list, remove given ones, or clear.
 */
package cookiestore;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookieStore2 {
    void addCookies(Collection<Cookie> cookies);

    List<Cookie> getCookies();

    void clear();

    void removeAll(Collection<Cookie> cookies);
}
