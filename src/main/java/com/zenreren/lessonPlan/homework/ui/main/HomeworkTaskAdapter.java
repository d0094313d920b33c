package com.zenreren.lessonPlan.homework.ui.main;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.common.utils.CountDownUtils;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.ui.message.HomeworkMessageListActivity;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.lessonPlan.preview.ui.main.OnTaskFunctionClickListener;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.network.Network;

public class HomeworkTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HomeworkTaskInfo> infoList;
    private String searchContent;
    private OnTaskFunctionClickListener onClickListener;

    public HomeworkTaskAdapter(List<HomeworkTaskInfo> infoList) {
        this.infoList = infoList;
        searchContent = "";
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setOnClickListener(OnTaskFunctionClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.homework_item_task, parent, false);
        return new Vh(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).initData(infoList.get(position), searchContent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Vh vh = (Vh) holder;
        if (payloads.contains("updateTime")) {
            vh.updateTime(infoList.get(position));
        }
        if (payloads.contains("unReadCount")) {
            vh.updateUnRead(infoList.get(position));
        } else if (!payloads.contains("updateTime")) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public void loopUpdateTime() {
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, "updateTime");
        }
    }

    public static class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HomeworkTaskInfo info;
        private final OnTaskFunctionClickListener onClickListener;
        private final ColorStateList rightBtnTextColors;

        public Vh(@NonNull View itemView, OnTaskFunctionClickListener onClickListener) {
            super(itemView);
            this.onClickListener = onClickListener;
            this.rightBtnTextColors = ((TextView) itemView.findViewById(R.id.rightBtn)).getTextColors();
        }

        private void initData(HomeworkTaskInfo info, String searchContent) {
            this.info = info;
            int testStage = info.getTestStage();
            int testStageOperate = info.getTestStageOperate();
            TextView nameTv = itemView.findViewById(R.id.nameTv);
            TextView infoTv = itemView.findViewById(R.id.infoTv);
            TextView countDownTv = itemView.findViewById(R.id.countDownTv);
            TextView msgTv = itemView.findViewById(R.id.msgTv);
            msgTv.setOnClickListener(this);
            TextView askTv = itemView.findViewById(R.id.askTv);
            askTv.setOnClickListener(this);
            View msgTintView = itemView.findViewById(R.id.msgTintView);
            ImageView doIv = itemView.findViewById(R.id.doIv);
            nameTv.setText(DialogManager.highlight(info.getAssignmentName(), searchContent));
            nameTv.setSelected(true);//字跑马灯
            String startTime = info.getStartTime().split(" ")[0];
            String endTime = info.getEndTime().split(" ")[0];
            infoTv.setText(info.getPubTchName() + " | " + info.getSubjectName() + " | " + startTime + "~" + endTime);
            long d = Network.serverTime - Network.localTime;
            long currTime = System.currentTimeMillis() + d;
            long start = TimeUtils.getDateMilliSecond(info.getStartTime());
            long end = TimeUtils.getDateMilliSecond(info.getEndTime());
            if (currTime >= end || start > currTime) {
                countDownTv.setVisibility(View.INVISIBLE);
            } else {
                if ((testStage == 1 && testStageOperate == 3) || (testStage == 2 && testStageOperate == 3)) {
                    countDownTv.setVisibility(View.INVISIBLE);
                } else {
                    countDownTv.setText(CountDownUtils.getCountDownRichTxt(currTime, end));
                    countDownTv.setVisibility(View.VISIBLE);
                }
            }
            int newsCount = info.getNewsCount();
            String txt;
            if (newsCount > 0) {
                txt = "消息(" + newsCount + ")";
                msgTintView.setVisibility(View.VISIBLE);
            } else {
                txt = "消息";
                msgTintView.setVisibility(View.GONE);
            }
            msgTv.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(),
                    R.mipmap.preview_icon_main_msg_new, txt));
            askTv.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(),
                    R.mipmap.preview_icon_main_ask_new, "在线讨论"));
            int doRes = getDoStateRes();
            if (doRes < 0) {
                doIv.setVisibility(View.GONE);
            } else {
                doIv.setVisibility(View.VISIBLE);
                doIv.setImageResource(doRes);
            }
            switch (testStage) {
                case 1:
                    showTraining();
                    break;
                case 3:
                    showReviewing();
                    break;
                case 4:
                case 5:
                    showLooking();
                    break;
                default:
                    showUnStart();
            }
        }

        private void showUnStart() {
            itemView.findViewById(R.id.limitIv).setVisibility(View.GONE);
            itemView.findViewById(R.id.printBtn).setVisibility(View.GONE);
            TextView rightBtn = itemView.findViewById(R.id.rightBtn);
            rightBtn.setText("未开始");
            rightBtn.setOnClickListener(null);
            rightBtn.setTextColor(Color.parseColor("#989898"));
            rightBtn.setBackgroundResource(R.color.transparent);
            rightBtn.setVisibility(View.VISIBLE);
        }

        private void showTraining() {
            int operate = info.getTestStageOperate();
            itemView.findViewById(R.id.printBtn).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.limitIv).setVisibility(info.getLimitTime() > 0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.printBtn).setOnClickListener(this);
            itemView.findViewById(R.id.rightBtn).setOnClickListener(this);
            TextView rightBtn = itemView.findViewById(R.id.rightBtn);
            rightBtn.setBackgroundResource(R.drawable.homework_shape_right_blue_bg);
            rightBtn.setTextColor(rightBtnTextColors);
            if (operate == 0 || (operate == 1 && !info.isAnsBegin())) {
                rightBtn.setText("在线作答");
            } else if (operate == 1) {
                rightBtn.setText("继续作答");
            } else if (operate == 3) {
                rightBtn.setText("作答查看");
                itemView.findViewById(R.id.limitIv).setVisibility(View.GONE);
            }
        }

        private void showReviewing() {
            itemView.findViewById(R.id.limitIv).setVisibility(View.GONE);
            itemView.findViewById(R.id.printBtn).setVisibility(View.GONE);
            TextView rightBtn = itemView.findViewById(R.id.rightBtn);
            rightBtn.setBackgroundResource(R.color.transparent);
            rightBtn.setText("评阅中...");
            rightBtn.setTextColor(0xFFFF981E);
            rightBtn.setOnClickListener(null);
        }

        private void showLooking() {
            itemView.findViewById(R.id.printBtn).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.limitIv).setVisibility(View.GONE);
            itemView.findViewById(R.id.countDownTv).setVisibility(View.INVISIBLE);
            TextView rightBtn = itemView.findViewById(R.id.rightBtn);
            rightBtn.setBackgroundResource(R.drawable.homework_shape_right_orange_bg);
            rightBtn.setTextColor(rightBtnTextColors);
            rightBtn.setText("成绩查阅");
            rightBtn.setOnClickListener(this);
        }

        private void updateUnRead(HomeworkTaskInfo info) {
            int newsCount = info.getNewsCount();
            TextView msgTv = itemView.findViewById(R.id.msgTv);
            View msgTintView = itemView.findViewById(R.id.msgTintView);
            String txt;
            if (newsCount > 0) {
                txt = "消息(" + newsCount + ")";
                msgTintView.setVisibility(View.VISIBLE);
            } else {
                txt = "消息";
                msgTintView.setVisibility(View.GONE);
            }
            msgTv.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(),
                    R.mipmap.preview_icon_main_msg_new, txt));
        }

        private void updateTime(HomeworkTaskInfo info) {
            TextView countDownTv = itemView.findViewById(R.id.countDownTv);
            long d = Network.serverTime - Network.localTime;
            long currTime = System.currentTimeMillis() + d;
            long start = TimeUtils.getDateMilliSecond(info.getStartTime());
            long end = TimeUtils.getDateMilliSecond(info.getEndTime());
            int testStage = info.getTestStage();
            int testStageOperate = info.getTestStageOperate();
            if (currTime >= end || start > currTime || testStage > 3) {
                countDownTv.setVisibility(View.INVISIBLE);
            } else {
                if ((testStage == 1 && testStageOperate == 3) || (testStage == 2 && testStageOperate == 3)) {
                    countDownTv.setVisibility(View.INVISIBLE);
                } else {
                    countDownTv.setText(CountDownUtils.getCountDownRichTxt(currTime, end));
                    countDownTv.setVisibility(View.VISIBLE);
                }
            }
        }

        private int getDoStateRes() {
            int testStage = info.getTestStage();
            int testStageOperate = info.getTestStageOperate();
            if (testStage <= 2) {
                if (3 == testStageOperate) return R.mipmap.homework_icon_task_complete;
            } else {
                if (info.isAnsSubmit()) return R.mipmap.homework_icon_task_complete;
                switch (testStage) {
                    case 4:
                    case 5:
                        return R.mipmap.homework_icon_task_uncomplete;
                }
            }
            return -1;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if ((System.currentTimeMillis() - PreviewManager.clickSubTime) < 500) return;
            PreviewManager.clickSubTime = System.currentTimeMillis();
            if (id == R.id.msgTv) {
                HomeworkMessageListActivity.launcher(v.getContext(), info.getAssignmentID());
            } else if (id == R.id.printBtn) {
                if (null != onClickListener)
                    onClickListener.onTaskPrintOutClick(getBindingAdapterPosition());
            } else if (id == R.id.askTv) {
                if (null != onClickListener)
                    onClickListener.onTaskTalkClick(getBindingAdapterPosition());
            } else if (id == R.id.rightBtn) {
                if (info.getTestStage() > 3) {
                    if (null != onClickListener)
                        onClickListener.onTaskScoreClick(getBindingAdapterPosition());
                } else {
                    HomeworkTaskDetailsActivity.launcher(itemView.getContext(),
                            info.getAssignmentID(), info.getAssignmentName());
                }
            }
        }
    }
}
