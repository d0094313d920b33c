/*
 * Backs a publish screen shown in a staggered grid whose data list has a fixed shape: a
 * PublishContent first (type 0, text box and source label, spanning the full row), then zero or
 * more PublishImage items (type 1), and a PublishAdd last (type 2, the add button).
 * addUploadedImage inserts new images just before the add item so that shape holds. Each item's
 * getType decides both the view holder built and the cast used when binding. Source selection is a
 * round trip: onClick hands the current source to the OnOpenFromSelectListener, and the chooser
 * reports back through the OnFromSelectedCallback returned by setOnOpenFromSelectListener, which
 * updates the content item and its label.
 */
package com.zenreren.talk.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.bean.IFrom;
import com.zenreren.talk.online.bean.publish.Publish;
import com.zenreren.talk.online.bean.publish.PublishAdd;
import com.zenreren.talk.online.bean.publish.PublishContent;
import com.zenreren.talk.online.bean.publish.PublishImage;
import com.zenreren.talk.online.utils.EditTextUtil;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private RequestOptions mRequestOptions;
    private ArrayList<Publish> mDataList;
    private OnOpenFromSelectListener mListener;
    private EditText mEditText;
    private TextView mFromTv;
    private int mSpanCount;
    private boolean mIsSingleFrom;
    private int mMaxImageNumber;

    /**
     * The list starts as just the content item and the add item, so a new adapter shows the text
     * box and the add button.
     */
    public PublishAdapter(Context context, int spanCount, IFrom from, boolean isSingleFrom,
                          int maxImageNumber) {
        mSpanCount = spanCount;
        mIsSingleFrom = isSingleFrom;
        mMaxImageNumber = maxImageNumber;
        mDataList = new ArrayList<>();
        PublishContent publishContent = new PublishContent();
        publishContent.setFrom(from);
        mDataList.add(publishContent);

        PublishAdd publishAdd = new PublishAdd();
        if (ScreenSizeUtil.isPad(context)) {
            publishAdd.setResId(R.mipmap.talk_ic_publish_add_large);
        } else {
            publishAdd.setResId(R.mipmap.talk_ic_publish_add);
        }
        mDataList.add(publishAdd);
        mDataList.trimToSize();

        // Images are decoded to one span's width; for example a 1080-pixel screen with 3 spans
        // gives a 360-pixel override.
        int size = ScreenSizeUtil.getScreenWidth(context.getApplicationContext()) / spanCount;
        mRequestOptions = RequestOptions.placeholderOf(R.mipmap.visit_image_ic_image_default)
                .error(R.mipmap.visit_image_ic_image_default).override(size);
    }

    /**
     * Example: a list of content, I1, add plus images I2 and I3 becomes content, I1, I2, I3, add;
     * earlier images keep their order and the new ones follow them.
     */
    public void addUploadedImage(List<PublishImage> images) {
        Publish publishContent = mDataList.get(0);
        Publish publishAdd = mDataList.get(mDataList.size() - 1);
        List<Publish> uploadedImages = new ArrayList<>();
        for (int i = 1; i < mDataList.size() - 1; i++) {
            uploadedImages.add(mDataList.get(i));
        }
        mDataList.clear();
        mDataList.add(publishContent);
        mDataList.addAll(uploadedImages);
        mDataList.addAll(images);
        mDataList.add(publishAdd);
        mDataList.trimToSize();
        uploadedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for the content and add positions, so only image cells give a URL.
     */
    public String getOriginalUrl(int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            return ((PublishImage) mDataList.get(position)).getOriginalUrl();
        }
        return null;
    }

    /**
     * Collects getUrl, not getOriginalUrl, of every image item in display order.
     */
    public ArrayList<String> getPublishImgList() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getType() == 1) {
                String path = ((PublishImage) mDataList.get(i)).getUrl();
                paths.add(path);
            }
        }
        return paths;
    }

    public ArrayList<Publish> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * Only the content row comes from a layout; its EditText and label are kept in fields so
     * getEditText and the source callback can reach them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.talk_layout_publish_head, parent, false);
            ContentViewHolder contentViewHolder = new ContentViewHolder(view);
            mEditText = contentViewHolder.editText;
            mFromTv = contentViewHolder.fromTv;
            return contentViewHolder;
        }
        FrameLayout frameLayout = new FrameLayout(context);
        // Cells are one span wide but capped at 240 pixels; for example a 1080-pixel parent with 3
        // spans gives 360, capped to 240, so a 24-pixel left and top margin and a 216-pixel image.
        int width = parent.getWidth() / mSpanCount;
        width = width > 240 ? 240 : width;
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(width, width));
        SquareImageView imageView = new SquareImageView(context);
        int margin = (int) (width * 0.1);
        int imageSize = (int) (width * 0.9);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        frameLayout.addView(imageView, layoutParams);
        return new ImageViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) { //正文内容
            final ContentViewHolder viewHolder = (ContentViewHolder) holder;
            final PublishContent publishContent = (PublishContent) mDataList.get(position);
            EditTextUtil.setEditTextInputSpace(viewHolder.editText.getContext(), viewHolder.editText, 500);

            // The old watcher is removed first so rebinding the same holder does not stack
            // watchers that write into an earlier PublishContent.
            if (viewHolder.textWatcher != null) {
                viewHolder.editText.removeTextChangedListener(viewHolder.textWatcher);
            }
            viewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text clears content but leaves contentSpaned at its last non-empty
                    // value.
                    if (TextUtils.isEmpty(s.toString())) {
                        publishContent.setContent("");
                    } else {
                        publishContent.setContent(s.toString());
                        publishContent.setContentSpaned(s);
                    }
                }
            };
            viewHolder.editText.addTextChangedListener(viewHolder.textWatcher);
            // setText runs after the watcher is attached, so it fires afterTextChanged, which
            // writes the same text back into the item.
            viewHolder.editText.setText(publishContent.getContent());
            if (publishContent.getFrom() != null) {
                viewHolder.fromTv.setText(handler(publishContent.getFrom().getFrom()));
                // With a single source the label's compound drawables are removed, since the
                // source cannot be changed.
                if (mIsSingleFrom) {
                    viewHolder.fromTv.setCompoundDrawables(null, null, null, null);
                }
            } else {
                viewHolder.fromTv.setVisibility(View.GONE);
            }
        } else if (viewType == 1) { // 图片
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final PublishImage publishImage = (PublishImage) mDataList.get(position);
            Context context = imageViewHolder.itemView.getContext();
            // The shared options supply the placeholder, error image and decode size computed in
            // the constructor.
            Glide.with(context).setDefaultRequestOptions(mRequestOptions).asBitmap().load(publishImage
                    .getOriginalUrl()).into(imageViewHolder.imageView);
        } else if (viewType == 2) { //添加图标
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The list holds the content item, the images and the add item, so a count of max + 2
            // means the limit is reached; with a maximum of 9, 11 items hide the button, and
            // INVISIBLE keeps its cell's space.
            if (getItemCount() >= mMaxImageNumber + 2) {
                imageViewHolder.imageView.setVisibility(View.INVISIBLE);
            } else {
                PublishAdd publishAdd = (PublishAdd) mDataList.get(position);
                imageViewHolder.imageView.setImageResource(publishAdd.getResId());
                imageViewHolder.imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast requires a StaggeredGridLayoutManager; setting full span makes the text box
        // take the whole row instead of one column.
        int itemViewType = getItemViewType(holder.getLayoutPosition());
        // 填充整行
        if (itemViewType == 0) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (mIsSingleFrom) {
            return;
        }
        // Index 0 is always the content item, and mListener must have been set, since it is called
        // without a null check.
        PublishContent publishContent = (PublishContent) mDataList.get(0);
        mListener.onOpenFrom(publishContent.getFrom());
    }

    /**
     * Expects itemView to be a ViewGroup whose first child is the ImageView, as onCreateViewHolder
     * builds it.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup) itemView;
            this.imageView = (ImageView) viewGroup.getChildAt(0);
        }
    }

    /**
     * textWatcher is kept on the holder so the next bind can detach it.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        public TextView fromTv;
        TextWatcher textWatcher;

        public ContentViewHolder(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.editText);
            fromTv = (TextView) itemView.findViewById(R.id.fromTv);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The returned callback is the route back from the chooser; calling it before a listener is
     * set still updates the data.
     */
    public OnFromSelectedCallback setOnOpenFromSelectListener(OnOpenFromSelectListener listener) {
        mListener = listener;
        return mCallback;
    }

    public interface OnOpenFromSelectListener {
        void onOpenFrom(IFrom from);
    }

    public interface OnFromSelectedCallback {
        void onFromSelected(IFrom from);
    }

    /**
     * The item and label are updated directly, without notifying the adapter; if no content row
     * has been created yet, mFromTv is null and only the data changes.
     */
    private OnFromSelectedCallback mCallback = new OnFromSelectedCallback() {
        @Override
        public void onFromSelected(IFrom from) {
            PublishContent publishContent = (PublishContent) mDataList.get(0);
            publishContent.setFrom(from);
            if (mFromTv != null) {
                mFromTv.setText(handler(from.getFrom()));
            }
        }
    };


    /**
     * Builds the label "来自", two spaces, then the source name, each part in its own colour; the
     * first span covers both characters (0..2), and a null form throws on length.
     */
    private SpannableStringBuilder handler(String form) {
        SpannableString spannableString1 = new SpannableString("来自");
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#636363")), 0, 2, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(form);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#1379EC")), 0, form.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append(spannableString1).append("  ").append(spannableString2);
    }
}
