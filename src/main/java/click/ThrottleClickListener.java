package click;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A click listener that passes on the first click and drops the clicks that follow within the interval (ms). */
public class ThrottleClickListener implements View.OnClickListener {
    private final long interval;
    private final Function1<View, Unit> onClick;
    private long lastClickTime;

    public ThrottleClickListener(long interval, Function1<View, Unit> onClick) {
        this.interval = interval;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onClick.invoke(v);
    }
}
