/*
 * Shows one student's answer-sheet marking detail: a header with student, paper and total score, a
 * four-row summary list, and a list of question kinds with machine and teacher marks. The start
 * method passes three ids as extras and initData reads them back. loadData (first load, with a
 * loading overlay) and onRefresh (swipe) send the same GetStuKindMarkProgress request with those
 * ids and pass the result to setUi. setUi fills the header and creates both adapters on the first
 * call, then updates them on later calls. The flag mIsCanRefresh is shared by the app bar offset
 * listener and the refresh callbacks, so pull-to-refresh only works while the app bar is fully
 * expanded.
 */
package com.zenreren.ai.mark.track;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.mark.track.bean.StuKindMarkProgress;
import com.zenreren.ai.mark.track.call.GetStuKindMarkProgress;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FontUtil;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.NumberUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.SateLoader;

import java.util.ArrayList;

/**
 * 数据明细展示页面
 */
public class TrackDataDetailActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSfl;
    private RecyclerView mRvList, mRvContent;
    /**
     * Read from the launching intent in initData and sent as request arguments in the fixed order
     * taskId, stuId, paperId.
     */
    private String mTaskId, mStuId, mPaperId;
    /**
     * True while the app bar offset is zero or more, meaning fully expanded; starts true so
     * refresh is allowed before the first offset callback.
     */
    private boolean mIsCanRefresh = true;

    /**
     * Created on the first successful load but only attached to mRvList when tv_more is tapped;
     * being non-null also marks that the header text has already been filled.
     */
    private ListAdapter mListAdapter;
    private DataAdapter mDataAdapter;

    /**
     * The extra keys written here must match those read in initData, or the ids arrive as null and
     * the request is sent with null arguments.
     */
    public static void start(Activity activity, String taskId, String stuId, String paperId) {
        Intent intent = new Intent(activity, TrackDataDetailActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("StuId", stuId);
        intent.putExtra("PaperId", paperId);
        activity.startActivity(intent);
    }

    /**
     * Copies the three ids into fields; nothing is checked, so a missing extra stays null.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mStuId = intent.getStringExtra("StuId");
        mPaperId = intent.getStringExtra("PaperId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_data_detail;
    }

    @Override
    protected void findView() {
        super.findView();
        mSfl = findViewById(R.id.srl);
        mRvList = findViewById(R.id.rv_list);
        mRvContent = findViewById(R.id.rv_content);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleTv("答卷详情");

        TextView tv_score = findViewById(R.id.tv_score);
        tv_score.setTypeface(FontUtil.getScoreFont(getApplicationContext()));

        mSfl.setColorSchemeColors(Color.parseColor("#3366ff"));
        // Passes the layout's current start and end offsets back unchanged with scaling turned on,
        // so only the spinner's scale animation changes.
        mSfl.setProgressViewOffset(true, mSfl.getProgressViewStartOffset(), mSfl.getProgressViewEndOffset());

        mRvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is disabled on the summary list only, so it does not forward nested
        // scroll events to its parent the way the content list does.
        mRvList.setNestedScrollingEnabled(false);
        mRvContent.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSfl.setOnRefreshListener(this);
        // The retry icon belongs to the base library's state loader; tapping it runs loadData
        // again with the same ids.
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);

        AppBarLayout abl = findViewById(R.id.abl);
        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it scrolls
                // up, e.g. -40 gives false and disables the refresh gesture.
                mIsCanRefresh = verticalOffset >= 0;
                // While a refresh is running, the layout is left enabled so the spinner is not cut
                // off; the refresh callbacks disable it afterwards if the bar collapsed meanwhile.
                if (mSfl.isRefreshing()) {
                    return;
                }
                if (mIsCanRefresh) {
                    mSfl.setEnabled(true);
                } else {
                    mSfl.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData();
        } else if (id == R.id.tv_more) {
            // One-shot reveal: the button hides itself and the summary list appears with the
            // adapter built by setUi.
            v.setVisibility(View.GONE);
            mRvList.setAdapter(mListAdapter);
            mRvList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // Without a network the request is skipped and the no-network state is shown; its retry
        // icon leads back here.
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }

        SateLoader.showLoading(findViewById(SateLoader.getRootId()));

        GetStuKindMarkProgress task = new GetStuKindMarkProgress();
        task.setCallback(new OnResultCallback<StuKindMarkProgress, String>() {
            @Override
            public void onSuccess(StuKindMarkProgress stuKindMarkProgress, Object response) {
                setUi(stuKindMarkProgress);

                // The UI is filled before the loading overlay is cleared, so the content is never
                // shown empty.
                SateLoader.setOk(findViewById(SateLoader.getRootId()));
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure, checking the network again decides between the generic failure state
                // and the no-network state.
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // The argument array order must stay taskId, stuId, paperId, matching onRefresh.
        task.request(Constant.sMarkSystemAddress, new String[]{mTaskId, mStuId, mPaperId});
    }

    /**
     * Swipe refresh reloads without the full-screen state loader: current content stays visible,
     * and errors only show a toast.
     */
    @Override
    public void onRefresh() {
        GetStuKindMarkProgress task = new GetStuKindMarkProgress();
        task.setCallback(new OnResultCallback<StuKindMarkProgress, String>() {
            @Override
            public void onSuccess(StuKindMarkProgress stuKindMarkProgress, Object response) {
                setUi(stuKindMarkProgress);
                // Stops the spinner, then re-applies the collapsed-bar rule that the offset
                // listener skipped while refreshing.
                mSfl.setRefreshing(false);
                if (!mIsCanRefresh) {
                    mSfl.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.fail(errorMessage);
                mSfl.setRefreshing(false);
                if (!mIsCanRefresh) {
                    mSfl.setEnabled(false);
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        task.request(Constant.sMarkSystemAddress, new String[]{mTaskId, mStuId, mPaperId});
    }

    /**
     * Fills the screen from one response; called from both the first load and refresh, so it
     * creates views or adapters on the first call and only updates them later.
     */
    private void setUi(StuKindMarkProgress bean) {
        double score = bean.getScore();
        TextView tv_score = findViewById(R.id.tv_score);
        // A negative score means there is no score yet: the score view and both score lines are
        // hidden, but their space is kept.
        if (score < 0) {
            tv_score.setText("0");
            tv_score.setVisibility(View.INVISIBLE);

            findViewById(R.id.v_line_score_small).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_line_score).setVisibility(View.INVISIBLE);
        } else {
            // A mathRound setting of 2 formats the score with two decimals; any other value uses
            // one.
            tv_score.setText(Config.sConfig.getMathRound() == 2 ? Util.format2point(score) : Util.format1point(score));
            tv_score.setVisibility(View.VISIBLE);

            findViewById(R.id.v_line_score_small).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_score).setVisibility(View.VISIBLE);
        }

        int answerAgent = bean.getAnswerAgent();
        String submitTime = bean.getSubmitTime();
        // Progress is truncated by the int cast, e.g. 87.9 shows as "87%".
        double precent = bean.getProgress();
        String finishTime = bean.getFinishTime();

        // The value order must match ListAdapter.names: answer method, submit time, progress,
        // finish time; empty times show "--".
        String[] msgs = new String[]{
                answerAgent == 2 ? "纸笔" : "电子",
                TextUtils.isEmpty(submitTime) ? "--" : submitTime,
                (int) precent + "%",
                TextUtils.isEmpty(finishTime) ? "--" : finishTime};
        // The student and paper header is only written on the first load, so a refresh does not
        // change name, id, paper name or full marks.
        if (mListAdapter == null) {
            TextView tv_name = findViewById(R.id.tv_name);
            TextView tv_id = findViewById(R.id.tv_id);
            TextView tv_paper = findViewById(R.id.tv_paper);
            TextView tv_paper_score = findViewById(R.id.tv_paper_score);
            tv_name.setText(bean.getStuName());
            tv_id.setText("（" + bean.getStuId() + "）");
            tv_paper.setText(bean.getPaperName());
            tv_paper_score.setText("（满分" + bean.getTotalScore() + "分）");

            mListAdapter = new ListAdapter(msgs);
        } else {
            mListAdapter.setData(msgs);
        }

        if (mDataAdapter == null) {
            // The adapter keeps the list reference from the response; later calls replace it and
            // redraw all rows.
            mDataAdapter = new DataAdapter(bean.getKindMarkList());
            mRvContent.setAdapter(mDataAdapter);
        } else {
            mDataAdapter.setDataList(bean.getKindMarkList());
        }
    }

    /**
     * Pairs fixed row labels with value strings by position; values are replaced as a whole on
     * refresh.
     */
    private static class ListAdapter extends RecyclerView.Adapter<ListHolder> {
        /**
         * Four fixed labels; any msgs array passed in must have at least four entries, because
         * rows are bound by index.
         */
        private String[] names = new String[]{"作答方式", "交卷时间", "评阅进度", "出分时间"};
        private String[] msgs;

        public ListAdapter(String[] msgs) {
            this.msgs = msgs;
        }

        void setData(String[] msgs) {
            this.msgs = msgs;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The row count comes from the labels, not from msgs, so the list always has four
            // rows.
            return names.length;
        }

        @NonNull
        @Override
        public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_data_detail_list_item, parent, false);
            return new ListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListHolder holder, int position) {
            holder.tv_name.setText(names[position]);
            holder.tv_msg.setText(msgs[position]);
        }
    }

    private static class ListHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_msg;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }

    private static class DataAdapter extends RecyclerView.Adapter<DataHolder> {

        /**
         * Green marks work still in progress, blue highlights the "已评阅" word in finished marks,
         * and dark grey is the default text.
         */
        private static final int COLOR_MARKING = Color.parseColor("#00c063");
        private static final int COLOR_MARKED = Color.parseColor("#0099ff");
        private static final int COLOR_NORMAL = Color.parseColor("#333333");

        private ArrayList<StuKindMarkProgress.KindMark> dataList;

        public DataAdapter(ArrayList<StuKindMarkProgress.KindMark> dataList) {
            this.dataList = dataList;
        }

        public void setDataList(ArrayList<StuKindMarkProgress.KindMark> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One row per question kind in the current list.
            return dataList.size();
        }

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_data_detail_item, parent, false);
            return new DataHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {
            StuKindMarkProgress.KindMark data = dataList.get(position);

            int kindIndex = data.getKindIndex();
            String kindName = data.getKindName();
            String totalScore = data.getTotalScore();
            StuKindMarkProgress.AutoMark autoMark = data.getAutoMark();
            ArrayList<StuKindMarkProgress.TeaMark> teaMarkList = data.getTeaMark();
            double finalScore = data.getFinalScore();

            // The kind index becomes a Chinese numeral; a leading "一" before "十" is dropped, so an
            // output of "一十二" for 12 becomes "十二".
            String chinese = NumberUtil.numberToCH(kindIndex);
            if (chinese.startsWith("一十")) {
                chinese = chinese.substring(1);
            }
            String title = chinese + "、" + kindName;

            holder.tv_index_name.setText(title);
            holder.tv_total_score.setText("（满分" + totalScore + "分）");

            int mathRound = Config.sConfig.getMathRound();

            // A negative final score hides this kind's score while keeping its space.
            if (finalScore < 0) {
                holder.tv_score.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_score.setVisibility(View.VISIBLE);
                String score = mathRound == 2 ? Util.format2point(finalScore) : Util.format1point(finalScore);
                holder.tv_score.setText(score + "分");
            }

            // A state code of 0 or more means the machine score is ready; -2 means marking is in
            // progress; any other negative value shows "--".
            double stateCode = autoMark.getStateCode();
            if (stateCode >= 0) {
                // The color is set on every branch because recycled holders keep the color from
                // their last binding.
                holder.tv_mark_machine.setTextColor(COLOR_NORMAL);
                double score = autoMark.getScore();
                String s = mathRound == 2 ? Util.format2point(score) : Util.format1point(score);
                setMachineScore(holder, s);
            } else {
                if (stateCode == -2) {
                    holder.tv_mark_machine.setTextColor(COLOR_MARKING);
                    holder.tv_mark_machine.setText("评阅中...");
                } else {
                    holder.tv_mark_machine.setTextColor(COLOR_NORMAL);
                    holder.tv_mark_machine.setText("--");
                }

            }

            // A null teacher list counts as empty, which hides both teacher rows and their tags.
            int teaMarkSize = teaMarkList == null ? 0 : teaMarkList.size();
            if (teaMarkSize == 0) {
                holder.tv_mark_hand_1_tag.setVisibility(View.GONE);
                holder.tv_mark_hand_2_tag.setVisibility(View.GONE);
                holder.tv_mark_hand_1.setVisibility(View.GONE);
                holder.tv_mark_hand_2.setVisibility(View.GONE);
            } else {
                StuKindMarkProgress.TeaMark teaMark = teaMarkList.get(0);
                holder.tv_mark_hand_1_tag.setVisibility(View.VISIBLE);
                holder.tv_mark_hand_1.setVisibility(View.VISIBLE);
                double score1 = teaMark.getScore();
                // A negative teacher score means this teacher has not finished, so "评阅中..." is
                // shown in green instead of a score.
                if (score1 < 0) {
                    holder.tv_mark_hand_1.setTextColor(COLOR_MARKING);
                    holder.tv_mark_hand_1.setText("评阅中...");
                } else {
                    holder.tv_mark_hand_1.setTextColor(COLOR_NORMAL);
                    String s = mathRound == 2 ? Util.format2point(score1) : Util.format1point(score1);
                    setHandScore(holder, 1, teaMark.getTeaName(), s);
                }

                // With one teacher the tag reads "人工评阅"; with two or more it is numbered and only
                // the first two entries are shown.
                if (teaMarkSize == 1) {
                    holder.tv_mark_hand_1_tag.setText("人工评阅");
                    holder.tv_mark_hand_2_tag.setVisibility(View.GONE);
                    holder.tv_mark_hand_2.setVisibility(View.GONE);
                } else {
                    holder.tv_mark_hand_1_tag.setText("人工评阅1");
                    StuKindMarkProgress.TeaMark teaMark2 = teaMarkList.get(1);
                    holder.tv_mark_hand_2_tag.setVisibility(View.VISIBLE);
                    holder.tv_mark_hand_2.setVisibility(View.VISIBLE);
                    double score2 = teaMark2.getScore();
                    if (score2 < 0) {
                        holder.tv_mark_hand_2.setTextColor(COLOR_MARKING);
                        holder.tv_mark_hand_2.setText("评阅中...");
                    } else {
                        holder.tv_mark_hand_2.setTextColor(COLOR_NORMAL);
                        String s = mathRound == 2 ? Util.format2point(score2) : Util.format1point(score2);
                        setHandScore(holder, 2, teaMark2.getTeaName(), s);
                    }
                }
            }
        }

        /**
         * Builds text such as "已评阅，得8.5分", where only the first three characters are blue; the
         * rest keeps the view's text color.
         */
        private void setMachineScore(DataHolder holder, String score) {
            SpannableString ss = new SpannableString("已评阅");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(COLOR_MARKED);
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(ss)
                    .append("，得").append(score).append("分");
            holder.tv_mark_machine.setText(sb);
        }

        /**
         * Same format as the machine score, with the teacher name in front; num 1 writes to the
         * first teacher row and any other value writes to the second.
         */
        private void setHandScore(DataHolder holder, int num, String teaName, String score) {
            SpannableString ss = new SpannableString("已评阅");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(COLOR_MARKED);
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(teaName)
                    .append(ss)
                    .append("，得").append(score).append("分");
            if (num == 1) {
                holder.tv_mark_hand_1.setText(sb);
            } else {
                holder.tv_mark_hand_2.setText(sb);
            }
        }
    }

    /**
     * Holds the views of one question-kind row; the machine tag view is looked up but not changed
     * during binding.
     */
    private static class DataHolder extends RecyclerView.ViewHolder {
        TextView tv_index_name, tv_total_score, tv_score, tv_mark_machine_tag, tv_mark_hand_1_tag, tv_mark_hand_2_tag,
                tv_mark_machine, tv_mark_hand_1, tv_mark_hand_2;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tv_index_name = itemView.findViewById(R.id.tv_index_name);
            tv_total_score = itemView.findViewById(R.id.tv_total_score);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_mark_machine_tag = itemView.findViewById(R.id.tv_mark_machine_tag);
            tv_mark_hand_1_tag = itemView.findViewById(R.id.tv_mark_hand_1_tag);
            tv_mark_hand_2_tag = itemView.findViewById(R.id.tv_mark_hand_2_tag);
            tv_mark_machine = itemView.findViewById(R.id.tv_mark_machine);
            tv_mark_hand_1 = itemView.findViewById(R.id.tv_mark_hand_1);
            tv_mark_hand_2 = itemView.findViewById(R.id.tv_mark_hand_2);
        }
    }
}
