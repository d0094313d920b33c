/*
 * Lists a learner's written words against the expected words, one row per VideoTrasinSyn, with a
 * header view shown only above the first row. An empty answer shows a no-answer note in the
 * secondary text colour. Otherwise the answer is shown in the learned colour when it matches and
 * in red when it does not. A match is an exact, case-sensitive comparison after trimming, or a
 * match with the part of the expected text before " (".
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;

import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class WriteWordResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VideoTrasinSyn> videoTrasinSyns;

    public WriteWordResultAdapter(Context mContext, List<VideoTrasinSyn> videoTrasinSyns) {
        this.mContext = mContext;
        this.videoTrasinSyns = videoTrasinSyns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.et_list_item_word_result_write, viewGroup, false);
        return new ResultVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ResultVH resultVH = (ResultVH) holder;
        VideoTrasinSyn result = videoTrasinSyns.get(i);
        resultVH.initData(result, i);
    }

    @Override
    public int getItemCount() {
        return null != videoTrasinSyns ? videoTrasinSyns.size() : 0;
    }

    private class ResultVH extends RecyclerView.ViewHolder {
        protected TextView tv_answer;
        protected TextView tv_stuAnswer;
        protected View view_head;

        public ResultVH(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_answer = view.findViewById(R.id.tv_answer);
            tv_stuAnswer = view.findViewById(R.id.tv_stu_answer);
            view_head = view.findViewById(R.id.view_head);
        }


        private void initData(VideoTrasinSyn Videoresult, int position) {
            // Only position 0 shows view_head, so it appears once at the top of the list.
            view_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Concatenating with "" turns a null text into the string "null" instead of throwing.
            tv_answer.setText("" + Videoresult.getEtext());
            tv_stuAnswer.setText(TextUtils.isEmpty(Videoresult.getStuAnswer()) ?
                    mContext.getString(R.string.et_no_answer) : "" + Videoresult.getStuAnswer());
            if (TextUtils.isEmpty(Videoresult.getStuAnswer())) {
                tv_stuAnswer.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                // setTextSize with a plain number uses scaled pixels; an empty answer gets the
                // smaller size pair, and the larger value of each pair applies when
                // ToolsUtils.isPad reports true.
                tv_stuAnswer.setTextSize(ToolsUtils.isPad(mContext) ? 18 : 15);
            } else {
                tv_stuAnswer.setTextSize(ToolsUtils.isPad(mContext) ? 20 : 18);
                // Case and inner spacing count here, so expected "Apple" and answer "apple" fail
                // this check.
                if (Videoresult.getEtext().trim().equals(Videoresult.getStuAnswer().trim())) {
                    tv_stuAnswer.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_word_learned));
                } else {
                    // The answer may carry a parenthesised note, e.g. "word (note)"; accept the bare word too
                    String[] splitStr;
                    // The regex splits on a space followed by a literal parenthesis: "bank (of a
                    // river)" gives "bank" and "of a river)", so the answer "bank" is accepted.
                    // "bank(river)" has no space, is not split, and ends up red.
                    splitStr = Videoresult.getEtext().trim().split(" \\(");
                    if (splitStr.length > 1) {
                        if (splitStr[0].trim().equals(Videoresult.getStuAnswer().trim())) {
                            tv_stuAnswer.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_word_learned));
                        } else {
                            tv_stuAnswer.setTextColor(Color.RED);
                        }
                    } else {
                        tv_stuAnswer.setTextColor(Color.RED);
                    }
                }
            }
        }
    }

}
