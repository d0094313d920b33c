/*
 * Shows a list of image URLs as square image views, each loaded by Glide as a bitmap at a fixed
 * size, with a default image while loading and on failure.
 */
package com.zenreren.ai.mark.mark.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.view.SquareShapeableImageView;

import java.util.ArrayList;

public class ImageAnswerAdapter extends RecyclerView.Adapter<ImageAnswerAdapter.ViewHolder> {
    /**
     * Held by reference, so the adapter reads the caller's list on every count and bind.
     */
    private final ArrayList<String> mImages;
    private final RequestOptions mOptions;

    public ImageAnswerAdapter(ArrayList<String> images, int size) {
        mImages = images;
        // override(size) asks Glide for a size by size image, and the same default mipmap serves
        // as placeholder and error image.
        mOptions = RequestOptions.placeholderOf(R.mipmap.ai_base_ic_default)
                .error(R.mipmap.ai_base_ic_default)
                .override(size);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @NonNull
    @Override
    public ImageAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.mark.R.layout.ai_mark_app_fragment_mark_content_layout_answer_image, parent, false);
        return new ImageAnswerAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAnswerAdapter.ViewHolder holder, int position) {
        String url = mImages.get(position);
        // Bound to the application context, so loads follow the app's lifecycle rather than a
        // screen's; loading into a recycled view replaces its earlier request.
        Glide.with(holder.itemView.getContext().getApplicationContext())
                .setDefaultRequestOptions(mOptions)
                .asBitmap()
                .load(url)
                .into(holder.iv);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SquareShapeableImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(com.zenreren.ai.mark.R.id.iv);
        }
    }
}
