/*
 * Binds a list of notes to three row layouts, chosen by each note's show type: text only, images
 * only, or text with one image. Each holder fills the shared parts first: a star for key-point
 * notes, a title with the search match in orange, a delete button and a content tap. The content
 * tap and a successful server delete are both reported through one NoteOnClickListener as
 * (position, action), with action 1 for open and 0 for deleted. The adapter holds the caller's
 * list instance and does not copy it, so removals by either the adapter or its owner act on the
 * same data. The search text is copied into each holder on every bind.
 */
package com.zenreren.note.ui.list;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.R;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.widget.ProgressImageView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list instance, not a copy; the caller and updateDataByDelete both remove rows
     * from it.
     */
    private final List<NoteMsgBean> list;
    private String searchContent = "";
    private final boolean isThirdEnter;

    public NoteAdapter(List<NoteMsgBean> list, boolean isThirdEnter) {
        this.list = list;
        this.isThirdEnter = isThirdEnter;
    }

    /**
     * Holders take searchContent each time they are bound, so a new value reaches rows as they
     * are next bound.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Handed to holders only when they are created, so it must be set before the RecyclerView
     * first creates rows.
     */
    private NoteOnClickListener onItemClickListener;

    public void setOnItemClickListener(NoteOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Show type 1 picks the image-only layout, 2 the text-with-image layout, and any other
        // value falls back to text only.
        switch (viewType) {
            case 1:
                //纯图片
                View item_pure_img = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_list_item_type_pure_img, parent, false);
                return new PureImgVH(item_pure_img, searchContent, onItemClickListener, isThirdEnter);
            case 2:
                //图文混合
                View item_mix_txt_img = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_list_item_type_mix_txt_img, parent, false);
                return new MixTxtImgVH(item_mix_txt_img, searchContent, onItemClickListener, isThirdEnter);
            default:
                //纯文本
                View item_pure_text = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_list_item_type_pure_txt, parent, false);
                return new PureTxtVH(item_pure_text, searchContent, onItemClickListener, isThirdEnter);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoteVH) holder).searchContent = searchContent;
        if (holder instanceof PureTxtVH) {
            //纯文本
            ((PureTxtVH) holder).initData(list.get(position));
        } else if (holder instanceof PureImgVH) {
            //纯图片
            ((PureImgVH) holder).initData(list.get(position));
        } else if (holder instanceof MixTxtImgVH) {
            //图文混合
            ((MixTxtImgVH) holder).initData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the note's show type, which onCreateViewHolder maps to a layout and holder
        // class.
        return list.get(position).getShowType();
    }

    /**
     * Shared base for all three row holders: title highlighting, the key-point star, delete and
     * open handling.
     */
    private static class NoteVH extends RecyclerView.ViewHolder {
        private String searchContent;
        private final NoteOnClickListener onItemClickListener;
        private final boolean isThirdEnter;

        public NoteVH(View itemView, String searchContent,
                      NoteOnClickListener onItemClickListener, boolean isThirdEnter) {
            super(itemView);
            this.searchContent = searchContent;
            this.onItemClickListener = onItemClickListener;
            this.isThirdEnter = isThirdEnter;
        }

        /**
         * 初始化公共数据
         *
         * @param noteMsgBean 数据
         */
        protected void initData(NoteMsgBean noteMsgBean) {
            String noteTitle = noteMsgBean.getNoteTitle();
            //处理是否重点
            itemView.findViewById(R.id.iv_star).setVisibility(noteMsgBean.getIsKeyPoint() == 1 ? View.VISIBLE : View.GONE);
            TextView titleTv = itemView.findViewById(R.id.tv_note_title);
            //搜索，标题变色
            if (searchContent != null && !TextUtils.isEmpty(searchContent)) {
                SpannableString spannableString = new SpannableString(noteTitle);
                int start, end;
                if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(noteTitle)) {
                    if (noteTitle.contains(searchContent)) {
                        start = noteTitle.indexOf(searchContent);
                        end = start + searchContent.length();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (noteTitle.toLowerCase().contains(searchContent)) {
                        start = noteTitle.toLowerCase().indexOf(searchContent);
                        end = start + searchContent.length();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (noteTitle.contains(searchContent.toLowerCase())) {
                        start = noteTitle.indexOf(searchContent.toLowerCase());
                        end = start + searchContent.length();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (noteTitle.toLowerCase().contains(searchContent.toLowerCase())) {
                        start = noteTitle.toLowerCase().indexOf(searchContent.toLowerCase());
                        end = start + searchContent.length();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // When no check matches, the plain title is still set here through an uncoloured
                // span.
                titleTv.setText(spannableString);
            } else {
                titleTv.setText(noteTitle);
            }

            itemView.findViewById(R.id.btnDelete).setOnClickListener(v -> {
                // NoteManager.clickTime is shared by every row and by both the delete and content
                // buttons, so any second tap within 500 ms of the last accepted one is ignored.
                if ((System.currentTimeMillis() - NoteManager.clickTime) < 500) {
                    return;
                }
                NoteManager.clickTime = System.currentTimeMillis();
                delete(noteMsgBean.getNoteID());
            });
            itemView.findViewById(R.id.ll_content).setOnClickListener(view -> {
                if ((System.currentTimeMillis() - NoteManager.clickTime) < 500) {
                    return;
                }
                NoteManager.clickTime = System.currentTimeMillis();

                if (onItemClickListener != null) {
                    // Reports action 1, which the owner treats as open; the position is read when
                    // the tap happens, so it follows earlier removals.
                    onItemClickListener.OnItemClick(getBindingAdapterPosition(), 1);
                }
            });
        }

        /**
         * 删除笔记
         */
        private void delete(String noteId) {
            String baseAddress = HttpConnectionConstants.noteUrl;
            // RxLife ties the subscription to itemView, so the result is tied to the row view's
            // lifetime rather than the screen's.
            Network.getJsonData1(NoteApi.class, baseAddress)
                    .deleteNote(CurrentUser.UserID, CurrentUser.Token, noteId)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(itemView, true))
                    .subscribe(noteBaseResponse -> {
                        if (noteBaseResponse.getCode() == 1) {
                            ((SwipeMenuLayout) itemView.findViewById(R.id.swipeMenu)).smoothCloseRightMenu();
                            Log.e("eee", "delete:" + getBindingAdapterPosition());
                            if (onItemClickListener != null) {
                                // The position is read again when the response arrives, so it
                                // reflects rows removed while the request was running.
                                onItemClickListener.OnItemClick(getBindingAdapterPosition(), 0);
                            }
                        } else {
                            ToastHelper.showToast(itemView.getContext(), 2, R.string.note_delete_failure);
                        }
                    }, throwable -> {
                        ToastHelper.showToast(itemView.getContext(), 2, R.string.note_delete_failure);
                    });
        }

    }

    /**
     * 笔记item 纯文本view holder
     */
    private static class PureTxtVH extends NoteVH {

        public PureTxtVH(View itemView, String searchContent, NoteOnClickListener onItemClickListener, boolean isThirdEnter) {
            super(itemView, searchContent, onItemClickListener, isThirdEnter);
        }

        @Override
        protected void initData(NoteMsgBean noteMsgBean) {
            super.initData(noteMsgBean);
            ((TextView) itemView.findViewById(R.id.tv_note_content)).setText(Html.fromHtml(noteMsgBean.getShowContent()));
            ((TextView) itemView.findViewById(R.id.tv_note_source)).setText(noteMsgBean.getShowSource());
            ((TextView) itemView.findViewById(R.id.tv_note_time)).setText(noteMsgBean.getShowTime());
        }
    }

    /**
     * 笔记item 纯图片view holder
     */
    public static class PureImgVH extends NoteVH {

        public PureImgVH(View itemView, String searchContent, NoteOnClickListener onItemClickListener, boolean isThirdEnter) {
            super(itemView, searchContent, onItemClickListener, isThirdEnter);
        }

        @Override
        protected void initData(NoteMsgBean noteMsgBean) {
            super.initData(noteMsgBean);

            ((TextView) itemView.findViewById(R.id.tv_note_source)).setText(noteMsgBean.getShowSource());
            ((TextView) itemView.findViewById(R.id.tv_note_time)).setText(noteMsgBean.getShowTime());

            List<String> imgList = noteMsgBean.getImgList();

            ProgressImageView iv_image1 = itemView.findViewById(R.id.iv_image1);
            ProgressImageView iv_image2 = itemView.findViewById(R.id.iv_image2);
            ProgressImageView iv_image3 = itemView.findViewById(R.id.iv_image3);

            // The image list must hold at least one entry, since the first slot always loads index
            // 0.
            loadImg(iv_image1, imgList.get(0));
            //图片数量为2张
            if (imgList.size() > 1) {
                iv_image2.setVisibility(View.VISIBLE);
                loadImg(iv_image2, imgList.get(1));
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the visible images keep
                // the same size and place in every row.
                iv_image2.setVisibility(View.INVISIBLE);
            }

            //图片数量为3张
            if (imgList.size() > 2) {
                iv_image3.setVisibility(View.VISIBLE);
                loadImg(iv_image3, imgList.get(2));
            } else {
                iv_image3.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * 加载图片
         *
         * @param url 图片url
         */
        private void loadImg(ProgressImageView img, String url) {
            Object tag = img.getTag(R.id.note_images_loader_id);
            if (tag != null && (int) tag != getBindingAdapterPosition()) {
                Glide.with(img.getContext()).clear(img);
            }
            img.startProgress();
            Glide.with(img.getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            img.stopProgress();
                            // Returning false lets Glide continue its normal handling; in
                            // onResourceReady below this means Glide still sets the drawable into
                            // the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            img.stopProgress();
                            return false;
                        }
                    })
                    .into(img);
            // Recorded after the request starts so the next load into this view can tell whether
            // it is being reused for another row.
            img.setTag(R.id.note_images_loader_id, getBindingAdapterPosition());//给图片标记加载的position
        }
    }

    /**
     * Text with a single image: content as plain text, source, time, and the first image of the
     * list.
     */
    public static class MixTxtImgVH extends NoteVH {

        public MixTxtImgVH(View itemView, String searchContent, NoteOnClickListener onItemClickListener, boolean isThirdEnter) {
            super(itemView, searchContent, onItemClickListener, isThirdEnter);
        }

        @Override
        protected void initData(NoteMsgBean noteMsgBean) {
            super.initData(noteMsgBean);
            ((TextView) itemView.findViewById(R.id.tv_note_content)).setText(noteMsgBean.getShowContent());
            ((TextView) itemView.findViewById(R.id.tv_note_source)).setText(noteMsgBean.getShowSource());
            ((TextView) itemView.findViewById(R.id.tv_note_time)).setText(noteMsgBean.getShowTime());
            List<String> imgList = noteMsgBean.getImgList();
            ProgressImageView iv_image1 = itemView.findViewById(R.id.iv_image1);
            // Uses only index 0, so the image list must be non-empty for this show type.
            loadImg(iv_image1, imgList.get(0));
        }

        /**
         * 加载图片
         */
        private void loadImg(ProgressImageView img, String url) {
            Object tag = img.getTag(R.id.note_images_loader_id);
            if (tag != null && (int) tag != getBindingAdapterPosition()) {
                Glide.with(img.getContext()).clear(img);
            }
            img.startProgress();
            Glide.with(img.getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            img.stopProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            img.stopProgress();
                            return false;
                        }
                    })
                    .into(img);

            img.setTag(R.id.note_images_loader_id, getBindingAdapterPosition());//给图片标记加载的position
        }
    }


    /**
     * Removes the row from the shared list and animates only that row, without rebinding the
     * others.
     */
    public void updateDataByDelete(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
    }
}
