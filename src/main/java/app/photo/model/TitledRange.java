/*
 * Mutable titled span with start, end, length and a visibility flag, each with a getter and
 * setter.
 */
package app.photo.model;

public class TitledRange {

    public String title;
    public int start;
    public int end;
    /**
     * Stored independently of start and end; start 2, end 5 with length 10 is accepted without
     * adjustment.
     */
    public int length;
    public boolean visible;

    /**
     * Leaves the range visible; use the five-argument constructor to create it hidden.
     */
    public TitledRange(String title, int start, int end, int length) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.length = length;
        this.visible = true;
    }

    public TitledRange(String title, int start, int end, int length, boolean visible) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.length = length;
        this.visible = visible;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public String getTitle() {
        return this.title;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
