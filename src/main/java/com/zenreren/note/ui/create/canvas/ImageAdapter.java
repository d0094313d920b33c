/*
 * Shows a row of drawable resource images loaded with Glide and keeps one position marked as
 * selected. Position 0 is a special slot: tapping it asks the listener to choose a picture.
 * Tapping any other position reports its index and resource id, makes it the selected one and
 * rebinds every item. resetPosition sets the selection to 0, which never gets selected styling, so
 * no image appears highlighted.
 */
package com.zenreren.note.ui.create.canvas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.note.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    private final int[] imageList;
    /**
     * Starts at 1 so the first real image is highlighted before any tap.
     */
    private int mSelected = 1;

    public ImageAdapter(int[] imageList) {
        this.imageList = imageList;
    }

    private onImageClickListener listener;

    public void setImageClickListener(ImageAdapter.onImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Position 0 is never styled as selected, so after this call nothing looks selected until
     * another tap.
     */
    public void resetPosition() {
        mSelected = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_item_canvas, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The tag holds the position this view was last bound to. If a recycled view now shows a
        // different position, its old Glide request is cleared so a late image can't appear in it.
        final Object tag = holder.imageView.getTag(R.id.note_images_loader_id);
        if (tag != null && ((Integer) tag) != position) {
            Glide.with(holder.imageView.getContext()).clear(holder.imageView);
        }
        Integer imagePath = imageList[position];
        Glide.with(holder.imageView.getContext()).load(imagePath).into(holder.imageView);

        holder.imageView.setTag(R.id.note_images_loader_id, position);
        if (position == mSelected) {//选中
            // Position 0 is skipped and keeps whatever padding and background it already has.
            if (position != 0) {
                holder.imageView.setPadding(4, 4, 4, 4);
                holder.imageView.setBackgroundResource(R.drawable.note_canvas_bg_selected);
            }

        } else {
            if (position != 0) {
                holder.imageView.setPadding(1, 1, 1, 1);
                holder.imageView.setBackgroundResource(R.drawable.note_canvas_bg_unselected);
            }

        }

        // The lambda captures the position from bind time. Every item is rebound after each
        // selection, so the captured value is refreshed.
        holder.imageView.setOnClickListener(view -> {
            if (position == 0) {
                if (listener != null) {
                    listener.onChoosePicClick();
                }
            } else {
                if (listener != null) {
                    listener.onImageClick(position, imageList[position]);
                }
                mSelected = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return imageList.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface onImageClickListener {
        void onChoosePicClick();

        void onImageClick(int index, int resId);
    }
}
