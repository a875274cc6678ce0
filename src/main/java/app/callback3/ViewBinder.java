/*
 * Contract for filling a container View, given the Context to use.
 */
package app.callback3;

import android.content.Context;
import android.view.View;

public interface ViewBinder {
    void bindView(Context context, View container);
}
