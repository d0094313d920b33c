/*
 * Keeps its own list of selected paths, seeded from sSelect in sData order, plus the path the
 * pager is showing. The pager page calls notifyPosition when it flips and notifyData when a
 * selection changes. getOriginalIndex maps a strip item back to its sData index by path, and each
 * bind draws the border on the item whose path matches the current one.
 */
package com.zenreren.ai.test.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.dao.PublicVariable;

import java.util.ArrayList;

/**
 * 大图页底部的已选图片条：按选中的先后排列，当前翻到的那张加框
 */
public class ImageSelectedAdapter extends RecyclerView.Adapter<ImageSelectedAdapter.ViewHolder> {

    private final ArrayList<String> mPaths;
    private String mCurrentPath;
    private final RequestOptions mOptions;

    /**
     * position 为大图页当前的下标；已选的图按 PublicVariable.sData 的顺序先放入
     */
    public ImageSelectedAdapter(int position) {
        mPaths = new ArrayList<>();
        // e.g. flags [false, true, false, true] seed the strip with the paths at sData indexes 1
        // and 3.
        for (int i = 0; i < PublicVariable.sSelect.size(); i++) {
            if (PublicVariable.sSelect.get(i)) {
                mPaths.add(PublicVariable.sData.get(i).getPath());
            }
        }
        // position must be a valid index into sData.
        mCurrentPath = PublicVariable.sData.get(position).getPath();
        // Strip thumbnails decode at 56 dp.
        mOptions = RequestOptions.placeholderOf(R.mipmap.ai_gallery_ic_image_default)
                .error(R.mipmap.ai_gallery_ic_image_default)
                .override((int) (56 * Constant.DP))
                .centerCrop();
    }

    /**
     * 大图翻到 path：刷新加框，返回它在条中的位置，不在条中返回 -1
     */
    public int notifyPosition(String path) {
        mCurrentPath = path;
        notifyDataSetChanged();
        return mPaths.indexOf(path);
    }

    /**
     * path 被取消选中（isRemove 为 true）时移出条，被选中时加到条尾
     */
    public void notifyData(String path, boolean isRemove) {
        if (isRemove) {
            // Removes the first equal path; a path not in the strip leaves it unchanged.
            mPaths.remove(path);
        } else if (!mPaths.contains(path)) {
            mPaths.add(path);
        }
        notifyDataSetChanged();
    }

    /**
     * 条中第 position 张在 PublicVariable.sData 中的下标，找不到返回 -1
     */
    public int getOriginalIndex(int position) {
        String path = mPaths.get(position);
        // Linear search by path, so when two entries share a path the first one wins.
        for (int i = 0; i < PublicVariable.sData.size(); i++) {
            if (path.equals(PublicVariable.sData.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_gallery_activity_pager_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = mPaths.get(position);
        Glide.with(holder.itemView.getContext().getApplicationContext())
                .setDefaultRequestOptions(mOptions).asBitmap()
                .load("file://" + path)
                .into(holder.iv);
        // Compares string values, so the border follows the path, not the index.
        holder.borderV.setVisibility(path.equals(mCurrentPath) ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View borderV;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            borderV = itemView.findViewById(R.id.borderV);
        }
    }
}
