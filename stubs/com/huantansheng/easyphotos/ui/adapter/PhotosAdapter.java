// Stand-in for EasyPhotos (com.huantansheng.easyphotos.ui.adapter.PhotosAdapter): the album grid over photos
// (a null item is the camera tile, other non-photo items such as a header are skipped). Tapping a photo previews it,
// tapping its corner number selects or unselects it in Result; videos outside the duration range
// are dimmed and cannot be selected.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.Holder> {

    public interface OnClickListener {
        void onCameraClick();

        /** position in the list, and the photo's index among the photos. */
        void onPhotoClick(int position, int realPosition);

        /** null when the overall maximum is reached. */
        void onSelectorOutOfMax(@Nullable Integer result);

        void onSelectorChanged();
    }

    public final Context context;
    public final ArrayList<Object> dataList;
    public final OnClickListener listener;
    public long maxDuration = Long.MAX_VALUE;
    public long minDuration = 0;

    public PhotosAdapter(Context context, ArrayList<Object> dataList, OnClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    /** Longest selectable video, ms. */
    public void bBbAAB(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** Shortest selectable video, ms. */
    public void AbaBBbBbaA(long minDuration) {
        this.minDuration = minDuration;
    }

    /** Redraws after the selection changed outside the grid. */
    public void Baba() {
        notifyDataSetChanged();
    }

    public void change() {
        notifyDataSetChanged();
    }

    public boolean inRange(Photo photo) {
        return photo.type == null || !photo.type.startsWith("video") || (photo.duration >= minDuration && photo.duration <= maxDuration);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView selector = new TextView(context);
        selector.setGravity(Gravity.CENTER);
        selector.setTextColor(Color.WHITE);
        frame.addView(selector, new FrameLayout.LayoutParams(64, 64, Gravity.TOP | Gravity.END));
        return new Holder(frame, image, selector);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = dataList.get(position);
        if (!(item instanceof Photo)) {
            holder.image.setImageDrawable(null);
            holder.selector.setVisibility(View.GONE);
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(item == null ? v -> listener.onCameraClick() : null);
            return;
        }
        Photo photo = (Photo) item;
        if (Setting.imageEngine != null && photo.uri != null) {
            Setting.imageEngine.loadPhoto(context, photo.uri, holder.image);
        }
        boolean selectable = inRange(photo);
        holder.itemView.setAlpha(selectable ? 1f : 0.4f);
        holder.selector.setVisibility(selectable ? View.VISIBLE : View.GONE);
        int index = Result.photos.indexOf(photo);
        holder.selector.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.selector.setBackgroundColor(index >= 0 ? 0xFF3FC2A7 : 0x66000000);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.onPhotoClick(pos, pos - leadingCount());
        });
        holder.selector.setOnClickListener(v -> toggle(photo));
    }

    /** Items before the first photo (camera tile, header). */
    public int leadingCount() {
        int n = 0;
        while (n < dataList.size() && !(dataList.get(n) instanceof Photo)) n++;
        return n;
    }

    public void toggle(Photo photo) {
        if (Result.photos.contains(photo)) {
            Result.removePhoto(photo);
        } else if (Result.count() >= Setting.maxCount) {
            listener.onSelectorOutOfMax(null);
            return;
        } else {
            int result = Result.addPhoto(photo);
            if (result != 0) {
                listener.onSelectorOutOfMax(result);
                return;
            }
        }
        notifyDataSetChanged();
        listener.onSelectorChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView selector;

        public Holder(View itemView, ImageView image, TextView selector) {
            super(itemView);
            this.image = image;
            this.selector = selector;
        }
    }
}
