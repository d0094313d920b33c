/*
 * Shows a square grid of one folder's images, each with a radio mark. sData holds the images and
 * sSelect a parallel list of flags. A tap on a cell's select button flips its flag, keeps
 * sSelectCount in step, enforces the limit, then passes the position and the done-button text to
 * sListener. Rebinds that carry a payload only redraw the mark.
 */
package com.zenreren.ai.test.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.dao.PublicVariable;

import java.util.List;

/**
 * 文件夹内的图片列表：数据取自 PublicVariable.sData，选中状态在 PublicVariable.sSelect；
 * 点选择按钮切换选中（不超过 sMaxImageNumber），再经 PublicVariable.sListener 通知页面刷新该项和完成按钮
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> implements View.OnClickListener {

    private final RequestOptions mOptions;
    private final int mItemSize;

    public ImageListAdapter(Context context, int spanCount) {
        int width = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
        // Same square sizing as the folder grid: screen width split by column count, minus the
        // spacing.
        mItemSize = width / spanCount - PublicVariable.SPAN_SPACE;
        mOptions = RequestOptions.placeholderOf(R.mipmap.ai_gallery_ic_image_default)
                .error(R.mipmap.ai_gallery_ic_image_default)
                .override(mItemSize)
                .centerCrop();
    }

    @Override
    public int getItemCount() {
        return PublicVariable.sData == null ? 0 : PublicVariable.sData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_gallery_activity_image_item, parent, false);
        itemView.getLayoutParams().height = mItemSize;
        ViewHolder holder = new ViewHolder(itemView);
        // Storing the holder as the tag lets one shared listener find the tapped row.
        holder.selectBtn.setTag(holder);
        holder.selectBtn.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 带 payload 时只是选中状态变了，不重新加载图片
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindRadio(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext().getApplicationContext())
                .setDefaultRequestOptions(mOptions).asBitmap()
                .load("file://" + PublicVariable.sData.get(position).getPath())
                .into(holder.iv);
        bindRadio(holder, position);
    }

    private void bindRadio(ViewHolder holder, int position) {
        // sSelect needs an entry for every position in sData for this lookup.
        if (PublicVariable.sSelect.get(position)) {
            holder.radioIv.setImageResource(R.drawable.ai_gallery_ic_radio_checked);
        } else {
            holder.radioIv.setImageResource(R.drawable.ai_gallery_ic_radio_check);
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Reads the live adapter position; NO_POSITION shows up while an item is being removed,
        // and such a tap is dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        if (PublicVariable.sSelect.get(position)) {
            PublicVariable.sSelect.set(position, false);
            // Flag and counter change together so the count matches the number of set flags.
            PublicVariable.sSelectCount--;
        } else {
            // 最大张数小于等于 0 时不限张数
            if (PublicVariable.sMaxImageNumber > 0 && PublicVariable.sSelectCount >= PublicVariable.sMaxImageNumber) {
                ToastUtil.warning("最多选" + PublicVariable.sMaxImageNumber + "张图片哦~");
                return;
            }
            PublicVariable.sSelect.set(position, true);
            PublicVariable.sSelectCount++;
        }
        // e.g. 3 chosen with a limit of 9 gives "完成(3/9)"; 0 chosen gives "选择".
        String msg = PublicVariable.sSelectCount > 0 ? "完成(" + PublicVariable.sSelectCount + "/" + PublicVariable.sMaxImageNumber + ")" : "选择";
        // No notify call is made here, so sListener must be set and must refresh the item itself.
        PublicVariable.sListener.onStateChange(position, msg);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View selectBtn;
        ImageView iv;
        ImageView radioIv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            radioIv = itemView.findViewById(R.id.radioIv);
            selectBtn = itemView.findViewById(R.id.selectBtn);
            // The name label is used only in folder cells, so it is hidden here.
            itemView.findViewById(R.id.tv).setVisibility(View.GONE);
        }
    }
}
