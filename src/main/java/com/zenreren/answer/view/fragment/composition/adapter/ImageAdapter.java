/*
 * Feeds a RecyclerView of picture thumbnails that can end with an add tile. In editable mode
 * (showType 0) it shows each image plus one add tile until the list reaches maxSize; in view-only
 * mode it shows only the images. getItemViewType splits positions into image rows and the add
 * tile, and onCreateViewHolder builds a ShowVH or CameraVH sized to fit three per row. Every tap
 * goes to the ImageOperateCallBack: the add tile asks for image choice, an image asks to be
 * viewed, and its delete controls ask for removal by adapter position.
 */
package com.zenreren.answer.view.fragment.composition.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenreren.answer.R;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.widget.ProgressImageView;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int type_choice = 0;
    private final int type_look = 1;
    private final List<String> imageList;
    private ImageOperateCallBack imageOperateCallBack;
    private int showType; //0 显示可删除，添加按钮  1 仅显示图片
    private int maxSize = 3;//仅在showType为0时生效

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Width in pixels handed to each new ShowVH to size its picture; 0 means the screen width is
     * used. It is read only when a holder is created, so set it before the list lays out.
     */
    private int width;
    /**
     * End margin in pixels for each picture; 0 keeps the margin from the layout. Like width, it is
     * read only when a ShowVH is created.
     */
    private int marginWidth;

    public void setWidth(int w) {
        this.width = w;
    }

    public void setMarginWidth(int margin) {
        this.marginWidth = margin;
    }

    public ImageAdapter(List<String> imageList, int showType) {
        this.imageList = imageList;
        this.showType = showType;
    }

    /**
     * Holders copy this reference when they are created, so a callback set after holders exist
     * does not reach them.
     */
    public void setImageOperateCallBack(ImageOperateCallBack imageOperateCallBack) {
        this.imageOperateCallBack = imageOperateCallBack;
    }

    /**
     * Positions inside the image list are image rows (1, the same value as type_look); positions
     * past the end, or any position when the list is null, are the add tile (0, type_choice). With
     * 2 images, positions 0 and 1 give 1 and position 2 gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (imageList == null) {
            return 0;
        }
        if (position < imageList.size()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == type_choice) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_picture_choice, parent, false);
            return new CameraVH(inflate, imageOperateCallBack);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_picture_show, parent, false);
        return new ShowVH(inflate, imageOperateCallBack, showType, width, marginWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShowVH) {
            ((ShowVH) holder).initData(imageList.get(position));
        }//拍照添加按钮无数据
    }

    /**
     * In editable mode the count is the images plus one add tile, capped at maxSize. With maxSize
     * 3, 2 images give 3 with the add tile at position 2, 3 images give 3 with no add tile, and 5
     * images still give 3, so only the first three show. A null list gives just the add tile. In
     * view-only mode the count is the image count, or 0 for null.
     */
    @Override
    public int getItemCount() {
        if (showType == 0) {
            int size = 1;
            if (imageList != null) {
                size = imageList.size() < maxSize ? imageList.size() + 1 : maxSize;
            }
            return size;
        }
        return imageList == null ? 0 : imageList.size();
    }

    /**
     * Holder for the add tile: the whole item is clickable and asks the callback for image choice.
     * Its image is sized once, when the holder is created.
     */
    private static class CameraVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageOperateCallBack imageOperateCallBack;

        public CameraVH(@NonNull View itemView, ImageOperateCallBack imageOperateCallBack) {
            super(itemView);
            this.imageOperateCallBack = imageOperateCallBack;
            itemView.setOnClickListener(this);
            Context context = itemView.getContext();
            //一行3张图片，扣除4个12dp的间距，最大104dp
            int widthInPx = DpUtils.getWidthInPx(context);
            int margin = DpUtils.dip2px(context, 12);
            int maxSize = DpUtils.dip2px(context, 104);
            // Example at 1 px per dp on a 320 px screen: (320 - 48) / 3 = 90, under the 104 cap,
            // so the tile is 90 px square.
            int childSize = Math.min((widthInPx - margin * 4) / 3, maxSize);
            View img_camera = itemView.findViewById(R.id.img_camera);
            ViewGroup.LayoutParams layoutParams = img_camera.getLayoutParams();
            layoutParams.width = childSize;
            layoutParams.height = childSize;
            img_camera.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            if (imageOperateCallBack != null) {
                imageOperateCallBack.gotoImageLibChoice();
            }
        }
    }


    /**
     * Holder for one picture: tapping the image asks to view it, and the two delete views ask to
     * remove it. The delete views are visible only in editable mode.
     */
    private static class ShowVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageOperateCallBack imageOperateCallBack;
        private final RequestOptions options;
        private final RoundedCorners roundedCorners;

        public ShowVH(@NonNull View itemView, ImageOperateCallBack imageOperateCallBack, int showType, int targetWidth, int margin) {
            super(itemView);
            this.imageOperateCallBack = imageOperateCallBack;
            itemView.findViewById(R.id.img_delet).setOnClickListener(this);
            itemView.findViewById(R.id.piv_show).setOnClickListener(this);
            itemView.findViewById(R.id.view_delete).setOnClickListener(this);
            Log.e("CameraVH", "CameraVH:" + itemView.getWidth());
            roundedCorners = new RoundedCorners(3);

            RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);
            // Glide crops to fill, rounds the corners by 3 px, requests a 130x130 image and shows
            // the default picture while loading and on failure.
            options = requestOptions.transforms(new CenterCrop(), roundedCorners).override(130, 130)
                    .placeholder(R.mipmap.ev_ic_picture_default).error(R.mipmap.ev_ic_picture_default);
            Context context = itemView.getContext();
            // A width of 0 from the adapter falls back to the full screen width.
            int widthInPx = targetWidth == 0 ? DpUtils.getWidthInPx(context) : targetWidth;
            int margin4 = DpUtils.dip2px(context, 4);
            //一行3张图片，扣除4个12dp的间距和额外4dp，最大104dp
            int margin12 = DpUtils.dip2px(context, 12);
            int maxSize = DpUtils.dip2px(context, 104);
            // Example at 1 px per dp with a 320 px width: (320 - 48 - 4) / 3 = 89, so each picture
            // is 89 px square.
            int childSize = Math.min((widthInPx - margin12 * 4 - margin4) / 3, maxSize);
            View piv_show = itemView.findViewById(R.id.piv_show);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) piv_show.getLayoutParams();
            layoutParams.width = childSize;
            layoutParams.height = childSize;
            // Only a non-zero margin replaces the end margin from the layout.
            if (margin != 0) {
                layoutParams.setMarginEnd(margin);
            }
            piv_show.setLayoutParams(layoutParams);
            itemView.findViewById(R.id.rl_delet).setVisibility(showType == 0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.view_delete).setVisibility(showType == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getBindingAdapterPosition();
            Log.e("imgO", "点击ble" + adapterPosition);
            // getBindingAdapterPosition is negative while the holder is not bound to a row, so
            // such clicks are dropped, and so are clicks when no callback is set.
            if (adapterPosition < 0 || imageOperateCallBack == null) return;
            int id = v.getId();
            // Both delete views report the same action. The adapter position equals the index in
            // imageList.
            if (id == R.id.img_delet || id == R.id.view_delete) {
                Log.e("imgO", "点击ble");
                imageOperateCallBack.deletChoiceImage(adapterPosition);
            } else if (id == R.id.piv_show) {
                imageOperateCallBack.lookChoiceImage(adapterPosition);
            }
        }

        private void initData(String imgUrl) {
            Log.e("CameraVH", "initData:" + itemView.getWidth());
            if (imgUrl == null) return;
            final ProgressImageView progressImageView = itemView.findViewById(R.id.piv_show);
            // The path is trimmed before loading. The listener only stops the progress indicator,
            // and returning false lets Glide still put the loaded or error drawable into the view.
            Glide.with(progressImageView).load(imgUrl.trim()).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //加载失败回调,显示加载失败的view
                    progressImageView.stopProgress();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    //加载完成,结束进度条
                    progressImageView.stopProgress();
                    return false;
                }
            }).into(progressImageView);
        }
    }

    /**
     * Every method has an empty body, so a caller overrides only the events it handles.
     */
    public static abstract class ImageOperateCallBack {
        public void deletChoiceImage(int position) {
        }

        public void gotoImageLibChoice() {
        }

        public void lookChoiceImage(int position) {
        }
    }
}
