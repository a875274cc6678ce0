package presenter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Inflates a list's item views ahead of time (after the list is attached, on the UI thread's idle
 * turn) so the first screen of rows binds without inflating; {@link #obtain} hands them out.
 */
public class IncomePresenter {
    private PresenterConfig config = PresenterConfig.create();
    private final Deque<View> views = new ArrayDeque<>();
    private int layoutId;

    public void setConfig(PresenterConfig config) {
        this.config = config == null ? PresenterConfig.create() : config;
    }

    /** Prepares preloadCount views of layoutId for the rows of recyclerView. */
    public void attach(final RecyclerView recyclerView, final int layoutId) {
        if (this.layoutId != layoutId) {
            views.clear();
            this.layoutId = layoutId;
        }
        recyclerView.post(() -> {
            if (this.layoutId != layoutId) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            while (views.size() < config.preloadCount) {
                views.add(inflater.inflate(layoutId, recyclerView, false));
            }
        });
    }

    /** A prepared view of layoutId, or null when none is left. */
    public View obtain(int layoutId) {
        return layoutId == this.layoutId ? views.poll() : null;
    }
}
