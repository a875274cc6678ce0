/*
 * Supplies a load-more footer for BaseLoadMoreView adapters. getRootView inflates the
 * view_live_load_more layout, and the four state getters find the loading, complete, failed and
 * end child views by id in the holder built on that layout.
 */
package app.ui;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentetec.map.R;

/**
 * <p>
 * description：Load-more footer using the live layout
 */
public final class LiveLoadMoreFooter extends BaseLoadMoreView {
    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching to the adapter; the parent only supplies
        // layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(com.zy.gamapp.R.layout.view_live_load_more, parent, false);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }


}
