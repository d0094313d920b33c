/*
 * Turns a list of AI test papers into RecyclerView rows, each showing one of three panels: ended,
 * in progress with a countdown, or submitted with a score. The panel is chosen from the paper's
 * state and end flag. The adapter keeps the caller's list and a search string, and passes the
 * string into each holder so the paper name is highlighted. Repeated calls to loopUpdateTime post
 * an "updateTime" payload for every row, and the payload bind path then refreshes only the
 * countdown. Row clicks are throttled through a shared timestamp in AiTestManager, then open the
 * details screen, the message list or the online discussion.
 */
package com.zenreren.lessonPlan.aiTest.ui.main;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.aiTest.AiTestManager;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.ui.details.AiTestTaskDetailsActivity;
import com.zenreren.lessonPlan.aiTest.ui.message.AiPaperMessageListActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.network.Network;

public class AiTestTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list reference is kept rather than copied, so the item count and each position
     * are read from it on every bind; the caller must notify the adapter after changing it.
     */
    private final List<AiTestPaperInfo> list;

    public AiTestTaskAdapter(List<AiTestPaperInfo> list) {
        this.list = list;
    }

    /**
     * Handed to every row on a full bind for name highlighting; changing it through
     * setSearchContent affects only rows bound afterwards.
     */
    private String searchContent = "";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of the item root are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aitest_list_item_main_task_layout, parent, false);
        return new TaskVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There is a single view type, so every holder created by onCreateViewHolder is a TaskVH
        // and the cast holds.
        TaskVH vh = (TaskVH) holder;
        AiTestPaperInfo aiTestPaperInfo = list.get(position);
        vh.initData(aiTestPaperInfo, searchContent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        TaskVH vh = (TaskVH) holder;
        if (payloads.contains("updateTime")) {
            AiTestPaperInfo aiTestPaperInfo = list.get(position);
            vh.updateTime(aiTestPaperInfo);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void loopUpdateTime() {
        // Each row gets its own notifyItemChanged with the "updateTime" payload. Nothing here
        // repeats the call, so the countdown only advances as often as the caller invokes this
        // method.
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, "updateTime");
        }
    }

    public void setSearchContent(String searchContent) {
        // Does not notify the adapter; rows already on screen keep their old highlight until they
        // are rebound.
        this.searchContent = searchContent;
    }

    /**
     * Static, so it holds no adapter reference; the paper and search text it needs are copied in
     * by initData.
     */
    static
    private class TaskVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every full bind; onClick, showDate and the payload path all read this field, so a
         * holder must be fully bound before any of them runs.
         */
        private AiTestPaperInfo paperInfo;
        private String searchContent = "";

        public TaskVH(@NonNull View itemView) {
            super(itemView);
            // These three listeners are set once per holder. The answer buttons of the other two
            // panels get their listener during bind instead.
            itemView.findViewById(R.id.TvStudyItemC).setOnClickListener(this);
            itemView.findViewById(R.id.msgTv).setOnClickListener(this);
            itemView.findViewById(R.id.askTv).setOnClickListener(this);
        }

        /**
         * Picks the panel: a state below 2 with the end flag set shows the ended panel, a state
         * below 2 without it shows the in-progress panel, and a state of 2 or more shows the
         * submitted panel. For example, state 1 with isEnd false gives the in-progress panel. The
         * message counters are refreshed in every case.
         */
        private void initData(AiTestPaperInfo paperInfo, String searchContent) {
            this.paperInfo = paperInfo;
            this.searchContent = searchContent;
            boolean isEnd = paperInfo.isEnd();
            if (paperInfo.getState() < 2) {
                if (isEnd) {
                    showEndStyle();
                } else {
                    showTrainStyle();
                }
            } else {
                showSubmitStyle();
            }
            showMsg();
        }

        private void showEndStyle() {
            // Each style shows its own panel and hides the other two, because a recycled holder
            // may still show the panel of its previous paper.
            itemView.findViewById(R.id.RlPaperAnswerOvertime).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.RlPaperAnswered).setVisibility(View.GONE);
            itemView.findViewById(R.id.RlPaperAnswering).setVisibility(View.GONE);
            ImageView IvModuleLayerC = itemView.findViewById(R.id.IvModuleLayerC);
            IvModuleLayerC.setBackgroundResource(R.drawable.aiteast_shape_bg_gray_task);
            ImageView IvModuleScrollC = itemView.findViewById(R.id.IvModuleScrollC);
            TextView TvModuleScrollC = itemView.findViewById(R.id.TvModuleScrollC);
            IvModuleScrollC.setImageResource(R.mipmap.aitest_icon_gray_scroll);
            String paperType = paperInfo.getPaperType();
            Log.e("showEndStyle", "已结束:" + paperType);
            // A null paper type throws NullPointerException in this String switch; an unlisted
            // type leaves the layer image, scroll icon and label as the recycled view last had
            // them.
            switch (paperType) {
                case "IT":
                    IvModuleLayerC.setImageResource(R.mipmap.aitest_icon_over_layer_1);
                    IvModuleScrollC.setVisibility(View.VISIBLE);
                    TvModuleScrollC.setVisibility(View.VISIBLE);
                    TvModuleScrollC.setText("期中测试");
                    break;
                case "ST":
                    IvModuleLayerC.setImageResource(R.mipmap.aitest_icon_over_layer_2);
                    IvModuleScrollC.setVisibility(View.VISIBLE);
                    TvModuleScrollC.setVisibility(View.VISIBLE);
                    TvModuleScrollC.setText("期末测试");
                    break;
                case "UT":
                    IvModuleLayerC.setImageResource(R.mipmap.aitest_icon_over_layer_3);
                    IvModuleScrollC.setVisibility(View.GONE);
                    TvModuleScrollC.setVisibility(View.GONE);
                    break;
                case "CT":
                    IvModuleLayerC.setImageResource(R.mipmap.aitest_icon_over_layer_4);
                    IvModuleScrollC.setVisibility(View.GONE);
                    TvModuleScrollC.setVisibility(View.GONE);
                    break;
                case "LT":
                    IvModuleLayerC.setImageResource(R.mipmap.aitest_icon_over_layer_0);
                    IvModuleScrollC.setVisibility(View.GONE);
                    TvModuleScrollC.setVisibility(View.GONE);
                    break;
            }
            TextView TvFullScoreC = itemView.findViewById(R.id.TvFullScoreC);
            TvFullScoreC.setText(String.format("满分:%s分", paperInfo.getFullScore()));
            TextView TvPaperNameC = itemView.findViewById(R.id.TvPaperNameC);
            // The paper name is passed through DialogManager.highlight with the current search
            // text, as on the other two panels.
            TvPaperNameC.setText(DialogManager.highlight(paperInfo.getPaperName(), searchContent));
            TextView TvEndTime = itemView.findViewById(R.id.TvEndTime);
            TvEndTime.setText(paperInfo.getEndTime());
            TextView TvAverageScoreC = itemView.findViewById(R.id.TvAverageScoreC);
            TvAverageScoreC.setText(String.format("平均分%s", paperInfo.getAverageScore()));
            TextView TvHighestScoreC = itemView.findViewById(R.id.TvHighestScoreC);
            TvHighestScoreC.setText(String.format("最高分%s", paperInfo.getHighestScore()));
        }

        /**
         * The in-progress panel: countdown, submitted count against student count, highest score,
         * and progress for papers already started.
         */
        private void showTrainStyle() {
            itemView.findViewById(R.id.RlPaperAnswerOvertime).setVisibility(View.GONE);
            itemView.findViewById(R.id.RlPaperAnswered).setVisibility(View.GONE);
            itemView.findViewById(R.id.RlPaperAnswering).setVisibility(View.VISIBLE);
            showDate();
            TextView TvSubmittedA = itemView.findViewById(R.id.TvSubmittedA);
            TvSubmittedA.setText(String.format("已提交%s/%s", paperInfo.getSubmitCount(), paperInfo.getStuCount()));
            TextView TvHighestScoreA = itemView.findViewById(R.id.TvHighestScoreA);
            TvHighestScoreA.setText(String.format("最高分%s", paperInfo.getHighestScore()));
            TextView TvIconMask = itemView.findViewById(R.id.TvIconMask);
            ProgressBar Progress = itemView.findViewById(R.id.PbAnswered);
            TextView TvStudyItemA = itemView.findViewById(R.id.TvStudyItemA);
            ImageView IvModuleScrollA = itemView.findViewById(R.id.IvModuleScrollA);
            TextView tvModuleScrollA = itemView.findViewById(R.id.TvModuleScrollA);
            // A state above 0 means answering has begun, so the progress mask is shown. Progress
            // is answered items times 100 divided by item count, using integer math: 7 of 20 gives
            // 700 / 20 = 35. Math.max turns an item count of 0 into a divisor of 1, which avoids
            // division by zero.
            if (paperInfo.getState() > 0) {
                int progress = (paperInfo.getAnswerCount() * 100) / Math.max(paperInfo.getItemCount(), 1);
                TvIconMask.setText(String.format("%s", progress));
                Progress.setProgress(progress);
                itemView.findViewById(R.id.RlMaskView).setVisibility(View.VISIBLE);
                TvStudyItemA.setText("继续作答");
            } else {
                itemView.findViewById(R.id.RlMaskView).setVisibility(View.GONE);
                TvStudyItemA.setText("开始作答");
            }
            // The listener is set on every bind because this button lives in the panel that is
            // switched on per row.
            itemView.findViewById(R.id.TvStudyItemA).setOnClickListener(this);
            //根据Paper层次不同，显示item不同类型和颜色
            ImageView IvModuleLayerA = itemView.findViewById(R.id.IvModuleLayerA);
            String paperType = paperInfo.getPaperType();
            // The blue background is always applied here; only the layer icon and the scroll label
            // depend on the paper type.
            IvModuleLayerA.setBackgroundResource(R.drawable.aiteast_shape_bg_blue_task);
            switch (paperType) {
                case "IT":
                    IvModuleLayerA.setImageResource(R.mipmap.aitest_icon_layer_1);
                    IvModuleScrollA.setVisibility(View.VISIBLE);
                    tvModuleScrollA.setVisibility(View.VISIBLE);
                    IvModuleScrollA.setImageResource(R.mipmap.aitest_icon_blue_scroll);
                    tvModuleScrollA.setText("期中测试");
                    break;
                case "ST":
                    IvModuleLayerA.setImageResource(R.mipmap.aitest_icon_layer_2);
                    IvModuleScrollA.setVisibility(View.VISIBLE);
                    tvModuleScrollA.setVisibility(View.VISIBLE);
                    tvModuleScrollA.setText("期末测试");
                    IvModuleScrollA.setImageResource(R.mipmap.aitest_icon_orange_scroll);
                    break;
                case "UT":
                    IvModuleLayerA.setImageResource(R.mipmap.aitest_icon_layer_3);
                    IvModuleScrollA.setVisibility(View.GONE);
                    tvModuleScrollA.setVisibility(View.GONE);
                    break;
                case "CT":
                    IvModuleLayerA.setImageResource(R.mipmap.aitest_icon_layer_4);
                    IvModuleScrollA.setVisibility(View.GONE);
                    tvModuleScrollA.setVisibility(View.GONE);
                    break;
                case "LT":
                    IvModuleLayerA.setImageResource(R.mipmap.aitest_icon_layer_0);
                    IvModuleScrollA.setVisibility(View.GONE);
                    tvModuleScrollA.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * The submitted panel: name, full score, submit date, class average and highest score, and
         * this user's score colored by pass or fail.
         */
        private void showSubmitStyle() {
            itemView.findViewById(R.id.RlPaperAnswering).setVisibility(View.GONE);
            itemView.findViewById(R.id.RlPaperAnswered).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.RlPaperAnswerOvertime).setVisibility(View.GONE);
            ImageView IvModuleLayerB = itemView.findViewById(R.id.IvModuleLayerB);
            IvModuleLayerB.setBackgroundResource(R.drawable.aiteast_shape_bg_green_task);
            ImageView IvModuleScrollB = itemView.findViewById(R.id.IvModuleScrollB);
            TextView tvModuleScrollB = itemView.findViewById(R.id.TvModuleScrollB);
            String paperType = paperInfo.getPaperType();
            switch (paperType) {
                case "IT":
                    IvModuleLayerB.setImageResource(R.mipmap.aitest_icon_layer_1);
                    IvModuleScrollB.setVisibility(View.VISIBLE);
                    tvModuleScrollB.setVisibility(View.VISIBLE);
                    tvModuleScrollB.setText("期中测试");
                    IvModuleScrollB.setImageResource(R.mipmap.aitest_icon_blue_scroll);
                    break;
                case "ST":
                    IvModuleLayerB.setImageResource(R.mipmap.aitest_icon_layer_2);
                    IvModuleScrollB.setVisibility(View.VISIBLE);
                    tvModuleScrollB.setVisibility(View.VISIBLE);
                    tvModuleScrollB.setText("期末测试");
                    IvModuleScrollB.setImageResource(R.mipmap.aitest_icon_orange_scroll);
                    break;
                case "UT":
                    IvModuleLayerB.setImageResource(R.mipmap.aitest_icon_layer_3);
                    IvModuleScrollB.setVisibility(View.GONE);
                    tvModuleScrollB.setVisibility(View.GONE);
                    break;
                case "CT":
                    IvModuleLayerB.setImageResource(R.mipmap.aitest_icon_layer_4);
                    IvModuleScrollB.setVisibility(View.GONE);
                    tvModuleScrollB.setVisibility(View.GONE);
                    break;
                case "LT":
                    IvModuleLayerB.setImageResource(R.mipmap.aitest_icon_layer_0);
                    IvModuleScrollB.setVisibility(View.GONE);
                    tvModuleScrollB.setVisibility(View.GONE);
                    break;
            }

            TextView TvPaperNameB = itemView.findViewById(R.id.TvPaperNameB);
            TvPaperNameB.setText(DialogManager.highlight(paperInfo.getPaperName(), searchContent));
            TextView TvFullScoreB = itemView.findViewById(R.id.TvFullScoreB);
            TvFullScoreB.setText(String.format("满分:%s分", paperInfo.getFullScore()));
            TextView TvFinishTime = itemView.findViewById(R.id.TvFinishTime);

            {
                //提交日期
                String submitTime = paperInfo.getSubmitTime();
                // Only the text before the first space is kept, so a date-time value shows its
                // date part alone; a null submit time prints an empty value after the label.
                TvFinishTime.setText(String.format("提交时间:%s", submitTime == null ? "" : submitTime.split(" ")[0]));
            }

            TextView TvAverageScoreB = itemView.findViewById(R.id.TvAverageScoreB);
            TvAverageScoreB.setText(String.format("平均分%s", paperInfo.getAverageScore()));
            TextView TvHighestScoreB = itemView.findViewById(R.id.TvHighestScoreB);
            TvHighestScoreB.setText(String.format("最高分%s", paperInfo.getHighestScore()));

            {
                String fullScore = paperInfo.getFullScore();
                String score = paperInfo.getScore();

                ImageView mIvMyScoreBg = itemView.findViewById(R.id.IvMyScoreBg);
                TextView mTvMyScore = itemView.findViewById(R.id.TvMyScore);
                TextView mTvMyScoreUnit = itemView.findViewById(R.id.TvMyScoreUnit);
                //判定分数是否及格
                boolean isPass = false;
                try {
                    // A pass needs at least 60% of the full score: with a full score of 150, a
                    // score of 90 meets 150 × 0.6 = 90 and passes. Any parse failure, including a
                    // null string, is caught and leaves isPass false, so the row shows the red
                    // failing style.
                    isPass = Float.parseFloat(score) >= Float.parseFloat(fullScore) * 0.6f;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isPass) {
                    mIvMyScoreBg.setImageResource(R.mipmap.aitest_icon_score_good);
                    mTvMyScore.setTextColor(0xff64cc61);
                    mTvMyScoreUnit.setTextColor(0xff64cc61);
                } else {
                    mIvMyScoreBg.setImageResource(R.mipmap.aitest_icon_score_bad);
                    mTvMyScore.setTextColor(0xffff6666);
                    mTvMyScoreUnit.setTextColor(0xffff6666);
                }
                // The raw score string is shown even when it could not be parsed.
                mTvMyScore.setText(score);
            }

            itemView.findViewById(R.id.TvStudyItemB).setOnClickListener(this);
        }

        private void showMsg() {
            // Each counter label gets its unread count in parentheses and a visible tint dot only
            // when the count is above 0. Otherwise the plain label is shown and the dot is hidden.
            int remindCount = paperInfo.getUnReadRemindCount();

            TextView msgTv = itemView.findViewById(R.id.msgTv);
            View msgTintView = itemView.findViewById(R.id.msgTintView);
            String msg = "消息";
            if (remindCount > 0) {
                msg += "(" + remindCount + ")";
                msgTintView.setVisibility(View.VISIBLE);
            } else {
                msgTintView.setVisibility(View.GONE);
            }
            msgTv.setText(msg);

            int unReadOnlineDiscussCount = paperInfo.getUnReadOnlineDiscussCount();
            TextView askTv = itemView.findViewById(R.id.askTv);
            View talkTintView = itemView.findViewById(R.id.talkTintView);
            msg = "在线讨论";
            if (unReadOnlineDiscussCount > 0) {
                msg += "(" + unReadOnlineDiscussCount + ")";
                talkTintView.setVisibility(View.VISIBLE);
            } else {
                talkTintView.setVisibility(View.GONE);
            }
            askTv.setText(msg);
        }

        private void showDate() {
            String startTime = paperInfo.getStartTime();
            String endTime = paperInfo.getEndTime();
            // Now is the local clock shifted by the recorded gap between server and local time. If
            // the server was 1000 ms ahead when those values were taken, 1000 ms is added, so the
            // countdown follows server time.
            long disparity = Network.serverTime - Network.localTime;
            long time = System.currentTimeMillis() + disparity;
            long startTimeMilli = TimeUtils.getDateMilliSecond(startTime);
            long endTimeMilli = TimeUtils.getDateMilliSecond(endTime);
            long startObjTime = startTimeMilli - time;
            TextView tvLabel = itemView.findViewById(R.id.TvLabel);
            // Whole seconds until the end, cut to an int. It is negative once the end time has
            // passed.
            int secondsTime = (int) ((endTimeMilli - time) / 1000);
            TextView tvTimeA = itemView.findViewById(R.id.TvTimeA);
            TextView tvTimeB = itemView.findViewById(R.id.TvTimeB);
            TextView tvTimeC = itemView.findViewById(R.id.TvTimeC);
            // A blue background is used when one full day (86400 s) or more remains, and orange
            // otherwise.
            if (secondsTime >= 24 * 60 * 60) {
                tvTimeA.setBackgroundResource(R.drawable.aitest_bg_blue_radius_3);
                tvTimeB.setBackgroundResource(R.drawable.aitest_bg_blue_radius_3);
                tvTimeC.setBackgroundResource(R.drawable.aitest_bg_blue_radius_3);

            } else {

                tvTimeA.setBackgroundResource(R.drawable.aitest_bg_orange_radius_3);
                tvTimeB.setBackgroundResource(R.drawable.aitest_bg_orange_radius_3);
                tvTimeC.setBackgroundResource(R.drawable.aitest_bg_orange_radius_3);
            }
            TextView TvPaperNameA = itemView.findViewById(R.id.TvPaperNameA);
            TvPaperNameA.setText(DialogManager.highlight(paperInfo.getPaperName(), searchContent));
            TextView TvFullScoreA = itemView.findViewById(R.id.TvFullScoreA);
            TvFullScoreA.setText(String.format("满分 %s分", paperInfo.getFullScore()));
            TextView tvUnitTimeA = itemView.findViewById(R.id.TvUnitTimeA);
            TextView tvUnitTimeB = itemView.findViewById(R.id.TvUnitTimeB);
            TextView tvUnitTimeC = itemView.findViewById(R.id.TvUnitTimeC);

            // This threshold is 85400 s, not 86400 s, so from 85400 to 86399 s the day layout is
            // shown on the orange background. For example, 90061 s shows 01 days, 01 hours and 01
            // minutes. Below the threshold, 3725 s shows 01 hours, 02 minutes and 05 seconds.
            if (secondsTime >= 24 * 60 * 60 - 1000) {
                tvUnitTimeA.setText("天");
                tvUnitTimeB.setText("时");
                tvUnitTimeC.setText("分");
                tvTimeA.setText(getDayStr(secondsTime));
                tvTimeB.setText(getHourStr(secondsTime));
                tvTimeC.setText(getMinStr(secondsTime));
            } else {
                tvUnitTimeA.setText("时");
                tvUnitTimeB.setText("分");
                tvUnitTimeC.setText("秒");
                tvTimeA.setText(getHourStr(secondsTime));
                tvTimeB.setText(getMinStr(secondsTime));
                tvTimeC.setText(getSecondStr(secondsTime));
            }

            // A positive gap to the start means the paper has not opened yet. The label switches
            // to time-until-start, the countdown stays visible, and the answer button takes the
            // lighter background.
            if (startObjTime > 0) {
                itemView.findViewById(R.id.RlPaperAnswering).setOnClickListener(this);
                long startTimeS = startObjTime / 1000;
                tvLabel.setText("距离开始:");
                tvLabel.setVisibility(View.VISIBLE);
                tvUnitTimeA.setVisibility(View.VISIBLE);
                tvUnitTimeB.setVisibility(View.VISIBLE);
                tvUnitTimeC.setVisibility(View.VISIBLE);
                tvTimeA.setVisibility(View.VISIBLE);
                tvTimeB.setVisibility(View.VISIBLE);
                tvTimeC.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.TvStudyItemA).setBackgroundResource(R.drawable.aitest_button_radius_14_blue_light);
            } else {
                //距离结尾时间
                tvLabel.setText("距离结束:");
                itemView.findViewById(R.id.TvStudyItemA).setBackgroundResource(R.drawable.aitest_button_radius_14_blue);
                // Once the end has passed, the countdown views become INVISIBLE rather than GONE,
                // so the row layout keeps its size.
                if (secondsTime <= 0) {
                    tvLabel.setVisibility(View.INVISIBLE);
                    tvUnitTimeA.setVisibility(View.INVISIBLE);
                    tvUnitTimeB.setVisibility(View.INVISIBLE);
                    tvUnitTimeC.setVisibility(View.INVISIBLE);
                    tvTimeA.setVisibility(View.INVISIBLE);
                    tvTimeB.setVisibility(View.INVISIBLE);
                    tvTimeC.setVisibility(View.INVISIBLE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvUnitTimeA.setVisibility(View.VISIBLE);
                    tvUnitTimeB.setVisibility(View.VISIBLE);
                    tvUnitTimeC.setVisibility(View.VISIBLE);
                    tvTimeA.setVisibility(View.VISIBLE);
                    tvTimeB.setVisibility(View.VISIBLE);
                    tvTimeC.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Only the state of the passed paper is checked; showDate redraws from the paperInfo field
         * set by the last full bind. Submitted papers return early because their panel has no
         * countdown.
         */
        private void updateTime(AiTestPaperInfo info) {
            if (info.getState() >= 2) {
                return;
            }
            showDate();
        }

        @Override
        public void onClick(View view) {
            // Clicks within 500 ms of the last accepted click on any row are dropped. The
            // timestamp is static in AiTestManager and is updated before the view id is checked,
            // so message and discussion taps also reset it.
            long tempTime = System.currentTimeMillis() - AiTestManager.clickTime;
            if (tempTime < 500) {
                return;
            }
            AiTestManager.clickTime = System.currentTimeMillis();
            int id = view.getId();
            if (id == R.id.TvStudyItemC || id == R.id.TvStudyItemB || id == R.id.TvStudyItemA) {//开始测试
                long disparity = Network.serverTime - Network.localTime;
                long time = System.currentTimeMillis() + disparity;
                // The start check uses the same server-corrected clock as the countdown; before
                // the start time only a toast is shown and no screen opens.
                if (TimeUtils.getDateMilliSecond(paperInfo.getStartTime()) > time) {
                    ToastHelper.showToast(view.getContext(), 0, "试卷未开始");
                    return;
                }
                Log.e("123221", "去试题详情");
                AiTestTaskDetailsActivity.launcher(view.getContext(), paperInfo.getAssignmentID(), paperInfo.getPaperName(), paperInfo.getPaperID());
            } else if (id == R.id.msgTv) { // 消息
                // The message list is launched with just a context, so the selected paper is
                // handed over through this static field in AiTestManager.
                AiTestManager.aiTestPaperInfo = paperInfo;
                AiPaperMessageListActivity.launcher(view.getContext());
            } else if (id == R.id.askTv) {//在线讨论
                // The discussion path stores the paper in the same static field before building
                // the talk session.
                AiTestManager.aiTestPaperInfo = paperInfo;
                String assignmentId = paperInfo.getAssignmentID();
                String resId = paperInfo.getPaperID();
                String resName = paperInfo.getPaperName();
                String assignmentName = paperInfo.getPaperName();

                // The talk source has an empty id and index -1, and is named after the paper.
                TalkSource talkSource = new TalkSource();
                talkSource.setId("");
                talkSource.setIndex(-1);
                talkSource.setName(assignmentName);

                String userId = CurrentUser.UserID;
                String userName = CurrentUser.UserName;
                String userType = CurrentUser.UserType + "";
                String PublicLibUrl = HttpConnectionConstants.PublicLibUrl;
                String SchoolId = CurrentUser.SchoolID;
                String PhotoPath = CurrentUser.PhotoPath;
                String token = CurrentUser.Token;
                String subjectId = UserInfoConstants.subjectId;
                // The session is built from the current user's fields and the public library URL.
                // The paper name serves as both the assignment name and the resource name, and the
                // teacher fields and subject name are empty. The given number is passed unchanged
                // to start.
                new TalkOnlineApi.TalkBuilder(PublicLibUrl, "P16", userType, userId, userName, PhotoPath, SchoolId, token, false)
                        .setTitleName("在线讨论")
                        .setAssignmentId(assignmentId)
                        .setAssignmentName(assignmentName)
                        .setResId(resId)
                        .setResName(resName)
                        .setTeacherId("")
                        .setTeacherName("")
                        .setSubjectId(subjectId)
                        .setSubjectName("")
                        .setTalkSource(talkSource)
                        .build()
                        .start(view.getContext(), 2000);
            }

        }

        /**
         * Total whole days, zero-padded to at least two digits; 90061 s gives 1, shown as "01".
         */
        private String getDayStr(int secondsTime) {
            secondsTime /= 60;
            secondsTime /= 60;
            secondsTime /= 24;
            return (secondsTime < 10 ? "0" : "") + "" + secondsTime;
        }

        /**
         * Whole hours left over after the full days are removed; 90061 s gives 25 hours, and 25 %
         * 24 = 1 gives "01".
         */
        private String getHourStr(int secondsTime) {
            secondsTime /= 60;
            secondsTime /= 60;
            secondsTime %= 24;
            return (secondsTime < 10 ? "0" : "") + "" + secondsTime;
        }

        /**
         * Whole minutes within the current hour; 3725 s gives 62 minutes, and 62 % 60 = 2 gives
         * "02".
         */
        private String getMinStr(int secondsTime) {
            secondsTime /= 60;
            secondsTime %= 60;
            return (secondsTime < 10 ? "0" : "") + "" + secondsTime;
        }

        /**
         * Seconds within the current minute; 3725 % 60 = 5 gives "05".
         */
        private String getSecondStr(int secondsTime) {
            secondsTime %= 60;
            return (secondsTime < 10 ? "0" : "") + "" + secondsTime;
        }
    }
}
