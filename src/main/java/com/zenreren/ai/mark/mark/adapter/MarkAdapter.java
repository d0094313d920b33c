/*
 * Binds a list of MarkWrapper items, each a question to be scored, to a RecyclerView. Each item
 * gets one of seven row layouts chosen from its type: text, image, audio or video, or text
 * combined with one of the three media kinds. Every row shows the index and standard answer, then
 * either right/wrong radio buttons for objective items or a numeric EditText. Every score change
 * is written into the wrapper before OnMarkItemScoreListener is told the position. Audio rows hand
 * their views to the parent player through setAudioPlayerParameter and redraw from the parent's
 * playback fields, while image, video and add-note taps go out through listeners the host sets.
 * The EditText tag holds its current TextWatcher, so both binding and adjustScore can detach it
 * before changing the text.
 */
package com.zenreren.ai.mark.mark.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NumberUtil;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends AudioPlayerAdapter<MarkAdapter.BaseHolder> implements View.OnClickListener {
    /**
     * Held by reference, so the host's list and this adapter share the same wrappers; scores typed
     * or checked here are written straight into them.
     */
    private final ArrayList<MarkWrapper> mDataList;
    /**
     * Glide options shared by every video thumbnail load, built once in the constructor.
     */
    private final RequestOptions mOptions;
    /**
     * Called directly from the score paths, so it must be set before the user starts marking.
     */
    private OnMarkItemScoreListener mListener;
    /**
     * Called directly when an answer image is tapped, so it must be set before image rows are
     * shown.
     */
    private OnImageClickListener mOnImageClickListener;
    /**
     * Checked for null on each tap, so video rows work without it.
     */
    private OnVideoClickListener mOnVideoClickListener;
    /**
     * Checked for null in onClick, so the add-note button does nothing until it is set.
     */
    private OnAddNoteClickListener mOnAddNoteClickListener;

    /**
     * 视频缩略图按104dp加载
     */
    public MarkAdapter(ArrayList<MarkWrapper> dataList) {
        mDataList = dataList;
        // Edge length in pixels is 104 times the Constant.DP factor, e.g. 312 when the factor is
        // 3; override makes Glide decode thumbnails to that square size.
        int thumbnailSize = (int) (104 * Constant.DP);
        // The same thumbnail drawable is shown while loading and when the load fails.
        mOptions = RequestOptions.placeholderOf(R.mipmap.ai_mark_app_mark_video_thumbnail)
                .error(R.mipmap.ai_mark_app_mark_video_thumbnail)
                .override(thumbnailSize);
    }

    /**
     * 更新指定范围内数据的编辑状态
     */
    public void changeEditState(int start, int count) {
        // Goes through the payload overload of onBindViewHolder, which for payload 0 updates only
        // the input enabled state, the radio buttons and the add-note button, leaving answer,
        // image and audio views alone. Call it after changing isEditable on the wrappers in the
        // range start to start plus count.
        notifyItemRangeChanged(start, count, 0);  // payload 0 表示只刷新编辑状态
    }

    /**
     * 当前是否可以编辑
     */
    public boolean canEditable() {
        // Editability is read from the first item only, treating it as representative of the whole
        // list; an empty list gives false.
        if (!mDataList.isEmpty()) {
            MarkWrapper wrapper = mDataList.get(0);
            return wrapper.isEditable();
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type, expected in 0 to 6, is the view type that onCreateViewHolder maps to
        // a layout.
        MarkWrapper wrapper = mDataList.get(position);
        return wrapper.getType();
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 6 is text with video, 5 video, 4 text with audio, 3 audio, 2 text with image, 1 image; 0
        // and any other value fall through to the plain text layout. Each text-with-media holder
        // extends its media holder, which the casts in onBindViewHolder rely on.
        if (viewType == 6) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_text_video, parent, false);
            return new TextVideoHolder(itemView);
        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_video, parent, false);
            return new VideoHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_text_audio, parent, false);
            return new TextAudioHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_audio, parent, false);
            return new AudioHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_text_image, parent, false);
            return new TextImageHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_image, parent, false);
            return new ImageHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_mark_content_item_text, parent, false);
            return new TextHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update; only the first payload is read, and it
        // must be an Integer since it is unboxed by the cast.
        if (payloads != null && !payloads.isEmpty()) {
            int payload = (int) payloads.get(0);
            MarkWrapper wrapper = mDataList.get(position);
            // Any payload other than 0 leaves the row untouched.
            if (payload == 0) {
                // 根据编辑状态设置开启状态，单选题的RadioButton必须全部都设置
                boolean canEditable = wrapper.isEditable();
                holder.et_input.setEnabled(canEditable);
                for (int i = 0; i < holder.rg_objective_mark.getChildCount(); i++) {
                    holder.rg_objective_mark.getChildAt(i).setEnabled(canEditable);
                }

                // 根据编辑状态设置是否显示添加批注的按钮
                TextView addNotes = null;
                // Only the four text variants have an add-note button; image, audio and video rows
                // leave addNotes null and skip the block below.
                if (holder instanceof TextHolder) {
                    addNotes = ((TextHolder) holder).tv_add_notes;
                } else if (holder instanceof TextImageHolder) {
                    addNotes = ((TextImageHolder) holder).tv_add_notes;
                } else if (holder instanceof TextAudioHolder) {
                    addNotes = ((TextAudioHolder) holder).tv_add_notes;
                } else if (holder instanceof TextVideoHolder) {
                    addNotes = ((TextVideoHolder) holder).tv_add_notes;
                }
                if (addNotes != null) {
                    if (canEditable && wrapper.getCanComment()) {
                        addNotes.setVisibility(View.VISIBLE);
                        addNotes.setOnClickListener(this);
                        // The tag carries the adapter position that onClick reads back to find the
                        // wrapper.
                        addNotes.setTag(position);
                    } else {
                        addNotes.setVisibility(View.GONE);
                        addNotes.setOnClickListener(null);
                        addNotes.setTag(null);
                    }
                }
            }
        } else {
            // No payload means a full rebind of the row.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // A full bind runs in order: header, card background and margin, type-specific answer
        // views, then the score controls. The old TextWatcher is detached before any score text is
        // set, so binding never writes a score.
        MarkWrapper wrapper = mDataList.get(position);
        boolean canEditable = wrapper.isEditable();

        // 题号和标准答案
        holder.tv_index.setText(wrapper.getIndexRich());
        int stdLineNumber = wrapper.getStdLineNumber();
        // Answers longer than three lines are cut to three with a "more" view whose tag is this
        // holder, so onClick can expand the right row. The else branch clears the tag and listener
        // because the holder may be reused from a collapsed row.
        if (stdLineNumber > 3) {
            holder.tv_std.setMaxLines(3);
            holder.tv_std_more.setVisibility(View.VISIBLE);
            holder.tv_std_more.setOnClickListener(this);
            holder.tv_std_more.setTag(holder);
        } else {
            holder.tv_std.setMaxLines(Integer.MAX_VALUE);
            holder.tv_std_more.setVisibility(View.GONE);
            holder.tv_std_more.setOnClickListener(null);
            holder.tv_std_more.setTag(null);
        }
        holder.tv_std.setText(wrapper.getStdAnswer());

        // 设置MarkItem背景和topMargin
        ViewGroup.LayoutParams baseLp = holder.itemView.getLayoutParams();
        // The cast assumes the parent supplies MarginLayoutParams. Item types 0 and 1 get a 12dp
        // top margin and types 2 and 3 get 4dp; any other value keeps whatever background and
        // margin the recycled view last had.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) baseLp;
        switch (wrapper.getItemType()) {
            case 0:
                holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_shape_normal_bg_block_round);
                lp.topMargin = (int) (12 * Constant.DP);
                break;
            case 1:
                holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_shape_normal_bg_block_round_top);
                lp.topMargin = (int) (12 * Constant.DP);
                break;
            case 2:
                holder.itemView.setBackgroundColor(0xFFFFFFFF);
                lp.topMargin = (int) (4 * Constant.DP);
                break;
            case 3:
                holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_shape_normal_bg_block_round_bottom);
                lp.topMargin = (int) (4 * Constant.DP);
                break;
        }
        // The first row never has a top margin; e.g. item type 1 at position 0 ends with 0 instead
        // of 12dp.
        if (position == 0) {
            lp.topMargin = 0;
        }
        // Setting the params back applies the changed margin.
        holder.itemView.setLayoutParams(lp);

        // 设置不同类型的题目
        switch (getItemViewType(position)) {
            // Types 1 and 2 share this branch: type 2 fills its text and add-note parts first. The
            // cast to ImageHolder holds for both because TextImageHolder extends ImageHolder.
            case 1:
            case 2:
                if (wrapper.getType() == 2) {
                    TextImageHolder textImageHolder = (TextImageHolder) holder;
                    // 设置文本答案
                    textImageHolder.tv_answer.setText(wrapper.getTextAnswer());
                    // 设置批注
                    if (canEditable && wrapper.getCanComment()) {
                        textImageHolder.tv_add_notes.setVisibility(View.VISIBLE);
                        textImageHolder.tv_add_notes.setOnClickListener(this);
                        textImageHolder.tv_add_notes.setTag(position);
                    } else {
                        textImageHolder.tv_add_notes.setVisibility(View.GONE);
                        textImageHolder.tv_add_notes.setOnClickListener(null);
                        textImageHolder.tv_add_notes.setTag(null);
                    }
                }
                final ImageHolder imageHolder = (ImageHolder) holder;
                // 设置图片答案
                final ArrayList<String> images = wrapper.getImageAnswer();
                // A new inner adapter is created on every bind, sized with the edge length
                // computed once in ImageHolder.
                imageHolder.rv_image.setAdapter(new ImageAnswerAdapter(
                        images, imageHolder.imageSize));
                // 设置图片点击
                if (imageHolder.touchListener != null) {
                    imageHolder.rv_image.removeOnItemTouchListener(imageHolder.touchListener);
                }
                imageHolder.touchListener = new OnItemClickListener(imageHolder.rv_image) {
                    @Override
                    public boolean onItemClick(RecyclerView.ViewHolder vh) {
                        // This is the tapped index inside the inner image grid, shadowing the
                        // outer list position.
                        int position = vh.getLayoutPosition();
                        // Only children currently attached to the grid are gathered, and the first
                        // child of each is taken as its image view. They are passed with the full
                        // URL list and the tapped index.
                        int imageCount = imageHolder.rv_image.getChildCount();
                        ArrayList<View> itemArray = new ArrayList<>(imageCount);
                        // 每个子项的第一个子View是图片
                        for (int i = 0; i < imageCount; i++) {
                            ViewGroup itemGroup = (ViewGroup) imageHolder.rv_image.getChildAt(i);
                            View imageView = itemGroup.getChildAt(0);
                            itemArray.add(imageView);
                        }

                        mOnImageClickListener.onImageClick(itemArray, images, position);
                        // Returning true marks the touch as handled.
                        return true;
                    }
                };
                imageHolder.rv_image.addOnItemTouchListener(imageHolder.touchListener);

                break;
            // Types 3 and 4 share this branch; the cast to AudioHolder holds for both because
            // TextAudioHolder extends AudioHolder.
            case 3:
            case 4:
                if (wrapper.getType() == 4) {
                    TextAudioHolder textAudioHolder = (TextAudioHolder) holder;
                    // 设置文本答案
                    textAudioHolder.tv_answer.setText(wrapper.getTextAnswer());
                    // 设置批注
                    if (canEditable && wrapper.getCanComment()) {
                        textAudioHolder.tv_add_notes.setVisibility(View.VISIBLE);
                        textAudioHolder.tv_add_notes.setOnClickListener(this);
                        textAudioHolder.tv_add_notes.setTag(position);
                    } else {
                        textAudioHolder.tv_add_notes.setVisibility(View.GONE);
                        textAudioHolder.tv_add_notes.setOnClickListener(null);
                        textAudioHolder.tv_add_notes.setTag(null);
                    }
                }
                AudioHolder audioHolder = (AudioHolder) holder;
                // The tag bundles this row's player views, audio URL and position and hands them
                // to the parent through setAudioPlayerParameter.
                AudioPlayerTag tag = new AudioPlayerTag();
                tag.setIvState(audioHolder.iv_audio_player_state);
                tag.setTvTime(audioHolder.tv_audio_player_progress);
                tag.setSeekBar(audioHolder.sb_audio_player);
                tag.setAudioUrl(wrapper.getRecordAnswer());
                tag.setItemPosition(position);
                setAudioPlayerParameter(tag);   // 设置音频播放数据

                // mItemPosition, mPlayerState, mProgress, mSecondProgress and mTimeString come
                // from AudioPlayerAdapter. A row that is not the parent's current item, or any row
                // while the state is 0, is reset to zero progress, the placeholder time and the
                // play icon. This keeps recycled views from showing another row's progress.
                if (position != mItemPosition || mPlayerState == 0) {
                    audioHolder.sb_audio_player.setProgress(0);
                    audioHolder.sb_audio_player.setSecondaryProgress(0);
                    audioHolder.tv_audio_player_progress.setText("00:00/--:--");
                    audioHolder.iv_audio_player_state.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_play);
                } else {
                    // For the current row, state 1 shows zero progress with the pause icon, state
                    // 2 shows stored progress with the play icon, and state 3 shows stored
                    // progress with the pause icon. Any other state leaves the views as they were.
                    switch (mPlayerState) {
                        case 1:
                            audioHolder.sb_audio_player.setProgress(0);
                            audioHolder.sb_audio_player.setSecondaryProgress(0);
                            audioHolder.tv_audio_player_progress.setText("00:00/--:--");
                            audioHolder.iv_audio_player_state.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_pause);
                            break;
                        case 2:
                            audioHolder.sb_audio_player.setProgress(mProgress);
                            audioHolder.sb_audio_player.setSecondaryProgress(mSecondProgress);
                            audioHolder.iv_audio_player_state.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_play);
                            audioHolder.tv_audio_player_progress.setText(mTimeString);
                            break;
                        case 3:
                            audioHolder.sb_audio_player.setProgress(mProgress);
                            audioHolder.sb_audio_player.setSecondaryProgress(mSecondProgress);
                            audioHolder.tv_audio_player_progress.setText(mTimeString);
                            audioHolder.iv_audio_player_state.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_pause);
                            break;
                    }
                }

                break;
            // Types 5 and 6 share this branch; the cast to VideoHolder holds for both because
            // TextVideoHolder extends VideoHolder.
            case 5:
            case 6:
                if (wrapper.getType() == 6) {
                    TextVideoHolder textVideoHolder = (TextVideoHolder) holder;
                    // 设置文本答案
                    textVideoHolder.tv_answer.setText(wrapper.getTextAnswer());
                    // 设置批注
                    if (canEditable && wrapper.getCanComment()) {
                        textVideoHolder.tv_add_notes.setVisibility(View.VISIBLE);
                        textVideoHolder.tv_add_notes.setOnClickListener(this);
                        textVideoHolder.tv_add_notes.setTag(position);
                    } else {
                        textVideoHolder.tv_add_notes.setVisibility(View.GONE);
                        textVideoHolder.tv_add_notes.setOnClickListener(null);
                        textVideoHolder.tv_add_notes.setTag(null);
                    }
                }

                // 设置缩略图
                VideoHolder videoHolder = (VideoHolder) holder;
                // Loading through the application context keeps the request from being tied to one
                // activity's lifecycle; mOptions supplies the placeholder and the 104dp size.
                Glide.with(holder.itemView.getContext().getApplicationContext())
                        .setDefaultRequestOptions(mOptions)
                        .asBitmap()
                        .load(wrapper.getVideoThumbnail())
                        .into(videoHolder.iv_thumbnail);

                // 播放视频
                videoHolder.iv_play.setTag(wrapper.getVideoAnswer());
                // The URL is read from the view's tag at click time rather than captured, so the
                // listener always sends the URL of the latest bind.
                videoHolder.iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnVideoClickListener != null) {
                            String url = (String) v.getTag();
                            mOnVideoClickListener.onVideoClick(url);
                        }
                    }
                });

                break;
            // Type 0 only. Types outside 0 to 6 also get a TextHolder from onCreateViewHolder but
            // land in default, so their answer and add-note views are not set.
            case 0:
                TextHolder textHolder = (TextHolder) holder;
                // 设置文本答案
                textHolder.tv_answer.setText(wrapper.getTextAnswer());
                // 设置批注
                if (canEditable && wrapper.getCanComment()) {
                    textHolder.tv_add_notes.setVisibility(View.VISIBLE);
                    textHolder.tv_add_notes.setOnClickListener(this);
                    textHolder.tv_add_notes.setTag(position);
                } else {
                    textHolder.tv_add_notes.setVisibility(View.GONE);
                    textHolder.tv_add_notes.setOnClickListener(null);
                    textHolder.tv_add_notes.setTag(null);
                }

                break;
            default:
                break;
        }

        // 根据编辑状态设置是否可以编辑
        holder.et_input.setEnabled(canEditable);

        // 移除旧的TextWatcher
        TextWatcher textWatcher = (TextWatcher) holder.et_input.getTag();
        // The tag holds the watcher from this holder's previous bind. Removing it first stops the
        // setText calls below from running afterTextChanged with the old position, which would
        // write a score into the wrong wrapper.
        if (textWatcher != null) {
            holder.et_input.removeTextChangedListener(textWatcher);
        }

        // 设置分数
        double score = wrapper.getScore();
        // Objective items use the radio buttons and hide the input group; other items do the
        // reverse.
        if (wrapper.isObjective()) {
            holder.group_input.setVisibility(View.GONE);
            holder.rg_objective_mark.setVisibility(View.VISIBLE);
            // Clearing the listener first means the programmatic checks below don't fire
            // onCheckedChanged and rewrite the score.
            holder.rg_objective_mark.setOnCheckedChangeListener(null);
            // A negative score means unscored. With a total of 5, a score of 5 checks "right", a
            // score of 2 or 0 checks "wrong", and a score of -1 checks neither.
            if (score < 0) {
                holder.rb_right.setChecked(false);
                holder.rb_wrong.setChecked(false);
            } else if (score == wrapper.getTotalScore()) {
                holder.rb_right.setChecked(true);
            } else {
                holder.rb_wrong.setChecked(true);
            }
            {
                // 每次重新设置监听，绑定当前位置和数据
                OnCheckedChangeListener listener = new OnCheckedChangeListener(position, wrapper) {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_right) {
                            markWrapper.setScore(markWrapper.getTotalScore());
                        } else if (checkedId == R.id.rb_wrong) {
                            markWrapper.setScore(0);
                        }
                        mListener.onMarkItemScore(itemPos);
                    }
                };
                holder.rg_objective_mark.setOnCheckedChangeListener(listener);
            }
            for (int i = 0; i < holder.rg_objective_mark.getChildCount(); i++) {
                holder.rg_objective_mark.getChildAt(i).setEnabled(canEditable);
            }
        } else {
            holder.group_input.setVisibility(View.VISIBLE);
            holder.rg_objective_mark.setVisibility(View.GONE);
            // Subjective items show an empty field for a negative score, and otherwise the score
            // formatted to the configured decimals.
            if (score < 0) {
                holder.et_input.setText("");
            } else {
                // 按配置的小数位数格式化分数
                String scoreString = Config.sConfig.getMathRound() == 2
                        ? Util.format2point(score) : Util.format1point(score);
                holder.et_input.setText(scoreString);
            }
        }
        // The new watcher is attached only after the text is set, so it sees user edits alone;
        // itemPos is fixed at this bind.
        MarkTextWatch newTextWatch = new MarkTextWatch(holder.et_input, position) {
            @Override
            public void afterTextChanged(Editable editable) {
                String scoreString = editable.toString().trim();
                // 处理输入时先移除自身，避免修改文本时再次触发
                input.removeTextChangedListener(this);
                MarkAdapter.this.afterTextChanged(input, scoreString, itemPos);
                input.addTextChangedListener(this);
                // 光标移到文字尾部
                input.setSelection(input.getText().length());
            }
        };
        // Stored as the tag so the next bind and adjustScore can find and detach it.
        holder.et_input.setTag(newTextWatch);
        holder.et_input.addTextChangedListener(newTextWatch);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // "More" hides itself and lifts the line limit on the holder stored in its tag.
        if (id == R.id.tv_std_more) {
            v.setVisibility(View.GONE);
            BaseHolder baseHolder = (BaseHolder) v.getTag();
            baseHolder.tv_std.setMaxLines(Integer.MAX_VALUE);
        } else if (id == R.id.tv_add_notes) {
            if (mOnAddNoteClickListener != null) {
                // The tag is the position set at bind time, used to look up the wrapper passed to
                // the host.
                int position = (int) v.getTag();
                mOnAddNoteClickListener.onAddNoteClick(mDataList.get(position));
            }
        }
    }

    /**
     * Holds the input and its bound position for subclasses. The three callbacks are empty here,
     * and the adapter's anonymous subclass overrides only afterTextChanged.
     */
    static class MarkTextWatch implements TextWatcher {
        protected EditText input;
        protected int itemPos;

        public MarkTextWatch(EditText input, int itemPos) {
            this.input = input;
            this.itemPos = itemPos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Carries the bound position and wrapper into the anonymous listener; the abstract class
     * leaves onCheckedChanged to it.
     */
    abstract static class OnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        protected int itemPos;
        protected MarkWrapper markWrapper;

        public OnCheckedChangeListener(int itemPos, MarkWrapper markWrapper) {
            this.itemPos = itemPos;
            this.markWrapper = markWrapper;
        }
    }

    /**
     * Validates, clamps and stores a typed score; the caller has already detached the watcher, so
     * editing the Editable here does not call back in.
     */
    private void afterTextChanged(EditText view, String scoreString, int itemPos) {
        Editable editable = view.getEditableText();
        MarkWrapper wrapper = mDataList.get(itemPos);
        // Empty or non-numeric text is cleared and stored as -1, the unscored value, and the host
        // is still notified.
        if (TextUtils.isEmpty(scoreString) || !NumberUtil.isNumeric(scoreString)) {
            editable.clear();
            wrapper.setScore(-1);
            mListener.onMarkItemScore(itemPos);
        } else {
            double score = Double.parseDouble(scoreString);
            double totalScore = wrapper.getTotalScore();
            // Only the upper bound is checked here. With a total of 10, typing "12" stores 10,
            // shows a warning toast and rewrites the text as the formatted 10. Typing "10" is kept
            // as typed.
            if (score > totalScore) {
                score = totalScore;
                ToastUtil.warning("分值不能大于总分！");
                String formattedScore = Config.sConfig.getMathRound() == 2
                        ? Util.format2point(score) : Util.format1point(score);
                editable.clear();
                editable.append(formattedScore);
            }
            wrapper.setScore(score);
            mListener.onMarkItemScore(itemPos);
        }
    }

    /**
     * 校正分数显示
     */
    public void adjustScore(EditText input, int itemPos) {
        // Ignores a missing view or a position past the end of the list.
        if (input == null || itemPos >= getItemCount()) {
            return;
        }

        String scoreString = input.getText().toString();
        TextWatcher textWatcher = (TextWatcher) input.getTag();
        // Detaching first keeps the setText below from going through the clamp-and-store logic;
        // the watcher is reattached in both branches.
        if (textWatcher != null) {
            input.removeTextChangedListener(textWatcher);
        }
        // Non-empty text is only reformatted to the configured decimals and the wrapper's score is
        // left as it was. Empty text resets the score to -1 and notifies the host.
        if (!TextUtils.isEmpty(scoreString)) {
            double score = Double.parseDouble(scoreString);
            String formattedScore = Config.sConfig.getMathRound() == 2
                    ? Util.format2point(score) : Util.format1point(score);
            input.setText(formattedScore);
            input.addTextChangedListener(textWatcher);
        } else {
            MarkWrapper wrapper = mDataList.get(itemPos);
            wrapper.setScore(-1);
            input.setText("");
            input.addTextChangedListener(textWatcher);
            mListener.onMarkItemScore(itemPos);
        }
    }

    /**
     * Receives the row position after each stored score change.
     */
    public void setOnMarkItemScoreListener(OnMarkItemScoreListener listener) {
        this.mListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.mOnVideoClickListener = listener;
    }

    public void setOnAddNoteClickListener(OnAddNoteClickListener listener) {
        this.mOnAddNoteClickListener = listener;
    }

    /**
     * Called after the wrapper's score has been updated, with the position of that item in the
     * list.
     */
    public interface OnMarkItemScoreListener {
        void onMarkItemScore(int itemPosition);
    }

    public interface OnImageClickListener {
        /**
         * @param views 包含所有答案图片的View
         * @param url   图片地址
         */
        void onImageClick(ArrayList<View> views, List<String> url, int position);
    }

    public interface OnVideoClickListener {
        /**
         * @param url 视频地址
         */
        void onVideoClick(String url);
    }

    public interface OnAddNoteClickListener {
        /**
         * @param wrapper 试题
         */
        void onAddNoteClick(MarkWrapper wrapper);
    }

    /**
     * Views shared by all seven layouts; the score input is filtered and set up once, when the
     * holder is created.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_std;
        TextView tv_std_more;
        public EditText et_input;
        Group group_input;
        public RadioGroup rg_objective_mark;
        RadioButton rb_right;
        RadioButton rb_wrong;

        public BaseHolder(View itemView) {
            super(itemView);

            tv_index = itemView.findViewById(R.id.tv_index);
            et_input = itemView.findViewById(R.id.et_input);
            tv_std = itemView.findViewById(R.id.tv_std);
            tv_std_more = itemView.findViewById(R.id.tv_std_more);
            rg_objective_mark = itemView.findViewById(R.id.rg_objective_mark);
            rb_right = itemView.findViewById(R.id.rb_right);
            rb_wrong = itemView.findViewById(R.id.rb_wrong);
            group_input = itemView.findViewById(R.id.group_input);

            // mathRound is read at construction, so a later config change does not alter the
            // filter on holders that already exist.
            int mathRound = Config.sConfig.getMathRound();
            et_input.setFilters(new InputFilter[]{
                    SoftInput.getDecimalDigitsInputFilter(4, mathRound)
            });
            SoftInput.disableCopyAndPaste(et_input);
        }
    }

    private static class TextHolder extends BaseHolder {
        // 答案
        TextView tv_answer;
        // 添加批注
        TextView tv_add_notes;

        public TextHolder(View itemView) {
            super(itemView);

            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_add_notes = itemView.findViewById(R.id.tv_add_notes);
        }
    }

    /**
     * Lays answer images in a grid, with the edge length shared by every image computed once per
     * holder.
     */
    private static class ImageHolder extends BaseHolder {
        // 图片答案列表
        RecyclerView rv_image;
        int imageSize;
        OnItemClickListener touchListener;

        public ImageHolder(View itemView) {
            super(itemView);

            rv_image = itemView.findViewById(R.id.rv_image);
            rv_image.setNestedScrollingEnabled(false);
            // 平板5列，手机3列
            Context context = itemView.getContext().getApplicationContext();
            // Tablets get 5 columns and phones 3. The edge is screen width divided by the column
            // count, e.g. 1080 / 3 = 360 pixels.
            boolean pad = Util.isPad(context);
            int spanCount = pad ? 5 : 3;
            rv_image.setLayoutManager(new GridLayoutManager(context, spanCount));
            // 每张图片的边长为屏幕宽度除以列数
            imageSize = ScreenSizeUtil.getScreenWidth(context) / spanCount;
        }
    }

    /**
     * Extends ImageHolder so the image branch can cast both type 1 and type 2 holders.
     */
    private static class TextImageHolder extends ImageHolder {
        // 答案
        TextView tv_answer;
        // 添加批注
        TextView tv_add_notes;

        public TextImageHolder(View itemView) {
            super(itemView);

            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_add_notes = itemView.findViewById(R.id.tv_add_notes);
        }
    }

    /**
     * These three views are passed to the parent player through AudioPlayerTag on each bind.
     */
    private static class AudioHolder extends BaseHolder {
        // 播放状态
        ImageView iv_audio_player_state;
        TextView tv_audio_player_progress;
        // 进度条
        SeekBar sb_audio_player;

        public AudioHolder(View itemView) {
            super(itemView);

            iv_audio_player_state = itemView.findViewById(R.id.iv_audio_player_state);
            tv_audio_player_progress = itemView.findViewById(R.id.tv_audio_player_progress);
            sb_audio_player = itemView.findViewById(R.id.sb_audio_player);
        }
    }

    /**
     * Extends AudioHolder so the audio branch can cast both type 3 and type 4 holders.
     */
    private static class TextAudioHolder extends AudioHolder {
        // 答案
        TextView tv_answer;
        // 添加批注
        TextView tv_add_notes;

        public TextAudioHolder(View itemView) {
            super(itemView);

            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_add_notes = itemView.findViewById(R.id.tv_add_notes);
        }
    }

    /**
     * The play view's tag holds the video URL set at bind time.
     */
    private static class VideoHolder extends BaseHolder {
        ImageView iv_thumbnail;
        ImageView iv_play;

        public VideoHolder(View itemView) {
            super(itemView);

            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * Extends VideoHolder so the video branch can cast both type 5 and type 6 holders.
     */
    private static class TextVideoHolder extends VideoHolder {
        // 答案
        TextView tv_answer;
        // 添加批注
        TextView tv_add_notes;

        public TextVideoHolder(View itemView) {
            super(itemView);

            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_add_notes = itemView.findViewById(R.id.tv_add_notes);
        }
    }
}
