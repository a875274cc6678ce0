/*
 * Plain holder of user-related strings plus a string map, with no behavior.
 */
package app.model;

import java.util.Map;

public class UserFields {

    public String avatar;
    public String title;
    public String signature;
    public String flag;

    public String key;
    public String value;
    public String url;
    public String message;
    public String extra;

    public Map<String, String> params;
}
