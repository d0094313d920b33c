/*
 * Builds one result row per answered sentence: a flow of per-word chips colored by quality and
 * showing scores, the sentence score, and an expandable block of four sub-scores. A full bind
 * rebuilds everything in initData. updatePlayState instead sends the "123" payload, which takes
 * the partial path and only swaps the voice icon on the last chip, so the flow layout is not
 * rebuilt on every 200 ms tick. Play progress (playIndex) and expansion (isOpend) are stored on
 * the VideoTrasinSyn items, not in the holders, so they survive recycling. A tap on the last chip
 * when a local recording exists sends the row position to the listener; other taps toggle
 * expansion.
 */
package com.zenreren.englishtrain.ui.speech.audio.result;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

public class SpeechResultAudioAdapter extends RecyclerView.Adapter<SpeechResultAudioAdapter.VH> {
    private final List<VideoTrasinSyn> list;
    private OnItemClickListener listener;

    public SpeechResultAudioAdapter(List<VideoTrasinSyn> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener when it is created, so setListener has to be called before
        // rows are created; holders made earlier keep a null listener.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_speech_audio_result, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.initData(list.get(position));
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // With no payload, the base implementation falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        for (Object payload : payloads) {
            // Only the "123" tag from updatePlayState is handled; any other payload leaves the row
            // unchanged.
            if ("123".equals(String.valueOf(payload))) {
                holder.updatePlayState();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updatePlayState(int position) {
        notifyItemChanged(position, "123");
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private VideoTrasinSyn videoTrasinSyn;
        private final OnItemClickListener listener;
        /**
         * Time of the last accepted expand toggle, used for a 500 ms debounce in each holder.
         */
        private long time;

        public VH(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.findViewById(R.id.rl_item).setOnClickListener(this);
        }

        private void initData(VideoTrasinSyn videoTrasinSyn) {
            this.videoTrasinSyn = videoTrasinSyn;
            LayoutInflater mLayoutInflater = LayoutInflater.from(itemView.getContext());
            update();

            AutoFlowLayout autoFlowLayout = itemView.findViewById(R.id.afl_word);
            // Holders are recycled, so the chips of the previously bound sentence are removed
            // before the new adapter is set.
            autoFlowLayout.clearViews();
            FlowAdapter flowAdapter = new FlowAdapter(videoTrasinSyn.getStuAnswerWordList()) {
                @Override
                public View getView(int position) {
                    WordResultBean word = videoTrasinSyn.getStuAnswerWordList().get(position);
                    View childView = mLayoutInflater.inflate(R.layout.et_list_item_word_result, null);
                    TextView tv_word = childView.findViewById(R.id.tv_word);
                    View view_line = childView.findViewById(R.id.view_line);
                    TextView tv_score = childView.findViewById(R.id.tv_score);
                    String strWord = word.getWord();
                    // Words under three characters get a space on each side, so "I" becomes " I ".
                    tv_word.setText(strWord.length() < 3 ? " " + strWord + " " : strWord);
                    tv_score.setText(String.format("%s", word.getScore()));

                    // Entries flagged as words show their score and underline in a color chosen by
                    // isQuality. Other entries get a neutral text color and hide the score and
                    // underline with INVISIBLE, which keeps their layout space.
                    if (word.isWord()) {
                        if (word.isQuality()) {
                            tv_word.setTextColor(0xff0b9301);
                            tv_score.setTextColor(0xff0b9301);
                            view_line.setBackgroundColor(0xff0b9301);
                        } else {
                            tv_word.setTextColor(0xffff4000);
                            tv_score.setTextColor(0xffff4000);
                            view_line.setBackgroundColor(0xffff4000);
                        }
                        tv_score.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        tv_word.setTextColor(0xff333333);
                        tv_score.setVisibility(View.INVISIBLE);
                        view_line.setVisibility(View.INVISIBLE);
                    }

                    ImageView img_voice = childView.findViewById(R.id.img_voice);
                    // The voice icon shows only on the last chip, and only when the sentence has a
                    // non-empty local audio path.
                    if (position == videoTrasinSyn.getStuAnswerWordList().size() - 1 && !TextUtils.isEmpty(videoTrasinSyn.getLocalAudioPath())) {
                        img_voice.setVisibility(View.VISIBLE);
                    } else {
                        img_voice.setVisibility(View.GONE);
                    }
                    // The frame follows playIndex mod 3. A value of 1 or 2 picks frame 1 or 2,
                    // while 0 (the resting value that pauseMedia sets) and any other multiple of 3
                    // pick frame 3.
                    int i = videoTrasinSyn.getPlayIndex() % 3;
                    switch (i) {
                        case 1:
                            img_voice.setImageResource(R.mipmap.et_icon_voice_play_1);
                            break;
                        case 2:
                            img_voice.setImageResource(R.mipmap.et_icon_voice_play_2);
                            break;
                        default:
                            img_voice.setImageResource(R.mipmap.et_icon_voice_play_3);
                            break;
                    }
                    return childView;
                }
            };
            autoFlowLayout.setAdapter(flowAdapter);
            autoFlowLayout.setOnItemClickListener((position, view) -> {
                // This uses the same test as the icon visibility, so only the chip showing the
                // icon starts playback. Any other chip toggles expansion like a row tap; onClick
                // does not use the view it is given.
                if (position == videoTrasinSyn.getStuAnswerWordList().size() - 1 && !TextUtils.isEmpty(videoTrasinSyn.getLocalAudioPath())) {
                    // getBindingAdapterPosition gives the row's current position, which the
                    // activity uses as an index into the same list.
                    listener.onItemClick(getBindingAdapterPosition());
                } else {
                    onClick(view);
                }
            });

            TextView tv_sentence_score = itemView.findViewById(R.id.tv_sentence_score);
            // The last two characters, the label after the newline, are sized at 10 dp. For a
            // score of 85 the text "85\n分数" has length 5, and the span covers 3 to 5.
            final SpannableString s = new SpannableString(videoTrasinSyn.getStuScore() + "\n分数");
            s.setSpan(new AbsoluteSizeSpan(10, true), s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_sentence_score.setText(s);

            TextView tv_first = itemView.findViewById(R.id.tv_first);
            TextView tv_second = itemView.findViewById(R.id.tv_second);
            SpannableStringBuilder sb_first = new SpannableStringBuilder();
            SpannableStringBuilder sb_second = new SpannableStringBuilder();
            // Each sub-score line is HTML from getContent turned into styled text, with two lines
            // in each column.
            sb_first.append(Html.fromHtml(getContent("准确度得分", videoTrasinSyn.getAccuracy())));
            sb_first.append("\n");
            sb_first.append(Html.fromHtml(getContent("韵律度得分", videoTrasinSyn.getRhythm())));

            sb_second.append(Html.fromHtml(getContent("完整性得分", videoTrasinSyn.getCompletion())));
            sb_second.append("\n");
            sb_second.append(Html.fromHtml(getContent("流利度得分", videoTrasinSyn.getFluent())));
            tv_first.setText(sb_first);
            tv_second.setText(sb_second);
        }

        /**
         * Assumes the last child of the flow layout is the last word chip built by getView, which
         * holds the icon. Only that icon frame is redrawn, and nothing changes when there are no
         * children.
         */
        private void updatePlayState() {
            if (null == videoTrasinSyn) return;
            AutoFlowLayout autoFlowLayout = itemView.findViewById(R.id.afl_word);
            int childCount = autoFlowLayout.getChildCount();
            if (childCount > 0) {
                View childAt = autoFlowLayout.getChildAt(childCount - 1);
                ImageView img_voice = childAt.findViewById(R.id.img_voice);
                int i = videoTrasinSyn.getPlayIndex() % 3;
                switch (i) {
                    case 1:
                        img_voice.setImageResource(R.mipmap.et_icon_voice_play_1);
                        break;
                    case 2:
                        img_voice.setImageResource(R.mipmap.et_icon_voice_play_2);
                        break;
                    default:
                        img_voice.setImageResource(R.mipmap.et_icon_voice_play_3);
                        break;
                }
            }
        }

        private String getContent(String name, int score) {
            // A score of 60 or more gets the first color and a lower score the second. For
            // example, 72 yields the name, a colon, 72 in the first color, then 分.
            return name + "：<font color='" + (score >= 60 ? "#0b9301" : "#ff4000") + "'>" + score + "</font>分";
        }

        /**
         * The arrow and both sub-score views follow isOpend. Because initData calls this, a
         * recycled row gets back its item's expanded state.
         */
        private void update() {
            ImageView img_arrow = itemView.findViewById(R.id.img_arrow);
            img_arrow.setImageResource(videoTrasinSyn.isOpend() ? R.mipmap.et_icon_arrow_up : R.mipmap.et_icon_arrow_down);
            TextView tv_first = itemView.findViewById(R.id.tv_first);
            TextView tv_second = itemView.findViewById(R.id.tv_second);
            tv_first.setVisibility(videoTrasinSyn.isOpend() ? View.VISIBLE : View.GONE);
            tv_second.setVisibility(videoTrasinSyn.isOpend() ? View.VISIBLE : View.GONE);
        }


        /**
         * Toggles the expanded flag stored on the data item; taps within 500 ms of the last
         * accepted one are ignored.
         */
        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - time < 500) return;
            time = System.currentTimeMillis();
            videoTrasinSyn.setOpend(!videoTrasinSyn.isOpend());
            update();
        }
    }
}
