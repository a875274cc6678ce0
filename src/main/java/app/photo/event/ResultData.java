/*
 * Mutable carrier of a reported result: title, summary, message and a map of string extras, public
 * and also reachable through getters and setters. Nothing is validated, so any field may be null.
 */
package app.photo.event;

import java.util.Map;

public class ResultData {

    public String title;
    public String summary;
    public String message;
    public Map<String, String> extras;

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The map reference is stored as given, so later changes by the caller show through here.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getSummary() {
        return summary;
    }

    public String getMessage() {
        return message;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
