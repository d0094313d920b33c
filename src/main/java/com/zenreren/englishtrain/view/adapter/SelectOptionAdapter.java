/*
 * Shows the answer options of one multiple-choice question as a list. Its look depends on the
 * SelectOption mode fixed at construction: PREVIEW greys every option, DETAILS highlights the
 * picked option and lets rows be tapped, and RESULT marks the picked option as right or wrong.
 * Each option string carries its letter in the first character and its text from the third
 * character on. The caller stores the picked letter, the correct letter and the question index
 * through the setters, and each bind reads them. Taps are debounced and forwarded to the listener
 * with the question index and row position.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.listener.OnListenChoiceClickListener;

import java.util.List;

public class SelectOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> quesOptions;
    private SelectOption selectOption;
    /**
     * Letter of the chosen option, compared ignoring case; the empty default equals no option
     * letter, so nothing is highlighted until it is set.
     */
    private String selectIndex = "";
    /**
     * Question index passed back unchanged in click callbacks; -1 until set.
     */
    private int sentenceIndex = -1;
    /**
     * Letter of the right option, read only in RESULT mode.
     */
    private String correctIndex = "";
    private OnListenChoiceClickListener onListenChoiceClickListener;
    /**
     * Time in milliseconds of the last accepted click, held on the adapter and shared by all rows,
     * so the 500 ms debounce spans the whole list rather than a single option.
     */
    private long time;

    public SelectOptionAdapter(Context mContext, List<String> quesOptions, SelectOption selectOption) {
        this.mContext = mContext;
        this.quesOptions = quesOptions;
        this.selectOption = selectOption;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.et_list_item_select_option, viewGroup, false);
        OptionViewHolder viewHolder = new OptionViewHolder(view);
        // The listener is copied into each holder when it is created, so
        // setOnListenChoiceClickListener has to be called before rows are created; a later call
        // does not reach existing holders.
        viewHolder.setOnListenChoiceClickListener(onListenChoiceClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        String item = quesOptions.get(i);
        optionViewHolder.initData(item, i);
    }

    @Override
    public int getItemCount() {
        return null != quesOptions ? quesOptions.size() : 0;
    }

    public void setOnListenChoiceClickListener(OnListenChoiceClickListener onListenChoiceClickListener) {
        this.onListenChoiceClickListener = onListenChoiceClickListener;
    }

    /**
     * The setters only store values; rows pick them up the next time they are bound, for example
     * after the adapter is notified of a change.
     */
    public void setSelectIndex(String selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSentenceIndex(int sentenceIndex) {
        this.sentenceIndex = sentenceIndex;
    }

    public void setCorrectIndex(String correctIndex) {
        this.correctIndex = correctIndex;
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tv_option;
        protected TextView tv_optionIndex;
        private OnListenChoiceClickListener onListenChoiceClickListener;

        public OptionViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View mContentView) {
            tv_option = mContentView.findViewById(R.id.tv_select_option);
            tv_optionIndex = mContentView.findViewById(R.id.tv_select_index);
            mContentView.findViewById(R.id.ll_option_select).setOnClickListener(this);
            // Options are only clickable while answering
            mContentView.findViewById(R.id.ll_option_select).setEnabled(selectOption == SelectOption.DETAILS);
        }

        /**
         * Splits the option string by position: for "A. apple" the letter is "A" and the text is
         * "apple" after trimming. A string shorter than two characters makes substring throw.
         */
        public void initData(String item, int index) {
            switch (selectOption) {
                case PREVIEW:
                    tv_optionIndex.setText(item.substring(0, 1));
                    tv_optionIndex.setBackgroundResource(R.mipmap.et_icon_select_not_active);
                    tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                    tv_option.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                    tv_option.setText(item.substring(2, item.length()).trim());
                    break;
                case DETAILS:
                    // The letter match ignores case, so a selectIndex of "a" highlights option
                    // "A".
                    if (item.substring(0, 1).equalsIgnoreCase(selectIndex)) {
                        tv_optionIndex.setBackgroundResource(R.mipmap.et_icon_select_current);
                        tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    } else {
                        tv_optionIndex.setBackgroundResource(R.mipmap.et_icon_select_not_active);
                        tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));
                    }
                    tv_optionIndex.setText(item.substring(0, 1));
                    tv_option.setText(item.substring(2, item.length()).trim());
                    tv_option.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));

                    break;
                case RESULT:
                    if (item.substring(0, 1).equalsIgnoreCase(selectIndex)) {
                        // Example: with selectIndex "B" and correctIndex "C", option B gets the
                        // error icon and red text, while option C is drawn like any option that
                        // was not picked.
                        tv_optionIndex.setBackgroundResource(item.substring(0, 1).equalsIgnoreCase(correctIndex) ? R.mipmap.et_icon_selected : R.mipmap.et_icon_select_error);
                        tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_option.setText(item.substring(2, item.length()).trim());
                        // The letter is blanked because the right or wrong icon takes its place.
                        tv_optionIndex.setText("");
                        tv_option.setTextColor(Color.parseColor(item.substring(0, 1).equalsIgnoreCase(correctIndex) ? "#00b301" : "#ff4000"));
                    } else {
                        tv_optionIndex.setBackgroundResource(R.mipmap.et_icon_select_not_active);
                        tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));
                        tv_option.setText(item.substring(2, item.length()).trim());
                        tv_optionIndex.setText(item.substring(0, 1));
                        tv_option.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));

                    }
                    break;
                // No current SelectOption value reaches this branch, since all three are handled
                // above; it renders like PREVIEW.
                default:
                    tv_optionIndex.setBackgroundResource(R.mipmap.et_icon_select_not_active);
                    tv_optionIndex.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                    tv_option.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                    tv_option.setText(item.substring(2, item.length()).trim());
                    tv_optionIndex.setText(item.substring(0, 1));
                    break;
            }
        }

        public void setOnListenChoiceClickListener(OnListenChoiceClickListener onListenChoiceClickListener) {
            this.onListenChoiceClickListener = onListenChoiceClickListener;
        }

        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Resources resources = mContext.getResources();
                Drawable drawable = resources.getDrawable(id);
                drawable.setBounds(10, 0, drawable.getIntrinsicWidth() + 20, drawable.getIntrinsicHeight() + 10);
                return drawable;
            }
        };

        @Override
        public void onClick(View v) {
            // Ignore clicks within 500 ms of the previous one
            long interval = System.currentTimeMillis() - time;
            // A dropped tap does not reset time: after a tap at 0 ms, one at 300 ms is ignored and
            // one at 600 ms is accepted.
            if (interval < 500) {
                return;
            }
            time = System.currentTimeMillis();
            if (v.getId() == R.id.ll_option_select) {
                if (null != onListenChoiceClickListener) {
                    // getPosition gives the row's place in the adapter, which is the option's
                    // index in quesOptions.
                    onListenChoiceClickListener.onItemClickListenChoice(sentenceIndex, getPosition());
                }
            }
        }
    }

    /**
     * Chosen once in the constructor; besides the rendering branch, it decides in initView whether
     * rows accept clicks.
     */
    public enum SelectOption {
        PREVIEW, DETAILS, RESULT
    }
}
