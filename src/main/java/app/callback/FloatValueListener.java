/*
 * Single-method callback that is handed a changed float value.
 */
package app.callback;

public interface FloatValueListener {

    void onValueChanged(float value);
}
