package click;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A click listener that passes a click on only when the last one it passed was at least intervalMs ago. */
public class DebounceClickListener implements View.OnClickListener {
    private final long intervalMs;
    private final Function1<View, Unit> onClick;
    private long lastClick;

    public DebounceClickListener(long intervalMs, Function1<View, Unit> onClick) {
        this.intervalMs = intervalMs;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < intervalMs) {
            return;
        }
        lastClick = now;
        onClick.invoke(v);
    }
}
