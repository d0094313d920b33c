/*
 * Renders a preview list of listening multiple-choice items with three row kinds, chosen by each
 * item's show type: a heading row, a question row that nests its own option list, and a
 * standard-answer-and-analysis row. getItemViewType and onBindViewHolder both read getShowType.
 * onCreateViewHolder therefore picks the layout and holder class for a type, and onBindViewHolder
 * casts to that same holder. Each question row builds a SelectOptionAdapter from the shared
 * selectOption and from whatever click listener the outer adapter holds when that row is created.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.listener.OnListenChoiceClickListener;
import com.zenreren.englishtrain.model.bean.ListenChoiceReformBen;

import java.util.ArrayList;
import java.util.List;

public class ListenChoicePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Held by reference and never copied here, so it may be null, in which case getItemCount
     * reports zero rows.
     */
    private List<ListenChoiceReformBen> dataList;

    private int selectContentIndex = -1;
    /**
     * Read only when a question row's holder is built, so holders that already exist keep the
     * listener they were given, even null.
     */
    private OnListenChoiceClickListener onListenChoiceClickListener;

    /**
     * Passed unchanged into every nested SelectOptionAdapter that a question row creates.
     */
    private SelectOptionAdapter.SelectOption selectOption;

    public ListenChoicePreviewAdapter(Context mContext, List<ListenChoiceReformBen> dataList,
                                      SelectOptionAdapter.SelectOption selectOption) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.selectOption = selectOption;
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the view type, so RecyclerView reuses a holder only for another
        // row of the same kind (0, 1 or 2).
        return dataList.get(position).getShowType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0://大题
                View listenHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_listen_choice_head, parent, false);
                return new HeadViewHolder(listenHead, true);
            case 1://具体的听力内容
                View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_preview_listen_choice, parent, false);
                return new ContentViewHolder(content, true);
            case 2://标准答案&解析
                View result = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_listen_choice_result, parent, false);
                return new ResultViewHolder(result, true);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switches on the same show type as getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built for this position.
        switch (dataList.get(position).getShowType()) {
            case 0://大题
                ((HeadViewHolder) holder).initData(dataList.get(position).getQuestionBody(), position);
                break;
            case 1://具体的听力内容
                ((ContentViewHolder) holder).initData(position, dataList.get(position));
                break;
            case 2://标准答案&解析
                ((ResultViewHolder) holder).initData(dataList.get(position));
                break;
            default:
                ((HeadViewHolder) holder).initData(dataList.get(position).getQuestionBody(), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public void setOnListenChoiceClickListener(OnListenChoiceClickListener onListenChoiceClickListener) {
        this.onListenChoiceClickListener = onListenChoiceClickListener;
    }

    /**
     * Replaces the whole list and redraws every row. A caller that edits the list in place must
     * still notify the adapter itself, because only the reference is kept.
     */
    public void setData(List<ListenChoiceReformBen> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    private class BaseListChoiceVH extends RecyclerView.ViewHolder {

        public BaseListChoiceVH(View itemView) {
            super(itemView);
        }
    }

    private class HeadViewHolder extends BaseListChoiceVH {

        protected TextView tv_body;

        private View view_head;

        public HeadViewHolder(View itemView, boolean initViews) {
            super(itemView);

            if (initViews) {
                initView(itemView);
            }
        }

        private void initView(View convertView) {
            tv_body = convertView.findViewById(R.id.tv_body);
            view_head = convertView.findViewById(R.id.view_head);
        }

        /**
         * A whitespace-only body trims to empty and hides the text. The top header view appears
         * only on the first row, so position 0 shows it and position 3 hides it.
         */
        public void initData(String body, int position) {
            tv_body.setText(TextUtils.isEmpty(body) ? "" : body.trim());
            tv_body.setVisibility(TextUtils.isEmpty(tv_body.getText()) ? View.GONE : View.VISIBLE);
            view_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private class ContentViewHolder extends BaseListChoiceVH {

        protected TextView tv_content, tv_body;

        protected View dividerTop;
        protected RecyclerView recyclerView;
        protected SelectOptionAdapter mAdapter;
        /**
         * Owned by this holder and given to mAdapter by reference, so initData refills it in place
         * rather than building a new adapter on each bind.
         */
        private List<String> options;

        public ContentViewHolder(View itemView, boolean initViews) {
            super(itemView);
            if (initViews) {
                initView(itemView);
            }
        }

        private void initView(View convertView) {
            tv_content = convertView.findViewById(R.id.tv_item_content);
            tv_body = convertView.findViewById(R.id.tv_item_body);
            dividerTop = convertView.findViewById(R.id.divider_top);

            options = new ArrayList<>();

            // The listener captured here is the one set on the outer adapter at the moment this
            // holder is created.
            mAdapter = new SelectOptionAdapter(mContext, options, selectOption);
            mAdapter.setOnListenChoiceClickListener(onListenChoiceClickListener);
            recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mAdapter);
        }

        public void initData(int position, ListenChoiceReformBen listenChoiceQuestion) {
            // Raw \r\n breaks become <br/> because Html.fromHtml collapses plain line breaks into
            // spaces. For example, "Q1\r\nQ2" renders on two lines. Trimming happens after the
            // replacement.
            tv_content.setText(TextUtils.isEmpty(listenChoiceQuestion.gettContent().getQuesOptionAsk()) ? "" : Html.fromHtml(listenChoiceQuestion.gettContent().getQuesOptionAsk().replace("\r\n", "<br/>").trim()));
            tv_body.setText(!TextUtils.isEmpty(listenChoiceQuestion.getQuestionBody()) ? Html.fromHtml(listenChoiceQuestion.getQuestionBody().replace("\r\n", "<br/>").trim()) : "");
            // Visibility is decided from the text just set, so an empty or whitespace-only source
            // hides the view.
            tv_content.setVisibility(TextUtils.isEmpty(tv_content.getText()) ? View.GONE : View.VISIBLE);
            tv_body.setVisibility(!TextUtils.isEmpty(tv_body.getText()) ? View.VISIBLE : View.GONE);

            Log.e("aaaaaa", "tv_content:" + tv_content.getText());
            Log.e("aaaaaa", "tv_body:" + tv_body.getText());

            // Clearing before refilling makes a recycled holder drop the previous question's
            // options before the nested list redraws.
            options.clear();
            options.addAll(listenChoiceQuestion.gettContent().getQuesOption());
            // The nested adapter receives this row's outer position, the correct answer and the
            // student's answer from the item content, and is redrawn only after all three are set.
            mAdapter.setSentenceIndex(position);
            mAdapter.setCorrectIndex(listenChoiceQuestion.gettContent().getQuesAnswer());
            mAdapter.setSelectIndex(listenChoiceQuestion.gettContent().getStuAnswer());
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ResultViewHolder extends BaseListChoiceVH {

        private TextView mTvAnalyHead;

        protected TextView tv_answerStandard, tv_answerAnalysic;

        public ResultViewHolder(View itemView, boolean initViews) {

            super(itemView);
            if (initViews) {
                initView(itemView);
            }
        }

        private void initView(View convertView) {

            tv_answerStandard = convertView.findViewById(R.id.tv_stand_answer);
            tv_answerAnalysic = convertView.findViewById(R.id.tv_answer_analysic);
            mTvAnalyHead = convertView.findViewById(R.id.tv_answer_analysic_head);
        }

        public void initData(ListenChoiceReformBen listenChoiceQuestion) {

            // The answer line is the localized prefix followed directly by getQuestionAsk, with no
            // separator added between them.
            String answerStr = mContext.getString(R.string.et_correct_answer) + listenChoiceQuestion.getQuestionAsk();

            tv_answerStandard.setText(answerStr);

            // In result rows the question body carries the analysis text. When it is empty, both
            // the analysis header and the text are hidden so that no empty section shows.
            if (TextUtils.isEmpty(listenChoiceQuestion.getQuestionBody())) {
                mTvAnalyHead.setVisibility(View.GONE);
                tv_answerAnalysic.setVisibility(View.GONE);
            } else {
                String desc = listenChoiceQuestion.getQuestionBody().trim();
                mTvAnalyHead.setVisibility(View.VISIBLE);
                tv_answerAnalysic.setVisibility(View.VISIBLE);
                tv_answerAnalysic.setText(desc);
            }
        }
    }
}
