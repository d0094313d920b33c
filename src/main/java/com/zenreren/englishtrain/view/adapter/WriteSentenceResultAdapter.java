/*
 * Lists a learner's written sentences against the expected sentences, one row per VideoTrasinSyn.
 * Each row shows the expected text, and then either a no-answer note or the learner's answer
 * followed by a right or wrong icon. getSubScore decides correctness by comparing only the letters
 * of both sentences. That result drives the answer colour, the icon, and whether the expected text
 * stays visible.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.widget.CenterAlignImageSpan;

import java.util.List;

public class WriteSentenceResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VideoTrasinSyn> videoTrasinSyns;

    public WriteSentenceResultAdapter(Context mContext, List<VideoTrasinSyn> videoTrasinSyns) {
        this.mContext = mContext;
        this.videoTrasinSyns = videoTrasinSyns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.et_list_item_sentence_result_write, viewGroup, false);
        return new ResultVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ResultVH resultVH = (ResultVH) holder;
        VideoTrasinSyn videoTrasinSyn = videoTrasinSyns.get(i);
        resultVH.initData(videoTrasinSyn, i);
    }

    @Override
    public int getItemCount() {
        return null != videoTrasinSyns ? videoTrasinSyns.size() : 0;
    }

    private class ResultVH extends RecyclerView.ViewHolder {
        protected TextView tv_stuAnswer;
        protected TextView tv_standardAnswer;
        protected View divider_left;
        protected View divider_right;

        public ResultVH(View view) {
            super(view);
            initView(view);
        }

        private void initView(View mContentView) {
            tv_stuAnswer = mContentView.findViewById(R.id.tv_stu_answer);
            tv_standardAnswer = mContentView.findViewById(R.id.tv_standard_answer);
        }


        private void initData(VideoTrasinSyn videoTrasinSyn, int position) {
            // The expected sentence is always filled in; the branches below only decide whether it
            // shows.
            tv_standardAnswer.setText(mContext.getString(R.string.et_correct_answer) + videoTrasinSyn.getEtext());
            // TextUtils.isEmpty treats null and "" alike, so both count as unanswered and
            // getSubScore is never reached with a null answer.
            if (TextUtils.isEmpty(videoTrasinSyn.getStuAnswer())) {
                tv_stuAnswer.setText(R.string.et_no_answer);
                tv_stuAnswer.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                tv_standardAnswer.setVisibility(View.VISIBLE);
            } else {
                // getSubScore returns only 0 or 100, so the 60 threshold is a plain pass or fail.
                // For expected "Hello, world!" and answer "hello world", both reduce to the same
                // letters, so the row passes and the expected text is hidden.
                if (getSubScore(videoTrasinSyn.getEtext(), videoTrasinSyn.getStuAnswer()) >= 60) {
                    tv_standardAnswer.setVisibility(View.GONE);
                    tv_stuAnswer.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_word_learned));
                } else {
                    tv_standardAnswer.setVisibility(View.VISIBLE);
                    tv_stuAnswer.setTextColor(Color.RED);
                }
                // The score is computed again with the same inputs to pick the icon, so the icon
                // and the text colour agree.
                Drawable drawable = mContext.getResources().getDrawable(getSubScore(videoTrasinSyn.getEtext(), videoTrasinSyn.getStuAnswer()) >= 60 ? R.mipmap.et_icon_result_bingo : R.mipmap.et_icon_result_error);
                // The image span sizes itself from these bounds, here the drawable's minimum width
                // and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);

                // The trailing placeholder character is replaced by the result icon
                String answerWithIcon = videoTrasinSyn.getStuAnswer().trim() + "  1";
                SpannableString spannableString = new SpannableString(answerWithIcon);
                // For answer "Yes" the text is "Yes  1"; the span covers only the final character
                // at index 5, leaving two spaces between the answer and the icon.
                spannableString.setSpan(imageSpan, answerWithIcon.length() - 1, answerWithIcon.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_stuAnswer.setText(spannableString);

            }
        }

        // Compares only the ASCII letters of both strings, ignoring case: 100 if equal, otherwise 0
        private int getSubScore(String answer, String testAnswer) {
            int score = 0;
            StringBuffer answerLetters = new StringBuffer();
            for (int i = 0; i < answer.length(); i++) {
                if ((answer.charAt(i) > '@' && answer.charAt(i) < '[') || (answer.charAt(i) > 96 && answer.charAt(i) < '{')) {
                    answerLetters.append(answer.charAt(i));
                }
            }

            StringBuffer testAnswerLetters = new StringBuffer();
            for (int i = 0; i < testAnswer.length(); i++) {
                if ((testAnswer.charAt(i) > '@' && testAnswer.charAt(i) < '[') || (testAnswer.charAt(i) > 96 && testAnswer.charAt(i) < '{')) {
                    testAnswerLetters.append(testAnswer.charAt(i));
                }
            }
            // Any letter mismatch leaves score at 0, including when only one side has letters; two
            // strings with no letters at all both reduce to "" and score 100.
            return answerLetters.toString().toLowerCase().equalsIgnoreCase(testAnswerLetters.toString()) ? 100 : score;
        }

        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Resources resources = mContext.getResources();
                Drawable drawable = resources.getDrawable(id);
                drawable.setBounds(10, -10, drawable.getIntrinsicWidth() + 20, drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }
}
