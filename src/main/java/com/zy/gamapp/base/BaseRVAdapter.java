/*
 * RecyclerView adapter base that requires subclasses to build a click listener for each holder and
 * position.
 */
package com.zy.gamapp.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View.OnClickListener createClickListener(VH holder, int position);
}
