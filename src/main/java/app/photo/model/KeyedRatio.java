/*
 * Mutable record tying a string key and type to integer width and height plus a ratio, each with a
 * getter and setter.
 */
package app.photo.model;

public class KeyedRatio {

    public String key;
    public int width;
    public int height;
    /**
     * Starts at 0.7 for every instance; the constructor never sets it and it is not derived from
     * width and height, so a 100 by 50 entry still reports 0.7 until setRatio is called.
     */
    public double ratio = 0.7;
    public String type;

    public KeyedRatio(String key, int width, int height, String type) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public double getRatio() {
        return ratio;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
