/*
 * Holds the conversation rows in one list that it owns and feeds them to a RecyclerView. Callers
 * replace the rows with onDataSourceChanged or drop one with removeItem, and each change is
 * reported to the view. Each row is inflated from conversation_adapter and bound by a
 * ConversationCommonHolder. The click and long-click handlers read the holder's current position
 * and hand that row to the listeners kept on the ConversationListLayout, which sets itself as
 * listLayout.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;

import java.util.ArrayList;
import java.util.List;

/** The rows of the conversation list, each bound by a ConversationCommonHolder; taps go to the list's listeners. */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationCommonHolder> {
    private final List<ConversationInfo> dataSource = new ArrayList<>();
    /**
     * Set by ConversationListLayout.setAdapter. Until then it is null and taps do nothing.
     */
    ConversationListLayout listLayout;

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    /** Shows these rows instead of the ones shown. */
    public void onDataSourceChanged(List<ConversationInfo> rows) {
        // If the caller passes getDataSource() itself, clearing first would empty the very list
        // being copied, so that case only notifies.
        if (rows != dataSource) {
            dataSource.clear();
            dataSource.addAll(rows);
        }
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return dataSource.get(position);
    }

    /** Takes the row at position off the list. */
    public void removeItem(int position) {
        // The data shrinks before the view is told, so getItemCount already gives the new size
        // when the view asks. A position out of range throws from List.remove.
        dataSource.remove(position);
        notifyItemRemoved(position);
    }

    /** The row at position is gone from the data: the list follows. */
    public void onItemRemoved(int position) {
        // This only notifies: the caller must already have removed the row from getDataSource(),
        // or the count and the view disagree.
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ConversationCommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationCommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationCommonHolder holder, int position) {
        ConversationInfo info = dataSource.get(position);
        holder.layoutViews(info, position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not kept from bind, so a row moved by
            // later inserts or removals reports its index now. While the holder has no position
            // this is -1, which the at >= 0 check skips.
            int at = holder.getAdapterPosition();
            if (listLayout != null && listLayout.onItemClickListener != null && at >= 0) {
                listLayout.onItemClickListener.onItemClick(v, at, dataSource.get(at));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listLayout != null && listLayout.onItemLongClickListener != null && at >= 0) {
                listLayout.onItemLongClickListener.onItemLongClick(v, at, dataSource.get(at));
            }
            // Returning true consumes the long press even when no listener is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
