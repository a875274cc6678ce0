/*
 * View holder that records the adapter position it is bound to and attaches item click and
 * long-click listeners to its root view.
 */
package com.zy.gamapp.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public int position;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind();

    public void setItemClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void setItemLongClickListener(View.OnLongClickListener longClickListener) {
        itemView.setOnLongClickListener(longClickListener);
    }

    /**
     * The position is stored before onBind runs, so onBind can read it through position or
     * getBindPosition.
     */
    public void setBindPosition(int position) {
        this.position = position;
        onBind();
    }

    public int getBindPosition() {
        return position;
    }
}
