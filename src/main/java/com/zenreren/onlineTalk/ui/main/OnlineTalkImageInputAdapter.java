/*
 * Shows up to three picked images for a post being written, followed by an add tile while fewer
 * than three are chosen. Tapping the add tile opens the image picker for the remaining count. Its
 * results are appended to the shared list, the grid is refreshed and the listener's onImageChanged
 * is called. Tapping a picked image previews the whole list at that index, and a long press passes
 * the holder to the listener's onLongClick. The listener and the tile size must be set before the
 * views that use them.
 */
package com.zenreren.onlineTalk.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.mellevia.EasyImageSelect;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.easyphotos.models.album.entity.Photo;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.widget.ProgressImageView;
import com.zenreren.onlineTalk.R;

import java.util.List;

public class OnlineTalkImageInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, kept and added to directly, so the caller and getImageList both see new
     * picks.
     */
    private final List<String> imageList;

    /**
     * Called without a null check when images are added and on long press, so it must be set
     * before either can happen.
     */
    private onImageClickListener listener;
    public void setImageClickListener(onImageClickListener listener) {
        this.listener = listener;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public OnlineTalkImageInputAdapter(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Side length in pixels for each tile, read only when a holder is created. A value of 0 keeps
     * the layout's own size.
     */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_list_item_input_image, parent, false);
        // Type 0 is a picked image. Any other type is the add tile.
        return viewType == 0 ? new ImageShowVH(inflate,size) : new AddImageVH(inflate,size);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageShowVH) {
            ((ImageShowVH) holder).initData(imageList,imageList.get(position));
        }else {
            ((AddImageVH) holder).initData(imageList);
        }
    }

    @Override
    public int getItemCount() {
        // The add tile is counted while there is room. No images give 1 item, one image gives 2,
        // two give 3, and three still give 3, which leaves no add tile.
        if (imageList.size() != 0){
            return Math.min(imageList.size() + 1,3);
        }else{
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot right after the last image is the add tile. With three images the count
        // stops at 3, so position 3 is never shown.
        if (position == imageList.size()){
            return 1;
        }
        return 0;
    }
    /**
     * 添加图片完成
     * @param list
     */
    private void updateImageList(List<String> list) {
        // Appends rather than replaces, so earlier picks stay. The picker was asked for at most 3
        // minus the current count.
        imageList.addAll(list);
        notifyDataSetChanged();
        listener.onImageChanged();
    }
    /**
     * 添加图片Vh，最后一项，点击弹出图片选择
     */
    public static class AddImageVH extends RecyclerView.ViewHolder{
        private final ProgressImageView imageView;

        /**
         * A size of 0 leaves the layout's own dimensions in place.
         */
        public AddImageVH(@NonNull View itemView,int widthAndHeight){
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            if (widthAndHeight != 0){
                imageView.getLayoutParams().height = widthAndHeight;
                imageView.getLayoutParams().width = widthAndHeight;
            }
            imageView.setBackgroundColor(Color.WHITE);
        }
        private List<String> imageList;
        /**
         * The add tile reuses the image layout, so it stops any loading progress and switches to
         * the add icon. It keeps the shared list so the picker limit uses the size at tap time.
         */
        private void initData(List<String> list){
            this.imageList = list;
            imageView.stopProgress();//停止显示正在加载
            imageView.setBackgroundResource(R.mipmap.ot_icon_add_image);//使用添加图片图标
            imageView.setOnClickListener(v -> showImageChoiceDialog());
        }

        private void showImageChoiceDialog() {
            //隐藏软键盘
            SoftInputUtils.hideSoftInput((Activity) itemView.getContext(),13);
            EasyImageSelect.withImage((FragmentActivity) imageView.getContext())
                    .setNeedCompress(true)
                    .setNeedRecognite(false)
                    .setUseCustomCamera(true)
                    .setIsfilpCamera(false)
                    .setOnlyCapture(false)
                    .setMaxImageNumber(3 - imageList.size())
                    .setCallBack(new EasyImageSelect.ImageSelectCallBack() {
                        // Results are routed through the holder's binding adapter. A holder no
                        // longer bound to an OnlineTalkImageInputAdapter drops them.
                        @Override
                        public void onImageSelectResult(List<String> resultPaths, List<Photo> selectedPhotos) {
                            Log.e("choice img","获取图片回来" + new Gson().toJson(resultPaths));
                            //回调出最终压缩图片结果
                            if (getBindingAdapter() instanceof OnlineTalkImageInputAdapter){
                                ((OnlineTalkImageInputAdapter) getBindingAdapter()).updateImageList(resultPaths);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            //弹窗消失
                        }
                    })
                    .show();
        }
    }

    /**
     * Vh：展示已选图片
     */
    public static class ImageShowVH extends RecyclerView.ViewHolder{
        private ProgressImageView imageView;

        public ImageShowVH(@NonNull View itemView,int widthAndHeight) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            if (widthAndHeight != 0){
                imageView.getLayoutParams().height = widthAndHeight;
                imageView.getLayoutParams().width = widthAndHeight;
            }
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }

        private List<String> imageUrl;

        /**
         * Each bind starts a new load. Progress shows until Glide reports success or failure, and
         * both callbacks return false so Glide still updates the view as usual.
         */
        private void initData(List<String> imageUrl,String currentUrl){
            this.imageUrl = imageUrl;
            itemView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Images are center-cropped, given 1px rounded corners and requested at 130 by 130.
            RoundedCorners roundedCorners = new RoundedCorners(1);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).
                    transforms(new CenterCrop(), roundedCorners).
                    override(130, 130).
                    placeholder(R.mipmap.ev_ic_picture_default);
            imageView.startProgress();
            Glide.with(itemView.getContext())
                    .load(currentUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageView.stopProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.stopProgress();
                            return false;
                        }
                    })
                    .into(imageView);

            // Previews the full list starting at this holder's current adapter position.
            imageView.setOnClickListener(v -> EasyPhotos.startPreviewPaths((FragmentActivity) itemView.getContext(), GlideEngine.getInstance(), imageUrl, true, getBindingAdapterPosition()));
            // Returning true consumes the long press, so no click follows it.
            imageView.setOnLongClickListener(v -> {
                if (getBindingAdapter() instanceof OnlineTalkImageInputAdapter){
                    ((OnlineTalkImageInputAdapter) getBindingAdapter()).onViewHoldLongClick(ImageShowVH.this);
                }
                return true;
            });
        }

    }

    /**
     * Passes the long-pressed image holder on to the listener.
     */
    private void onViewHoldLongClick(RecyclerView.ViewHolder viewHolder) {
        listener.onLongClick(viewHolder);
    }


    /**
     * 增加，删除图片回调
     */
    public interface onImageClickListener{
        void onLongClick(RecyclerView.ViewHolder viewHolder);
        /**
         * Called after newly picked images have been appended and the grid refreshed.
         */
        void onImageChanged();
    }
}
