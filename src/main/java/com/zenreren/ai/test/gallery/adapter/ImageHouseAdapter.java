/*
 * Shows one square cell per gallery folder with a cover image and "name (count)". It reads what
 * ImageReadTask publishes into PublicVariable: sDirData supplies one cover image per folder, and
 * sImages supplies the count through the cover's key, so both must come from the same load.
 */
package com.zenreren.ai.test.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.dao.PublicVariable;
import com.zenreren.visit.image.activity.ImageHouseActivity.Image;

/**
 * 图库文件夹列表：每个文件夹一格，显示封面和 "文件夹名 (张数)"，数据取自 PublicVariable.sDirData 与 sImages
 */
public class ImageHouseAdapter extends RecyclerView.Adapter<ImageHouseAdapter.ViewHolder> {

    private final RequestOptions mOptions;
    /**
     * 每格的边长：屏宽按列数均分，再减去右边的间距
     */
    private final int mItemSize;

    public ImageHouseAdapter(Context context, int spanCount) {
        int width = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
        // e.g. a 1080 px screen with 3 columns gives 360 minus SPAN_SPACE; Glide also decodes
        // covers at this size.
        mItemSize = width / spanCount - PublicVariable.SPAN_SPACE;
        mOptions = RequestOptions.placeholderOf(R.mipmap.ai_gallery_ic_image_default)
                .error(R.mipmap.ai_gallery_ic_image_default)
                .override(mItemSize)
                .centerCrop();
    }

    @Override
    public int getItemCount() {
        // Empty until the folder list has been loaded.
        return PublicVariable.sDirData == null ? 0 : PublicVariable.sDirData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_gallery_activity_image_item, parent, false);
        // Setting the height to the computed width makes each cell square.
        itemView.getLayoutParams().height = mItemSize;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Image image = PublicVariable.sDirData.get(position);
        // dir (N)，N 为该文件夹的图片张数
        holder.tv.setText(image.getDir() + " (" + PublicVariable.sImages.get(image.getKey()).size() + ")");
        Glide.with(holder.itemView.getContext().getApplicationContext())
                .setDefaultRequestOptions(mOptions).asBitmap()
                .load("file://" + image.getPath())
                .into(holder.iv);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            // Folder cells have no selection, so the select button is hidden.
            itemView.findViewById(R.id.selectBtn).setVisibility(View.GONE);
        }
    }
}
