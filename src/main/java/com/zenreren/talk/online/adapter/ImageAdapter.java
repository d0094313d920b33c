/*
 * Shows a list of image paths as a RecyclerView grid with one extra "add" cell after the last
 * image. getItemCount reports the list size plus one, and getItemViewType gives type 1 to the
 * position equal to the list size, so that trailing slot binds into a FootViewHolder while every
 * other slot binds into a MyViewHolder. Image cells load through Glide into a ProgressImageView,
 * whose spinner runs until the request succeeds or fails. Taps, long-presses, delete taps and taps
 * on the add cell are all forwarded to the registered onImageClickListener. The adapter keeps the
 * caller's list by reference, and reFreshImage and removeImg both redraw every row.
 */
package com.zenreren.talk.online.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.view.ProgressImageView;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> imageList;
    private int mSelected = 1;
    private Context mContext;
    private onImageClickListener listener;
    private int type;//0代表发布话题，1代表发私信
    private int showState;//0可以修改，1不可以修改
    private int logPressSelected;//有草稿，长按删除是哪一张图片

    public ImageAdapter(Context mContext, ArrayList<String> imageList, int showState) {
        this.imageList = imageList;
        this.showState = showState;
        this.mContext = mContext;
    }

    public void setLogPressSelected(int logPressSelected) {
        this.logPressSelected = logPressSelected;
    }

    public int getLogPressSelected() {
        return logPressSelected;
    }

    public void setImageClickListener(onImageClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void resetPosition() {
        mSelected = 0;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    //刷新图片
    public void reFreshImage(ArrayList<String> imageList) {
        // The list is stored, not copied, so later edits the caller makes to it are seen on the
        // next bind; notifyDataSetChanged is needed because no per-item change is reported.
        this.imageList = imageList;
        this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressImageView imageView;
        private FrameLayout frameLayout;
        private ImageView iv_delete;

        public MyViewHolder(final View view) {
            super(view);
            imageView = (ProgressImageView) view.findViewById(R.id.iv_pic);
            frameLayout = (FrameLayout) view.findViewById(R.id.ll_pic);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete_pic);
        }
    }

    /**
     * Uses the same layout and view ids as MyViewHolder; it exists as a separate class so
     * onBindViewHolder can tell the trailing add cell apart with instanceof.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressImageView imageView;
        private FrameLayout frameLayout;
        private ImageView iv_delete;

        public FootViewHolder(final View view) {
            super(view);
            imageView = (ProgressImageView) view.findViewById(R.id.iv_pic);
            frameLayout = (FrameLayout) view.findViewById(R.id.ll_pic);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete_pic);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for image rows, so any other value builds the footer holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.talk_pic_item, parent, false);
            return new MyViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.talk_pic_item, parent, false);
        return new FootViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.itemView.setVisibility(View.VISIBLE);
            myViewHolder.imageView.setVisibility(View.VISIBLE);
            // The tag holds the position this ImageView last loaded for; when a recycled view
            // comes back for a different position, its pending Glide request is cleared so the old
            // image cannot land in the new row.
            Integer tag = (Integer) myViewHolder.imageView.getTag(R.id.new_h_id_imageloader_uri);
            if (tag != null && tag != position) {
                Glide.with(mContext).clear(myViewHolder.imageView);
            }
            String url = imageList.get(position);
            if (showState == 0 && type == 1) {
                myViewHolder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_delete.setVisibility(View.GONE);
            }
            if (showState == 0 && type == 0) {
                myViewHolder.iv_delete.setVisibility(View.VISIBLE);
            }
            //隐藏删除图标
            myViewHolder.iv_delete.setVisibility(View.GONE);
            // 配置Glide的options
            RoundedCorners multi = new RoundedCorners(1);
            // CenterCrop runs first and then a 1-pixel RoundedCorners, and the decode is forced to
            // 130x130 pixels whatever the cell size.
            RequestOptions options = RequestOptions.bitmapTransform(multi)
                    .transforms(new CenterCrop(), multi)
                    .override(130, 130) //固定大小
                    .placeholder(R.mipmap.visit_image_ic_image_default);
            // The spinner starts before the request and is stopped in both listener callbacks;
            // returning false from each lets Glide go on and set the error drawable or the loaded
            // image on the view itself.
            myViewHolder.imageView.startProgress();
            // 使用Glide动态加载url中的图片
            Glide.with(mContext).
                    load(url).
                    apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    myViewHolder.imageView.stopProgress();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    myViewHolder.imageView.stopProgress();
                    return false;
                }
            }).
                    into(myViewHolder.imageView);
            // Recorded after the load starts and compared at the next bind of this view holder.
            myViewHolder.imageView.setTag(R.id.new_h_id_imageloader_uri, position);
            myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, and the size check keeps an
                    // empty list from throwing on get.
                    if (listener != null) {
                        if (imageList != null && imageList.size() > 0) {
                            String path = imageList.get(position);
                            listener.onImageClick(position, path);
                        }
                    }
                }
            });
            myViewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        if (showState == 0) {
                            // The listener runs before the position is stored, so inside it
                            // getLogPressSelected still returns the previous long-pressed index.
                            // Returning true consumes the press, so the plain click does not also
                            // fire on release.
                            listener.onLongClick(holder);
                            setLogPressSelected(position);
                            return true;
                        }
                    }
                    return false;
                }
            });
            // The adapter does not remove the image here; the listener decides, for example by
            // calling removeImg with the same position.
            myViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPicDelete(position, imageList.get(position));
                    }
                }
            });

        } else {
            // The footer is the add-image button, so its delete icon is always hidden and its
            // spinner stopped.
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.iv_delete.setVisibility(View.GONE);
            footViewHolder.imageView.stopProgress();
            // The add button shows only while fewer than three images are held and showState is 0;
            // with 3 images it is hidden, and after one is removed it shows again on the next
            // refresh.
            if (imageList.size() < 3) {
                if (showState == 0) {
                    footViewHolder.imageView.setVisibility(View.VISIBLE);
                } else {
                    footViewHolder.imageView.setVisibility(View.GONE);
                }
            } else {
                footViewHolder.imageView.setVisibility(View.GONE);
            }
            if (isPad(footViewHolder.imageView.getContext())) {
                footViewHolder.imageView.setBackgroundResource(R.mipmap.visit_ic_publish_add);
            } else {
                footViewHolder.imageView.setBackgroundResource(R.mipmap.visit_ic_publish_add);
            }
            // A tap on the add cell carries no position or path, only the request to choose a
            // picture.
            footViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChoosePicClick();
                    }
                }
            });
        }

    }


    /**
     * The index must lie in 0..size-1 or ArrayList throws IndexOutOfBoundsException; the full
     * refresh also recomputes the footer's visibility.
     */
    public void removeImg(int position) {
        imageList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        //增加了一个footview,因此要+1
        if (imageList.size() == 0) {
            return 1;
        }
        return imageList.size() + 1;
    }

    //0是返回的item,1是返回的footitem
    @Override
    public int getItemViewType(int position) {
        // Example: with 2 images, positions 0 and 1 are images (type 0) and position 2 is the
        // footer (type 1).
        if (position == imageList.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Callbacks the host supplies; every use is guarded by a null check, so without a listener
     * taps do nothing.
     */
    public interface onImageClickListener {
        public void onImageClick(int position, String path);

        public void onLongClick(RecyclerView.ViewHolder holder);

        public void onChoosePicClick();

        public void onPicDelete(int position, String picPath);
    }

    /**
     * Masks out the size bits of screenLayout; because the size constants are ordered, both LARGE
     * and XLARGE screens return true.
     */
    public boolean isPad(Context context) {
        //配置手机与平板的差异化
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
