/*
 * Renders a RecyclerView list of student answers, where each row shows an avatar, the name and id,
 * a score, an optional audio clip, and one main answer form: an image grid, a video, or text with
 * a word count. The adapter is the click listener for two kinds of view. A recommend label carries
 * its row position as a plain Integer tag and forwards it to IRecommendCallback. An image cell
 * carries an ImagePag under the imageloader_uri key and opens a preview of that row's images.
 * currentAudioPlayIndex records the row whose audio last started, and starting another row rebinds
 * the old one with a payload so its audio pauses. Image cells load through Glide with options
 * built once in the constructor.
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.widget.RoundImageView;
import com.zenreren.answer.widget.ProgressImageView;
import com.zenreren.answer.widget.VideoPlayView;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;
import com.zenreren.answer.widget.combinationView.ChildAudioView;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.entity.greatAns.GreateAns;

import java.util.List;

import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

public class GreateAnsAdapter extends RecyclerView.Adapter<GreateAnsAdapter.MyViewHolder>
        implements View.OnClickListener {
    /**
     * Held by reference, not copied, so remove() also shrinks the caller's list.
     */
    private final List<GreateAns> greateAnsList;
    /**
     * When false, the recommend label is hidden and onClick never receives an Integer tag from it.
     */
    private final boolean isShowRecommend;
    private IRecommendCallback callback;
    private final Context mContext;
    /**
     * Adapter position of the row that last started audio; -1 until any row plays.
     */
    private int currentAudioPlayIndex = -1;

    public GreateAnsAdapter(Context mContext, List<GreateAns> list, boolean isShowRecommend, IRecommendCallback iRecommendCallback) {
        this.greateAnsList = list;
        this.isShowRecommend = isShowRecommend;
        this.callback = iRecommendCallback;
        this.mContext = mContext;
        // Shared by every image cell: the default image is used both as placeholder and on error,
        // and the decode size is 70dp square, the same size addView gives each cell.
        mRequestOptions = RequestOptions.placeholderOf(com.zenreren.talk.online.R.mipmap.visit_image_ic_image_default)
                .error(com.zenreren.talk.online.R.mipmap.visit_image_ic_image_default)
                .override(ToolsUtils.dip2px(mContext, 70), ToolsUtils.dip2px(mContext, 70));
    }

    /**
     * 刷新列表数据
     */
    public void reFresh() {
        Log.e("aaa", "刷新数据");
        notifyDataSetChanged();
    }

    /**
     * 移除某条数据
     */
    public void remove(int pos) {
        // pos must be a valid index or List.remove throws. The range-changed call rebinds the rows
        // after pos, so the positions stored in their tags and audio callbacks shift down by one.
        greateAnsList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    /**
     * Replaces the listener that onClick reads; a null callback makes recommend taps do nothing.
     */
    public void setCallback(IRecommendCallback callback) {
        this.callback = callback;
    }

    //grid之间的间距
    private final static float GRID_SPACE_VERTICAL = 2 * Constant.DP;
    /**
     * Cast to int and used as both the left and right margin of every image cell.
     */
    private final static float GRID_SPACE = 3 * Constant.DP;
    /**
     * Cell i goes to row i / 3 and column i % 3, so 5 images fill row 0 and then columns 0 and 1
     * of row 1.
     */
    private static final int GRID_COLUMN = 3;
    private final RequestOptions mRequestOptions;
    private float mGridWidth;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(mContext).inflate(R.layout.homework_greate_ans_item, parent, false);
        return new MyViewHolder(v);
    }

    //部分刷新时暂停该Item的音频播放
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView sends every bind, payload or not, through this overload, and super calls
        // the two-argument bind. So the row is fully rebound first and its audio is then paused on
        // every bind, not just for the "pause" payload.
        super.onBindViewHolder(holder, position, payloads);
        Log.e("aaaa", "暂停上一次播放！！！");
        holder.childAudioView.pause();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GreateAns greateAns = greateAnsList.get(position);
        Glide.with(mContext).load(greateAns.getHeadImg()).into(holder.roundImageView);
        // The name and the bracketed id are passed as two parts, each with its own color and text
        // size.
        holder.tv_name.setText(Util.parse(greateAns.getName(), "[" + greateAns.getId() + "]",
                Color.rgb(51, 51, 51), Color.rgb(153, 153, 153), 14, 12));
        //这里设置评分的文字
        holder.tv_score.setText(Util.parse("评分:", "" + Util.format2point(greateAns.getScore()),
                Color.rgb(153, 153, 153), Color.rgb(255, 102, 0), 12, 15));
        // Only a negative score hides the line: -1 is hidden, 0 is shown.
        holder.tv_score.setVisibility(greateAns.getScore() < 0 ? View.GONE : View.VISIBLE);
        //如果是文本答案模拟展示
        holder.tv_content.setText(greateAns.getAnswer());
        holder.tv_content.setTextColor(Color.rgb(51, 51, 51));
        //设置答案
        holder.tv_answer.setText(greateAns.getAnswer());
        //设置字数统计
        handleWordCount(greateAns.getAnswer(), holder.tv_word_count);
        //设置语音数据
        holder.childAudioView.setVisibility(TextUtils.isEmpty(greateAns.getAudioPath()) ? View.GONE : View.VISIBLE);
        // The path is set even when it is empty; the line above has already hidden the view in
        // that case.
        holder.childAudioView.setAudioPath(greateAns.getAudioPath());
        holder.childAudioView.setAudioTxt(com.zenreren.lessonPlan.R.string.ev_my_audio);
        // A new callback is made on each bind, and it captures the position from that bind.
        holder.childAudioView.setCallBack(new AudioPlayCallBack() {
            @Override
            public void onAudioPlay() {
                super.onAudioPlay();
                // Starting audio in a different row rebinds the previously playing row with a
                // "pause" payload. Restarting the same row triggers no rebind.
                if (currentAudioPlayIndex != position) {
                    //如果记录为上一次播放音频的控件，需还原其状态
                    notifyItemChanged(currentAudioPlayIndex, "pause");
                }
                Log.e("aaaa", "音频在播放：" + position);
                currentAudioPlayIndex = position;
            }
        });
        //设置播放视频
        holder.videoPlayView.reFresh(greateAns.getVideoPath(), false, greateAns.getDuration(), greateAns.getThumb());
        holder.videoPlayView.setiVideoClick(new VideoPlayView.IVideoClick() {
            @Override
            public void onVideoClick(String videoPath, boolean isEdit) {
                // Tapping the video opens the full-screen player with that video's path; long
                // press does nothing.
                MoviePlayActivity.launch(mContext, videoPath);
            }

            @Override
            public void onVideoLongClick(String pathId) {

            }
        });
        Log.e("aaaa", "优秀作答音频路径：" + greateAns.getAudioPath());

        //显示推荐数据
        if (isShowRecommend) {
            holder.tv_recommand.setVisibility(View.VISIBLE);
            //设置推荐的文字
            if (greateAns.isRecommend()) {
                holder.tv_recommand.setTextColor(Color.rgb(0, 102, 255));
                holder.tv_recommand.setText(Util.parse("取消推荐", Color.rgb(0, 102, 255), 12));
                Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.homework_recommended_icon);
                // Explicit bounds are required because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws nothing for a drawable with empty bounds.
                drawableTop.setBounds(0, 0, 45, 45);
                holder.tv_recommand.setCompoundDrawables(drawableTop, null, null, null);

            } else {
                holder.tv_recommand.setTextColor(Color.rgb(0, 102, 255));
                holder.tv_recommand.setText(Util.parse("推荐", Color.rgb(0, 102, 255), 12));
                Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.homework_recommend_icon);
                drawableTop.setBounds(0, 0, 45, 45);
                holder.tv_recommand.setCompoundDrawables(drawableTop, null, null, null);
            }
            holder.tv_recommand.setOnClickListener(this);
            // onClick reads this Integer tag to find the row; it is rewritten on each bind so a
            // recycled label points at its current row.
            holder.tv_recommand.setTag(position);
        } else {
            holder.tv_recommand.setVisibility(View.GONE);
        }

        //图文作答
        if (greateAns.getImgList() != null && greateAns.getImgList().size() > 0) {
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.tv_content.setVisibility(View.GONE);
            addView(holder.gridLayout, greateAns.getImgList(), position);
            holder.tv_word_count.setVisibility(View.GONE);
            holder.tv_answer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(greateAns.getVideoPath())) {
            //视频作答
            holder.videoPlayView.setVisibility(View.VISIBLE);
            holder.tv_word_count.setVisibility(View.GONE);
            holder.tv_answer.setVisibility(View.GONE);
            holder.gridLayout.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.GONE);
        } else {
            // Clearing is needed because a recycled holder may still hold the previous row's image
            // cells.
            holder.gridLayout.removeAllViews();
            holder.gridLayout.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.GONE);
            holder.tv_word_count.setVisibility(View.VISIBLE);
            holder.tv_answer.setVisibility(View.VISIBLE);
        }

        // Runs after the branches, so any non-empty answer brings back the answer and word count,
        // even under an image grid or a video.
        if (!TextUtils.isEmpty(greateAns.getAnswer())) {
            holder.tv_word_count.setVisibility(View.VISIBLE);
            holder.tv_answer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Word Count: 3
     */
    private void handleWordCount(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("Word Count:");
        int count = 0;
        //先过滤
        text = Html.fromHtml(text).toString().trim();
        if (!TextUtils.isEmpty(text)) {
            count = text.split("\\s+").length;
        }
        SpannableString spannableString = new SpannableString(count + "");
        spannableString.setSpan(new ForegroundColorSpan(0xFF666666), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        textView.setText(builder);
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_score;
        private final TextView tv_recommand;
        private final GridLayout gridLayout;
        private final RoundImageView roundImageView;
        private final TextView tv_content;
        private final ChildAudioView childAudioView;
        private final TextView tv_word_count;
        private final TextView tv_answer;
        private final VideoPlayView videoPlayView;

        public MyViewHolder(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            tv_score = v.findViewById(R.id.tv_score);
            tv_recommand = v.findViewById(R.id.tv_recommend);
            gridLayout = v.findViewById(R.id.gridLayout);
            roundImageView = v.findViewById(R.id.head);
            tv_content = v.findViewById(R.id.tv_content);
            childAudioView = v.findViewById(R.id.child_audio_view);
            tv_word_count = v.findViewById(R.id.tv_child_answer_count);
            tv_answer = v.findViewById(R.id.tv_answer);
            videoPlayView = v.findViewById(R.id.videoPlayView);
        }
    }

    /**
     * Rebuilds the grid with one 70dp cell per URL. Each cell shows its progress indicator until
     * Glide reports success or failure. Both listener methods return false, so Glide still sets
     * the image, or the error image, into the cell. position is the row index and i is the image
     * index, and both are stored for onClick.
     */
    private void addView(GridLayout gridLayout, List<String> list, int position) {
        gridLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            GridLayout.Spec rowSpec = GridLayout.spec(i / GRID_COLUMN, 1);
            GridLayout.Spec columnSpec = GridLayout.spec(i % GRID_COLUMN, 1);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            params.height = ToolsUtils.dip2px(mContext, 70);
            params.width = ToolsUtils.dip2px(mContext, 70);
            params.leftMargin = (int) GRID_SPACE;
            params.rightMargin = (int) GRID_SPACE;
            //每个宫格先添加个加载View
            ProgressImageView iv = new ProgressImageView(gridLayout.getContext());
            iv.startProgress();
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cell is added before loading starts, so the progress indicator is visible while
            // the image loads.
            gridLayout.addView(iv, params);
            //加载图片
            Glide.with(gridLayout.getContext())
                    .setDefaultRequestOptions(mRequestOptions)
                    .asBitmap()
                    .load(url)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            iv.stopProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            iv.stopProgress();
                            return false;
                        }
                    })
                    .into(iv);
            //给每个iv都设置一个tag值
            iv.setTag(R.id.imageloader_uri, new ImagePag(position, i, url));
            iv.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {

        // A null list is treated as an empty list.
        return greateAnsList == null ? 0 : greateAnsList.size();
    }


    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only recommend labels set a plain Integer tag, so image cells fall through to the
        // keyed-tag check below.
        if (tag != null && tag instanceof Integer && this.callback != null) {
            GreateAns greateAns = greateAnsList.get((int) tag);
            this.callback.onRecommendClick(greateAns.getId(), (int) tag);
        }
        Object imageTag = v.getTag(R.id.imageloader_uri);
        if (imageTag != null && imageTag instanceof ImagePag) {
            ImagePag imagePag = (ImagePag) imageTag;
            // The view's context must be a FragmentActivity, or the cast throws. The preview gets
            // all of the row's images and opens at the tapped image's index.
            EasyPhotos.startPreviewPaths((FragmentActivity) v.getContext(), GlideEngine.getInstance(), greateAnsList.get(imagePag.getPosition()).getImgList(), true, imagePag.getImgPos());
        }

    }

    /**
     * Receives the tapped answer's id and its row position.
     */
    public interface IRecommendCallback {
        void onRecommendClick(String userId, int pos);
    }

    /**
     * Tag value for an image cell: the row position, the image's index within that row, and its
     * URL.
     */
    class ImagePag {
        private int position;
        private int imgPos;
        private String url;

        public int getImgPos() {
            return imgPos;
        }

        public void setImgPos(int imgPos) {
            this.imgPos = imgPos;
        }

        ImagePag(int position, int imgPos, String url) {
            this.position = position;
            this.url = url;
            this.imgPos = imgPos;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
