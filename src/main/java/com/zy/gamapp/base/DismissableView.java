/*
 * MVP view that can also be asked to dismiss itself.
 */
package com.zy.gamapp.base;

public interface DismissableView extends MvpView {
    void onDismissRequest(String string);

}
