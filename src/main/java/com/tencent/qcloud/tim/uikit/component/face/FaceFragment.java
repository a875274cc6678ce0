/*
 * Builds the emoji panel as a seven-column grid made in code, over the list from
 * FaceManager.getEmojiList. Instance stores the delete flag in the fragment arguments, and
 * onCreateView reads it back and hands the list and flag to the inner adapter. The adapter binds
 * each position either to an emoji loaded with Glide or to the extra delete cell at the end.
 * Clicks go to the listener set through setListener.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The emoji panel: a grid of FaceManager's emojis, each click handed to the listener with its emoji, and, when
 * asked for, a last cell that deletes.
 */
public class FaceFragment extends Fragment {
    private static final String ARG_SHOW_DELETE = "show_delete";
    private static final int COLUMNS = 7;

    /**
     * Callbacks from a face panel; this grid calls onEmojiClick and onEmojiDelete.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();

        void onCustomFaceClick(int position, Emoji emoji);

        void onGifEmojiClick();
    }

    private OnEmojiClickListener listener;

    /** A panel whose grid ends with a delete cell when showDelete is true. */
    public static FaceFragment Instance(boolean showDelete) {
        FaceFragment fragment = new FaceFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_DELETE, showDelete);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments, as with the default constructor, the delete cell is shown; a missing
        // key also defaults to true.
        boolean showDelete = getArguments() == null || getArguments().getBoolean(ARG_SHOW_DELETE, true);
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        grid.setAdapter(new EmojiAdapter(FaceManager.getEmojiList(), showDelete));
        return grid;
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Emoji> emojis;
        private final boolean showDelete;

        EmojiAdapter(List<Emoji> emojis, boolean showDelete) {
            this.emojis = emojis;
            this.showDelete = showDelete;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Each cell is a square one seventh of the screen width, padded by a fifth of that on
            // every side. On a 1080 px wide screen that gives 154 px cells, 30 px padding and a 94
            // px picture.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            int pad = size / 5;
            image.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            // The position one past the last emoji exists only when showDelete added it to the
            // item count.
            if (position == emojis.size()) {
                // A cell recycled from an emoji may still have a Glide load pending; clearing it
                // keeps that load from replacing the delete icon.
                Glide.with(image).clear(image);
                image.setImageResource(android.R.drawable.ic_input_delete);
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onEmojiDelete();
                });
                return;
            }
            Emoji emoji = emojis.get(position);
            Object url = emoji.getImageUrl();
            Glide.with(image).load("asset".equals(emoji.getPathSource()) ? "file:///android_asset/" + url : url)
                    .into(image);
            // The listener is read at click time, so one set after the grid is bound still
            // receives clicks.
            image.setOnClickListener(v -> {
                if (listener != null) listener.onEmojiClick(emoji);
            });
        }

        @Override
        public int getItemCount() {
            // With 100 emojis the grid has 101 cells when the delete cell is shown and 100
            // otherwise.
            return emojis.size() + (showDelete ? 1 : 0);
        }
    }
}
