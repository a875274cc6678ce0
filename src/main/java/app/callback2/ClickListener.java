/*
 * Single no-argument click hook; unlike View.OnClickListener, it passes no view.
 */
package app.callback2;

public interface ClickListener {

    void onClick();

}
