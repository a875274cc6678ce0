/*
 * Mutable holder of a label plus three integers, size, count and index, set together by the
 * constructor and each readable and writable alone.
 */
package app.photo.model;

public class LabeledIndex {

    public String label;
    public int size;
    public int count;
    public int index;

    /**
     * Argument order is label, size, count, index; the three ints share a type, so swapped
     * arguments compile silently and are never checked against each other.
     */
    public LabeledIndex(String label, int size, int count, int index) {
        this.label = label;
        this.size = size;
        this.count = count;
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
