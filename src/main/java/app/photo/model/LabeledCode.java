/*
 * Mutable pair of an integer code and a text label, set by the constructor and changeable through
 * setters; neither value is checked.
 */
package app.photo.model;

public class LabeledCode {

    public int code;
    public String label;

    public LabeledCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
