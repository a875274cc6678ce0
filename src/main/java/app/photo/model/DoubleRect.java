/*
 * Mutable rectangle stored as four edge coordinates in doubles, with a getter and setter for each.
 * The constructor keeps the values as given; nothing checks that left is at most right or top at
 * most bottom, so callers must keep any ordering they rely on.
 */
package app.photo.model;

public class DoubleRect {

    public double left;
    public double top;
    public double right;
    public double bottom;

    public DoubleRect(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getLeft() {
        return left;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public double getBottom() {
        return bottom;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public void setTop(double top) {
        this.top = top;
    }
}
